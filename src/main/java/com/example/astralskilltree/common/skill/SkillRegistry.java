/*
 * The skill catalogue. The static initialiser parses the bundled skills.json, and load can replace
 * it with other text. load fills a new insertion-ordered map and swaps it in only after every
 * entry parses, then keeps the raw text for json. all returns an unmodifiable copy in file order.
 */
package com.example.astralskilltree.common.skill;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.resources.Identifier;

public final class SkillRegistry {
    private static Map<Identifier, SkillDefinition> skills;
    private static String json;

    static {
        // With the \A delimiter, next returns the whole stream as one token.
        load(new Scanner(SkillRegistry.class.getResourceAsStream("/data/astral_skill_tree/skills.json"),
                StandardCharsets.UTF_8).useDelimiter("\\A").next());
    }

    public static void load(String json) {
        Map<Identifier, SkillDefinition> loaded = new LinkedHashMap<>();
        for (var element : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject skill = element.getAsJsonObject(), effect = skill.getAsJsonObject("effect");
            // remove takes type out of the effect so that every remaining key is read as a number.
            String type = effect.remove("type").getAsString();
            Map<String, Double> values = new HashMap<>();
            // A non-numeric effect value makes getAsDouble throw. cooldown stays in the values and
            // is also cut to an int for cooldownTicks, so 60.9 becomes 60.
            effect.entrySet().forEach(e -> values.put(e.getKey(), e.getValue().getAsDouble()));
            var def = new SkillDefinition(id(skill, "id"),
                    SkillBranch.valueOf(skill.get("branch").getAsString().toUpperCase(Locale.ROOT)),
                    id(skill, "parent"), skill.get("cost").getAsInt(), id(skill, "advancement"),
                    new SkillDefinition.Effect(type, values.getOrDefault("cooldown", 0D).intValue(), values));
            // A repeated id replaces the earlier definition but keeps the earlier position in the
            // map.
            loaded.put(def.id(), def);
        }
        skills = loaded;
        SkillRegistry.json = json;
    }

    private static Identifier id(JsonObject object, String key) {
        if (!object.has(key)) return null;
        String id = object.get(key).getAsString();
        // A bare id gets the mod namespace, so vitality becomes astral_skill_tree:vitality. A
        // missing key gives null, which makes parent and advancement optional.
        return Identifier.parse(id.contains(":") ? id : "astral_skill_tree:" + id);
    }

    public static String json() { return json; }
    public static SkillDefinition get(Identifier id) { return skills.get(id); }
    public static List<SkillDefinition> all() { return List.copyOf(skills.values()); }
}
