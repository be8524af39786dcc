// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    boolean is(TagKey<T> tag);

    final class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        T value;

        Reference(Registry<T> owner, ResourceKey<T> key) {
            this.owner = owner;
            this.key = key;
        }

        @Override
        public T value() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value " + key);
            }
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        /**
         * Tags are looked up at each call here; the game binds a tag set to each reference.
         */
        @Override
        public boolean is(TagKey<T> tag) { return owner.getOrCreateTag(tag).contains(this); }
    }
}
