// Stand-in for NeoForge's ModConfigSpec: boolean values by path, with default, comment and translation key.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.*;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<BooleanValue> values;
    private CommentedConfig config;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = List.copyOf(values);
        values.forEach(value -> value.spec = this);
    }

    public List<BooleanValue> getValues() { return values; }
    public void acceptConfig(CommentedConfig data) { config = data; }

    /** Sets each missing or mistyped value to its default, with its comment; true when anything changed. */
    public boolean correct(CommentedConfig data) {
        boolean changed = false;
        for (BooleanValue value : values) {
            // Only missing or non-boolean entries are reset here, and unknown keys and existing
            // comments stay as they are, where NeoForge's correction removes unknown keys and
            // restores comments.
            if (!(data.get(value.path) instanceof Boolean)) {
                data.set(value.path, value.defaultValue);
                data.setComment(value.path, value.comment);
                changed = true;
            }
        }
        return changed;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;
        private String translationKey;

        public Builder push(String path) { currentPath.add(path); return this; }
        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }
        public Builder comment(String... comment) { this.comment = String.join("\n", comment); return this; }
        public Builder translation(String translationKey) { this.translationKey = translationKey; return this; }
        public ModConfigSpec build() { return new ModConfigSpec(values); }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.add(path);
            values.add(new BooleanValue(fullPath, defaultValue, comment, translationKey));
            comment = null;
            translationKey = null;
            return values.get(values.size() - 1);
        }
    }

    /**
     * Only booleans can be defined in this stub; NeoForge's spec also has ints, longs, doubles,
     * enums, strings and lists.
     */
    public static class BooleanValue implements Supplier<Boolean> {
        private final List<String> path;
        private final boolean defaultValue;
        private final String comment;
        private final String translationKey;
        private ModConfigSpec spec;

        BooleanValue(List<String> path, boolean defaultValue, String comment, String translationKey) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.translationKey = translationKey;
        }

        public String getTranslationKey() { return translationKey; }

        @Override
        public Boolean get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return spec.config.get(path);
        }
    }
}
