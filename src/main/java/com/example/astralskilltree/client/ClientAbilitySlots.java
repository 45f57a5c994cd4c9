/*
 * Splits the owned active skills, in loadout order, into pages with one entry per ability key.
 * page is the single shared cursor, and currentPage clamps it whenever the list shrinks. The class
 * also remembers the game time each skill was cast so its slot can flash.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.player.PlayerSkillData;
import com.example.astralskilltree.common.skill.SkillDefinition;
import com.example.astralskilltree.common.skill.SkillRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/** The loadout's owned active skills, one page per set of ability keys. */
public final class ClientAbilitySlots {
    private static final int SLOTS = ModKeyMappings.ABILITY_SLOTS.length;
    private static final Map<Identifier, Long> ACTIVATED = new HashMap<>();
    private static int page;

    private ClientAbilitySlots() {
    }

    public static int page() { return page; }

    public static int pageCount(PlayerSkillData data) {
        // Ceiling division with a floor of one: 9 abilities over 4 keys give 3 pages, and none
        // gives 1.
        return Math.max(1, (abilities(data).size() + SLOTS - 1) / SLOTS);
    }

    /** Also stores the clamped page, so page() matches what is shown. */
    public static List<SkillDefinition> currentPage(PlayerSkillData data) {
        List<SkillDefinition> abilities = abilities(data);
        page = Math.min(page, pageCount(data) - 1);
        // With 9 abilities on page 2 this is entries 8 to 9, so one skill.
        return abilities.subList(page * SLOTS, Math.min(abilities.size(), page * SLOTS + SLOTS));
    }

    public static SkillDefinition definitionAt(int slot, PlayerSkillData data) {
        List<SkillDefinition> current = currentPage(data);
        // Null for a slot past the end of a short page.
        return slot < current.size() ? current.get(slot) : null;
    }

    public static void nextPage(PlayerSkillData data) { page = (page + 1) % pageCount(data); }
    public static void resetPage() { page = 0; }
    public static void markActivated(Identifier id) { ACTIVATED.put(id, gameTime()); }

    public static boolean isActivationFlashing(Identifier id) {
        Long at = ACTIVATED.get(id);
        // A skill flashes for the 6 ticks after markActivated; this needs a loaded level to read
        // the game time.
        return at != null && gameTime() - at < 6;
    }

    private static List<SkillDefinition> abilities(PlayerSkillData data) {
        // Ids the registry does not know are dropped, as are passive skills and skills the player
        // does not own.
        return data.abilityLoadout().stream().map(SkillRegistry::get).filter(Objects::nonNull)
                .filter(definition -> definition.active() && data.hasSkill(definition.id())).toList();
    }

    private static long gameTime() { return Minecraft.getInstance().level.getGameTime(); }
}
