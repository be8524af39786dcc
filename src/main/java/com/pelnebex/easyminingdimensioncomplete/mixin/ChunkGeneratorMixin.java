/*
 * Mixin into ChunkGenerator that, for flat-world generators only, empties the memoized cache
 * behind the biome generation settings getter once refreshFeaturesPerStep finishes, so later
 * lookups compute the settings again. It finds the cache by reflecting over the getter object's
 * declared fields and clears the first Map-typed field whose value is a Map. Success, a missing
 * cache and any thrown error are each reported to standard output, and nothing is rethrown.
 */
package com.pelnebex.easyminingdimensioncomplete.mixin;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
public abstract class ChunkGeneratorMixin {
    /**
     * Shadow exposes the target's private getter field; Final declares that the mixin never
     * reassigns it.
     */
    @Shadow
    @Final
    private Function<Holder<Biome>, BiomeGenerationSettings> generationSettingsGetter;

    /**
     * Injecting at TAIL runs the clearing after the refresh body has completed.
     */
    @Inject(method = "refreshFeaturesPerStep", at = @At("TAIL"))
    private void easyMiningDimensionComplete$clearFlatCache(CallbackInfo callbackInfo) {
        // The cast to Object is needed because the mixin class is not a FlatLevelSource subtype at
        // compile time; every other generator returns unchanged.
        if (!((Object) this instanceof FlatLevelSource)) {
            return;
        }

        try {
            // The getter is memoized; locate its backing map reflectively and empty it.
            for (Field field : this.generationSettingsGetter.getClass().getDeclaredFields()) {
                // Only fields declared on the getter's own class are searched, not inherited ones;
                // a null value fails the instanceof check and the search continues.
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);

                    Object value = field.get(this.generationSettingsGetter);

                    if (value instanceof Map<?, ?> cache) {
                        cache.clear();

                        System.out.println(
                                "[Easy Mining Dimension Complete] "
                                        + "[FLAT WORLD CACHE FIX] Cleared cached biome generation settings."
                        );

                        // Returning after the first cleared map skips the warning below and leaves
                        // any later Map fields alone.
                        return;
                    }
                }
            }

            System.out.println(
                    "[Easy Mining Dimension Complete] "
                            + "[FLAT WORLD CACHE FIX] WARNING: Could not locate memoized cache."
            );
        } catch (Throwable throwable) {
            // Catching Throwable keeps reflective failures, such as a field that cannot be made
            // accessible, from escaping into the generator refresh.
            System.out.println(
                    "[Easy Mining Dimension Complete] "
                            + "[FLAT WORLD CACHE FIX] ERROR while clearing cache:"
            );

            throwable.printStackTrace();
        }
    }
}
