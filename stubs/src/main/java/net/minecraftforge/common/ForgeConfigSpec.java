// Stand-in for Forge's ForgeConfigSpec: only what astral_skill_tree calls.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig file;
    public void load(Path path) {
        file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        boolean changed = false;
        for (ConfigValue<?> v : values) changed |= v.load();
        if (changed) save();
    }
    public void save() { file.save(); }
    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * Drops the text; Forge writes comments into the config file.
         */
        public Builder comment(String text) { return this; }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(), name, def, o -> o instanceof Boolean b ? b : null); }
        public IntValue defineInRange(String name, int def, int min, int max) {
            // A stored number outside the range is replaced by the default here, where Forge
            // clamps it to the nearest bound.
            return add(new IntValue(), name, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.intValue() : null);
        }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V def) {
            return add(new EnumValue<>(), name, def, o -> Arrays.stream(def.getDeclaringClass().getEnumConstants()).filter(c -> c.name().equals(o)).findFirst().orElse(null));
        }
        public ForgeConfigSpec build() { return spec; }
        private <T, V extends ConfigValue<T>> V add(V v, String name, T def, Function<Object, T> read) {
            (v.path = new ArrayList<>(path)).add(name);
            v.def = def;
            v.read = read;
            v.spec = spec;
            spec.values.add(v);
            return v;
        }
    }
    public static class ConfigValue<T> {
        List<String> path;
        T def;
        Function<Object, T> read;
        ForgeConfigSpec spec;
        private T value;
        public T get() {
            if (spec.file == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }
        public void set(T value) { spec.file.set(path, (this.value = value) instanceof Enum<?> e ? e.name() : value); }
        public void save() { spec.save(); }
        boolean load() {
            boolean missing = (value = read.apply(spec.file.get(path))) == null;
            if (missing) set(def);
            return missing;
        }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class IntValue extends ConfigValue<Integer> {}
    public static class DoubleValue extends ConfigValue<Double> {}
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {}
}
