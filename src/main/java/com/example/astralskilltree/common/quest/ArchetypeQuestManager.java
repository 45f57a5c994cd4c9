/*
 * Reads a JSON array of archetype quests from the classpath once, when the class is first used,
 * and refresh checks every quest against the player's skill data. A quest pays its reward in skill
 * points when the player owns any skill whose branch name matches the quest's archetype (case
 * ignored) and has visited the quest's dimension. completeQuest sits last in the && chain, so it
 * is called only after both checks pass, and its result decides whether the reward is added.
 */
package com.example.astralskilltree.common.quest;

import com.example.astralskilltree.common.player.PlayerSkillData;
import com.example.astralskilltree.common.skill.SkillRegistry;
import com.google.gson.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ArchetypeQuestManager {
    /**
     * If the resource is absent or is not a JSON array, class initialisation throws and every
     * later use of the class fails.
     */
    private static final JsonArray QUESTS = JsonParser.parseReader(new InputStreamReader(ArchetypeQuestManager.class
            .getResourceAsStream("/data/astral_skill_tree/archetype_quests.json"), StandardCharsets.UTF_8)).getAsJsonArray();

    public static void refresh(ServerPlayer player, PlayerSkillData data) {
        for (var element : QUESTS) {
            var quest = element.getAsJsonObject();
            String archetype = quest.get("archetype").getAsString();
            if (data.skills().stream().anyMatch(id -> SkillRegistry.get(id).branch().name().equalsIgnoreCase(archetype))
                    && data.hasVisited(Identifier.parse(quest.get("dimension").getAsString()))
                    && data.completeQuest(quest.get("id").getAsString())) {
                data.addSkillPoints(quest.get("reward").getAsInt());
            }
        }
    }
}
