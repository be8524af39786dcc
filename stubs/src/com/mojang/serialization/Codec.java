// Stand-in for DataFixerUpper's Codec over Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    DataResult<A> read(DynamicOps<?> ops, JsonElement input);

    /**
     * Encoding always fails in this stub, unlike DataFixerUpper codecs, which encode the value.
     */
    default DataResult<JsonElement> write(DynamicOps<?> ops, A value) {
        return DataResult.error(() -> "Nothing writes this here: " + value);
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return (DataResult<T>) write(ops, value); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read(ops, (JsonElement) input); }

    default MapCodec<A> fieldOf(String name) {
        return (ops, input) -> input.has(name) ? read(ops, input.get(name)) : DataResult.error(() -> "No key " + name + " in " + input);
    }
}
