// Stand-in for FML's ModConfig: a spec in config/<modid>-<type>.toml, read with night-config.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.util.Locale;

import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public ModConfigSpec getSpec() { return spec; }

    /** Reads the file, writes back corrected values, and hands the values to the spec. */
    public void load() {
        String fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        CommentedFileConfig data = CommentedFileConfig.builder(FMLPaths.CONFIGDIR.get().resolve(fileName), TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        data.load();
        if (spec.correct(data)) {
            data.save();
        }
        spec.acceptConfig(data);
    }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
