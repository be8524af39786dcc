// Stand-in for NeoForge's DeferredRegister: entries registered on their registry's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Function<ResourceKey<T>, DeferredHolder<T, T>> holders;
    private final Map<DeferredHolder<T, T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace, Function<ResourceKey<T>, DeferredHolder<T, T>> holders) {
        this.registryKey = registryKey;
        this.namespace = namespace;
        this.holders = holders;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) { return new DeferredRegister<>(registryKey, namespace, DeferredHolder::new); }
    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }

    @SuppressWarnings("unchecked")
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        // Neither a repeated name nor a call after the RegisterEvent is checked here; NeoForge's
        // DeferredRegister throws on both.
        DeferredHolder<T, T> holder = holders.apply(ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, name)));
        entries.put(holder, supplier);
        return (DeferredHolder<T, I>) holder;
    }

    /**
     * A second call adds a second listener here; NeoForge throws when one DeferredRegister is
     * registered to a bus twice.
     */
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, this::addEntries); }

    private void addEntries(RegisterEvent event) {
        if (event.getRegistryKey() == registryKey) {
            entries.forEach((holder, supplier) -> event.register(registryKey, holder.getKey().location(), () -> holder.value = supplier.get()));
        }
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) { super(Registries.BLOCK, namespace, DeferredBlock::new); }

        @Override
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) { return (DeferredBlock<B>) super.<B>register(name, supplier); }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(Registries.ITEM, namespace, DeferredItem::new); }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) { return (DeferredItem<I>) super.<I>register(name, supplier); }
    }
}
