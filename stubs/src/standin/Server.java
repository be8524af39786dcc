// Stand-in for NeoForge's loader and a dedicated server starting (../shared/STANDIN.md), and for a player's actions.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.*;
import com.mojang.serialization.MapCodec;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.*;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.*;

public final class Server extends MinecraftServer {
    private static final List<String> DATA_KINDS = List.of("worldgen/configured_feature", "worldgen/placed_feature",
            "worldgen/biome", "tags/worldgen/biome", "dimension", "neoforge/biome_modifier");

    private static Server instance;

    private final Dist dist;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents = new LinkedHashMap<>();

    private Server(Dist dist) {
        this.dist = dist;
    }

    /** Steps 1 to 10 of STANDIN.md. The game loads once per JVM. */
    public static synchronized Server start(Dist dist, Path gameDir, Path... dataPacks) throws Exception {
        if (instance != null) {
            throw new IllegalStateException("The game has already loaded in this JVM");
        }
        instance = new Server(dist);
        FMLPaths.loadAbsolutePaths(gameDir);
        List<Path> dataFolders = new ArrayList<>();
        for (URL modFile : Collections.list(Server.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(modFile.toURI()).getParent().getParent();
            dataFolders.add(root.resolve("data"));
            instance.loadModFile(modFile, root);
        }
        Stream.of(dataPacks).map(pack -> pack.resolve("data")).forEach(dataFolders::add);
        // The @Mod classes are already built, so ModList.get() in a mod constructor gives null
        // here; FML fills its mod list before building mods.
        ModList.of(instance.mods.keySet());
        instance.loadMods();
        instance.loadData(dataFolders);
        // The levels already exist when this is posted; the game's dedicated server posts it
        // before creating its levels.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(instance));
        return instance;
    }

    /** Builds the file's @Mod classes for this dist, then registers its @EventBusSubscriber classes. */
    private void loadModFile(URL modFile, Path root) throws Exception {
        List<String> fileMods = new TomlParser().parse(modFile).<List<Config>>get("mods").stream().map(mod -> mod.<String>get("modId")).toList();
        fileMods.forEach(modId -> mods.put(modId, new ModContainer(modId, BusBuilder.builder().build())));
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                try {
                    // Each class is loaded, uninitialized, to read its annotations; FML finds @Mod
                    // and @EventBusSubscriber by scanning bytecode, without loading classes.
                    classes.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.'), false, Server.class.getClassLoader()));
                } catch (Throwable unloadable) {
                    // Such as mixins: no entry points.
                }
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && List.of(mod.dist()).contains(dist)) {
                ModContainer container = mods.get(mod.value());
                // The first public constructor is used, and parameters other than IEventBus and
                // Dist get the container; FML demands exactly one public constructor and rejects
                // unknown parameter types.
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Stream.of(constructor.getParameterTypes())
                        .map(parameter -> parameter == IEventBus.class ? container.getEventBus() : parameter == Dist.class ? dist : container).toArray());
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) {
                String modId = subscriber.modid().isEmpty() ? fileMods.get(0) : subscriber.modid();
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? mods.get(modId).getEventBus() : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    /** Registration, config, creative tabs and load complete. */
    private void loadMods() throws Exception {
        for (Field field : Blocks.class.getFields()) {
            registry(Registries.BLOCK).register(ResourceLocation.withDefaultNamespace(field.getName().toLowerCase(Locale.ROOT)), (Block) field.get(null));
        }
        registry(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).register(ResourceLocation.parse("neoforge:add_features"), BiomeModifiers.AddFeaturesBiomeModifier.CODEC);
        // Only these three registries get a RegisterEvent here, blocks then items; NeoForge posts
        // one for every registry.
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM, NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)) {
            postToMods(new RegisterEvent(key, registry(key)));
        }
        // All config types, SERVER included, load here from config/ before any level exists;
        // NeoForge loads SERVER configs from the world's serverconfig folder when a server starts.
        loadConfigs(ModConfigEvent.Loading::new);
        for (Field field : CreativeModeTabs.class.getFields()) {
            @SuppressWarnings("unchecked")
            ResourceKey<CreativeModeTab> tab = (ResourceKey<CreativeModeTab>) field.get(null);
            postToMods(new BuildCreativeModeTabContentsEvent(tab, tabContents.computeIfAbsent(tab, key -> new ArrayList<>())));
        }
        List<Runnable> work = new ArrayList<>();
        postToMods(new FMLLoadCompleteEvent(work));
        work.forEach(Runnable::run);
    }

    private void postToMods(Event event) {
        mods.values().forEach(mod -> mod.getEventBus().post(event));
    }

    private <T> Registry<T> registry(ResourceKey<? extends Registry<? extends T>> key) {
        return registryAccess().registryOrThrow(key);
    }

    private void loadConfigs(Function<ModConfig, ModConfigEvent> event) {
        for (ModContainer mod : mods.values()) {
            for (ModConfig config : mod.getConfigs()) {
                config.load();
                mod.getEventBus().post(event.apply(config));
            }
        }
    }

    /** Reads the data (a later file of an id replacing an earlier one), makes the levels and applies the biome modifiers. */
    private void loadData(List<Path> folders) throws IOException {
        Map<String, Map<ResourceLocation, JsonObject>> data = new HashMap<>();
        DATA_KINDS.forEach(kind -> data.put(kind, new LinkedHashMap<>()));
        for (Path folder : folders) {
            if (Files.isDirectory(folder)) {
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
                        String[] parts = folder.relativize(file).toString().replace(File.separatorChar, '/').replace(".json", "").split("/", 2);
                        for (String kind : DATA_KINDS) {
                            if (parts.length == 2 && parts[1].startsWith(kind + "/")) {
                                data.get(kind).put(ResourceLocation.fromNamespaceAndPath(parts[0], parts[1].substring(kind.length() + 1)),
                                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                            }
                        }
                    }
                }
            }
        }
        RegistryOps ops = RegistryOps.create(registryAccess());
        data.get("worldgen/configured_feature").forEach((id, json) -> registry(Registries.CONFIGURED_FEATURE)
                .register(id, new ConfiguredFeature<>(Feature.byName(ResourceLocation.parse(json.get("type").getAsString())), json.get("config"))));
        data.get("worldgen/placed_feature").forEach((id, json) -> registry(Registries.PLACED_FEATURE).register(id, PlacedFeature.DIRECT_CODEC.parse(ops, json).getOrThrow()));
        Registry<Biome> biomes = registry(Registries.BIOME);
        data.get("worldgen/biome").forEach((id, json) -> biomes.register(id, new Biome(new BiomeGenerationSettings(
                json.getAsJsonArray("features").asList().stream().map(step -> PlacedFeature.LIST_CODEC.parse(ops, step).getOrThrow()).toList()))));
        // A later tag file of the same id replaces the earlier one here, where the game merges tag
        // files unless one sets replace to true.
        data.get("tags/worldgen/biome").forEach((id, json) -> biomes.bindTag(id, json.getAsJsonArray("values").asList().stream().map(JsonElement::getAsString).toList()));

        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, noTerrain()));
        data.get("dimension").forEach((id, json) -> {
            ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, id);
            levels.put(dimension, new ServerLevel(this, dimension, generator(json.getAsJsonObject("generator"))));
        });

        Registry<MapCodec<? extends BiomeModifier>> codecs = registry(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);
        List<BiomeModifier> modifiers = data.get("neoforge/biome_modifier").values().stream()
                .map(json -> (BiomeModifier) codecs.get(ResourceLocation.parse(json.get("type").getAsString())).codec().parse(ops, json).getOrThrow()).toList();
        biomes.holders().forEach(biome -> biome.value().modifiableBiomeInfo().applyBiomeModifiers(biome, modifiers));
        getAllLevels().forEach(level -> level.getGenerator().refreshFeaturesPerStep());
    }

    /** minecraft:flat stacks its layers from the bottom; any other type makes no terrain. */
    private ChunkGenerator generator(JsonObject generator) {
        JsonObject settings = generator.getAsJsonObject("settings");
        if (!generator.get("type").getAsString().equals("minecraft:flat")) {
            return noTerrain();
        }
        List<BlockState> layers = new ArrayList<>();
        for (JsonElement layer : settings.getAsJsonArray("layers")) {
            Block block = this.<Block>registry(Registries.BLOCK).get(ResourceLocation.parse(layer.getAsJsonObject().get("block").getAsString()));
            layers.addAll(Collections.nCopies(layer.getAsJsonObject().get("height").getAsInt(), block.defaultBlockState()));
        }
        Holder<Biome> biome = this.<Biome>registry(Registries.BIOME).getOrCreateHolder(ResourceLocation.parse(settings.get("biome").getAsString()));
        return new FlatLevelSource(layers, biome, settings.has("features") && settings.get("features").getAsBoolean());
    }

    private static ChunkGenerator noTerrain() {
        return new ChunkGenerator(List.of(), biome -> biome.value().getGenerationSettings());
    }

    /** Reads every mod's config files again, as NeoForge does when one changes. */
    public void reloadConfigs() { loadConfigs(ModConfigEvent.Reloading::new); }
    public List<Item> creativeTab(ResourceKey<CreativeModeTab> tab) { return tabContents.get(tab); }
    public boolean addFreshEntity(ServerLevel level, Entity entity) { return level.addFreshEntity(entity); }

    /** A player uses the stack on a face of the block at pos. */
    public InteractionResult useItemOn(Player player, ItemStack stack, Level level, BlockPos pos, Direction face) {
        // The use goes straight to the item, always in the main hand; the game first lets the
        // clicked block handle it unless the player sneaks.
        return stack.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, pos, face));
    }

    /** The entity steps into the portal block at pos. */
    public void enterPortal(Entity entity, BlockPos pos) {
        ServerLevel level = (ServerLevel) entity.level();
        if (level.getBlockState(pos).getBlock() instanceof NetherPortalBlock portal) {
            DimensionTransition transition = portal.getPortalDestination(level, entity, pos);
            if (transition != null) {
                // The entity moves at once; in the game a player must stand in the portal for a
                // while first.
                entity.changeDimension(transition);
            }
        }
    }

    /** The mod list's config button, on the client. */
    public Screen openConfigScreen(String modId) {
        ModContainer mod = mods.get(modId);
        return mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
    }

    /** Starts a dedicated server in the game folder given (default run/), prints its levels and stops. */
    public static void main(String[] args) throws Exception {
        for (ServerLevel level : start(Dist.DEDICATED_SERVER, Path.of(args.length > 0 ? args[0] : "run")).getAllLevels()) {
            System.out.println("Level " + level.dimension().location() + ": " + level.getGenerator().getClass().getSimpleName());
        }
        System.out.println("Stopping the server");
    }
}
