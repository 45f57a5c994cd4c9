// Stand-in for Minecraft's Identifier: only what astral_skill_tree calls.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String ns, String path) { return new Identifier(ns, path); }
    /**
     * Unlike Minecraft, there are no character checks, so any string parses.
     */
    public static Identifier parse(String id) {
        String[] parts = id.split(":", 2);
        return parts.length < 2 ? new Identifier("minecraft", id) : new Identifier(parts[0], parts[1]);
    }
    public String getPath() { return path; }
    public String toString() { return namespace + ":" + path; }
}
