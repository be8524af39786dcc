// Stand-in for DataFixerUpper's RecordCodecBuilder: a record read from one field.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;

    private RecordCodecBuilder(MapCodec<F> codec) {
        this.codec = codec;
    }

    /**
     * The getter is ignored here, so nothing can be encoded; DataFixerUpper keeps it for encoding.
     */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(codec); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> field) { return new P1<>(field); }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> field) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new RecordCodecBuilder<>((ops, input) -> field.codec.read(ops, input).map(constructor));
        }
    }
}
