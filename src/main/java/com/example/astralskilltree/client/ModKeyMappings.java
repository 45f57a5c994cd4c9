/*
 * Declares the mod's keyboard bindings, each with a default key and all in one shared category,
 * and registers them with Forge when the key mapping event fires. Each binding is built by
 * keyMapping as an AstralKeyMapping of keyboard type. ABILITY_SLOTS fixes the order of the four
 * slot keys, and its index is the slot number that ClientEventHandler uses.
 */
package com.example.astralskilltree.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "astral_skill_tree", value = Dist.CLIENT)
public final class ModKeyMappings {

    /**
     * Must stay above the mappings, because keyMapping reads CATEGORY while the static fields
     * below are initialised in order.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("astral_skill_tree", "skills"));
    public static final KeyMapping OPEN_SKILL_TREE = keyMapping("key.astral_skill_tree.open", GLFW.GLFW_KEY_K);
    public static final KeyMapping ABILITY_SLOT_1 = keyMapping("key.astral_skill_tree.ability_slot_1", GLFW.GLFW_KEY_Z);
    public static final KeyMapping ABILITY_SLOT_2 = keyMapping("key.astral_skill_tree.ability_slot_2", GLFW.GLFW_KEY_X);
    public static final KeyMapping ABILITY_SLOT_3 = keyMapping("key.astral_skill_tree.ability_slot_3", GLFW.GLFW_KEY_C);
    public static final KeyMapping ABILITY_SLOT_4 = keyMapping("key.astral_skill_tree.ability_slot_4", GLFW.GLFW_KEY_V);
    public static final KeyMapping NEXT_ABILITY_PAGE = keyMapping("key.astral_skill_tree.next_ability_page", GLFW.GLFW_KEY_G);
    public static final KeyMapping OPEN_ABILITY_LOADOUT = keyMapping("key.astral_skill_tree.open_ability_loadout", GLFW.GLFW_KEY_B);
    public static final KeyMapping OPEN_HUD_EDITOR = keyMapping("key.astral_skill_tree.open_hud_editor", GLFW.GLFW_KEY_H);
    /**
     * The array order sets slot indices 0 to 3. It is declared after the four slot fields so their
     * values are already assigned.
     */
    public static final KeyMapping[] ABILITY_SLOTS = {
            ABILITY_SLOT_1, ABILITY_SLOT_2, ABILITY_SLOT_3, ABILITY_SLOT_4};

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SKILL_TREE);
        // This loop covers slots 1 to 4, so every binding is registered exactly once.
        for (KeyMapping key : ABILITY_SLOTS) {
            event.register(key);
        }
        event.register(NEXT_ABILITY_PAGE);
        event.register(OPEN_ABILITY_LOADOUT);
        event.register(OPEN_HUD_EDITOR);
    }

    /**
     * Shared factory for keyboard bindings in the mod category.
     */
    private static KeyMapping keyMapping(String translationKey, int key) {
        // KEYSYM marks the default as a keyboard key code, given here as a GLFW constant.
        return new AstralKeyMapping(translationKey,
                InputConstants.Type.KEYSYM, key, CATEGORY);
    }

    private ModKeyMappings() {
    }
}
