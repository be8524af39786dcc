// Stand-in for NeoForge's ConfigurationScreen: each config value's English label and value.
package net.neoforged.neoforge.client.gui;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    public ConfigurationScreen(ModContainer mod, Screen parent) {
        Map<?, ?> english = new Gson().fromJson(new InputStreamReader(ConfigurationScreen.class.getResourceAsStream("/assets/" + mod.getModId() + "/lang/en_us.json")), Map.class);
        for (ModConfig config : mod.getConfigs()) {
            for (ModConfigSpec.BooleanValue value : config.getSpec().getValues()) {
                // A key missing from en_us.json prints null here; the game would show the key.
                lines.add(english.get(value.getTranslationKey()) + ": " + value.get());
            }
        }
    }
}
