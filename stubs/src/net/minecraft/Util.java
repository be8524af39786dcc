// Stand-in for Minecraft's Util: memoize keeps results in a Map field, as the game's does.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class Util {
    private Util() {
    }

    public static <T, R> Function<T, R> memoize(Function<T, R> function) {
        return new Function<>() {
            private final Map<T, R> cache = new ConcurrentHashMap<>();

            @Override
            public R apply(T input) {
                return cache.computeIfAbsent(input, function);
            }
        };
    }
}
