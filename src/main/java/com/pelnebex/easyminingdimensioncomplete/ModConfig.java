/*
 * Builds a single config spec with two sections, "adlods" and "entities". Each section holds
 * boolean options that default to true. The static fields are handles whose current values are
 * read elsewhere. SPEC is the object that gets registered, and config events compare against it to
 * tell this mod's config apart.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    /**
     * SPEC is assigned last, after every value has been defined on the builder, because build only
     * captures entries that already exist.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_ADLODS_COMPATIBILITY;
    public static final ModConfigSpec.BooleanValue ADD_MINING_DIMENSION_TO_ADLODS;
    public static final ModConfigSpec.BooleanValue CREATE_ADLODS_BACKUP;

    public static final ModConfigSpec.BooleanValue ALLOW_PASSIVE_ANIMALS;
    public static final ModConfigSpec.BooleanValue BLOCK_HOSTILE_MOBS;
    public static final ModConfigSpec.BooleanValue BLOCK_VILLAGERS;
    public static final ModConfigSpec.BooleanValue BLOCK_WANDERING_TRADERS;

    static {
        // The fields are final, so each one is assigned exactly once in this static block, in the
        // order the entries appear in the file.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Entries defined after push are nested under this section, so the first key becomes
        // "adlods.enableAdLodsCompatibility".
        builder.push("adlods");

        // The translation keys label the entries on the config screen, and the comment lines are
        // written above each entry in the file.
        ENABLE_ADLODS_COMPATIBILITY = builder
                .comment(
                        "Enables compatibility features for AdLods.",
                        "This setting does nothing when AdLods is not installed."
                )
                .translation("easyminingdimensioncomplete.configuration.enable_adlods_compatibility")
                .define("enableAdLodsCompatibility", true);

        ADD_MINING_DIMENSION_TO_ADLODS = builder
                .comment(
                        "Adds the Easy Mining Dimension to applicable AdLods",
                        "deposit dimension whitelists."
                )
                .translation("easyminingdimensioncomplete.configuration.add_mining_dimension_to_adlods")
                .define("addMiningDimensionToAdLods", true);

        CREATE_ADLODS_BACKUP = builder
                .comment("Creates a backup before changing AdLods configuration files.")
                .translation("easyminingdimensioncomplete.configuration.create_adlods_backup")
                .define("createAdLodsBackup", true);

        // Each pop must match a push; without this one the entity options would be nested under
        // "adlods".
        builder.pop();

        // The second section holds the options that decide which kinds of mobs may exist in the
        // mining dimension.
        builder.push("entities");

        ALLOW_PASSIVE_ANIMALS = builder
                .comment(
                        "Allows passive animals such as cows to remain",
                        "inside the mining dimension."
                )
                .translation("easyminingdimensioncomplete.configuration.allow_passive_animals")
                .define("allowPassiveAnimals", true);

        BLOCK_HOSTILE_MOBS = builder
                .comment("Blocks hostile mobs from existing in the mining dimension.")
                .translation("easyminingdimensioncomplete.configuration.block_hostile_mobs")
                .define("blockHostileMobs", true);

        BLOCK_VILLAGERS = builder
                .comment("Blocks villagers from existing in the mining dimension.")
                .translation("easyminingdimensioncomplete.configuration.block_villagers")
                .define("blockVillagers", true);

        BLOCK_WANDERING_TRADERS = builder
                .comment(
                        "Blocks wandering traders and trader llamas",
                        "from existing in the mining dimension."
                )
                .translation("easyminingdimensioncomplete.configuration.block_wandering_traders")
                .define("blockWanderingTraders", true);

        // Closes the "entities" section before build, so the builder is back at the top level.
        builder.pop();

        SPEC = builder.build();
    }

    private ModConfig() {
    }
}
