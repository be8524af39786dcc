// Stand-in for DataFixerUpper's MapCodec: reads a value from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    DataResult<A> read(DynamicOps<?> ops, JsonObject input);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    default Codec<A> codec() {
        return (ops, input) -> input.isJsonObject() ? read(ops, input.getAsJsonObject()) : DataResult.error(() -> "Not an object: " + input);
    }
}
