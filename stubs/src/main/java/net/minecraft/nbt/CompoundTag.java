// Stand-in for Minecraft's CompoundTag: only what astral_skill_tree calls.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();
    public void putInt(String k, int v) { map.put(k, v); }
    public int getIntOr(String k, int or) { return map.get(k) instanceof Number n ? n.intValue() : or; }
    public void putLong(String k, long v) { map.put(k, v); }
    public long getLongOr(String k, long or) { return map.get(k) instanceof Number n ? n.longValue() : or; }
    public void putString(String k, String v) { map.put(k, v); }
    public String getStringOr(String k, String or) { return map.get(k) instanceof String s ? s : or; }
    public Tag put(String k, Tag tag) { return map.put(k, tag) instanceof Tag old ? old : null; }
    public ListTag getListOrEmpty(String k) { return map.get(k) instanceof ListTag l ? l : new ListTag(); }
    public CompoundTag getCompoundOrEmpty(String k) { return map.get(k) instanceof CompoundTag t ? t : new CompoundTag(); }
    public boolean contains(String k) { return map.containsKey(k); }
    public Set<String> keySet() { return map.keySet(); }
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        map.forEach((k, v) -> copy.map.put(k, copy(v)));
        return copy;
    }
    private static Object copy(Object v) {
        if (v instanceof CompoundTag t) return t.copy();
        if (!(v instanceof ListTag l)) return v;
        ListTag copy = new ListTag();
        l.forEach(t -> copy.add((Tag) copy(t)));
        return copy;
    }
}
