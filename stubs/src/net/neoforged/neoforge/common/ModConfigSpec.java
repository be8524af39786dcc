// Stand-in for NeoForge's ModConfigSpec: values defined by path with a default, a comment and a translation key, read from the loaded file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.*;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        values.forEach(value -> value.spec = this);
    }

    public List<ConfigValue<?>> getValues() { return values; }
    public void acceptConfig(CommentedConfig data) { config = data; }

    /** Sets each missing or mistyped value to its default, with its comment; true when anything changed. */
    public boolean correct(CommentedConfig data) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            if (!value.defaultValue.getClass().isInstance(data.get(value.path))) {
                data.set(value.path, value.defaultValue);
                data.setComment(value.path, value.comment);
                changed = true;
            }
        }
        return changed;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        private String translationKey;

        public Builder push(String path) { currentPath.add(path); return this; }
        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }
        public Builder comment(String... comment) { this.comment = String.join("\n", comment); return this; }
        public Builder translation(String translationKey) { this.translationKey = translationKey; return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.add(path);
            BooleanValue value = new BooleanValue(fullPath, defaultValue, comment, translationKey);
            values.add(value);
            comment = null;
            translationKey = null;
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final String translationKey;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, String translationKey) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.translationKey = translationKey;
        }

        public List<String> getPath() { return path; }
        public String getTranslationKey() { return translationKey; }

        @Override
        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment, String translationKey) {
            super(path, defaultValue, comment, translationKey);
        }
    }
}
