/*
 * Drives the mod's client-side input on each client tick. It opens the skill tree, HUD editor and
 * ability loadout screens when their keys go down, sends ability keys into AbilityTargeting, and
 * advances the ability page. Per-key held flags persist across ticks so that each press acts once.
 * Logout resets all of these flags, along with targeting, the ability page and cached skill state.
 * After login, a countdown prints a short series of welcome tips that name the player's current
 * key bindings. openFromServer opens the skill tree under the same screen rules as the key.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.chat.AstralChat;
import com.example.astralskilltree.common.skill.SkillDefinition;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "astral_skill_tree", value = Dist.CLIENT)
public final class ClientEventHandler {

    /**
     * True only after the current press has actually opened the skill tree. It clears only when
     * the key is up, so a key held while another screen blocks opening still opens the tree once
     * that screen closes.
     */
    private static boolean skillTreeHeld;
    /**
     * One held flag per ability slot, indexed the same way as ModKeyMappings.ABILITY_SLOTS.
     */
    private static final boolean[] abilityHeld = new boolean[ModKeyMappings.ABILITY_SLOTS.length];
    private static boolean pageHeld;
    private static boolean loadoutHeld;
    private static boolean hudEditorHeld;
    /**
     * Ticks left before the welcome tips. -1 means disabled, and the value rests at 0 after the
     * tips fire, so they appear once per login.
     */
    private static int joinHintDelay = -1;

    private ClientEventHandler() {
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent.Post event) {
        var minecraft = Minecraft.getInstance();
        // The countdown only advances while a player and level exist, so it pauses during loading.
        // Set to 40 at login, it fires on the 40th tick spent in a world.
        if (joinHintDelay > 0 && minecraft.player != null && minecraft.level != null && --joinHintDelay == 0) {
            minecraft.player.displayClientMessage(AstralChat.banner(), false);
            minecraft.player.displayClientMessage(AstralChat.tip(Component.translatable(
                    "chat.astral_skill_tree.welcome_tree", styledKey(ModKeyMappings.OPEN_SKILL_TREE))), false);
            minecraft.player.displayClientMessage(AstralChat.tip(Component.translatable(
                    "chat.astral_skill_tree.welcome_abilities",
                    styledKey(ModKeyMappings.ABILITY_SLOT_1),
                    styledKey(ModKeyMappings.ABILITY_SLOT_2),
                    styledKey(ModKeyMappings.ABILITY_SLOT_3),
                    styledKey(ModKeyMappings.ABILITY_SLOT_4))), false);
            minecraft.player.displayClientMessage(AstralChat.tip(Component.translatable(
                    "chat.astral_skill_tree.welcome_more",
                    styledKey(ModKeyMappings.NEXT_ABILITY_PAGE),
                    styledKey(ModKeyMappings.OPEN_ABILITY_LOADOUT))), false);
            minecraft.player.displayClientMessage(AstralChat.tip(Component.translatable(
                    "chat.astral_skill_tree.welcome_aim")), false);
            minecraft.player.displayClientMessage(AstralChat.tip(Component.translatable(
                    "chat.astral_skill_tree.welcome_hud_editor",
                    styledKey(ModKeyMappings.OPEN_HUD_EDITOR))), false);
        }

        boolean down = ModKeyMappings.OPEN_SKILL_TREE.isDown();
        if (!down) {
            skillTreeHeld = false;
        }
        if (down && !skillTreeHeld && minecraft.player != null && minecraft.level != null
                && compatible(minecraft)) {
            skillTreeHeld = true;
            minecraft.setScreen(new SkillTreeScreen(minecraft.screen));
        }
        // Drains queued clicks. Opening relies on isDown edges instead, so pending clicks are
        // discarded rather than left to pile up.
        while (ModKeyMappings.OPEN_SKILL_TREE.consumeClick()) {
        }

        boolean hudEditorDown = ModKeyMappings.OPEN_HUD_EDITOR.isDown();
        if (hudEditorDown && !hudEditorHeld && minecraft.player != null
                && minecraft.level != null && compatible(minecraft)) {
            minecraft.setScreen(new HudEditorScreen(minecraft.screen));
        }
        // Unlike skillTreeHeld, this flag follows the key on every tick. A press made while
        // opening is blocked is therefore spent and does not fire later.
        hudEditorHeld = hudEditorDown;
        while (ModKeyMappings.OPEN_HUD_EDITOR.consumeClick()) {
        }

        // Ability keys run before AbilityTargeting.tick, so tick sees any begin or confirm from
        // this same pass.
        handleAbilityKeys(minecraft);

        boolean loadoutDown = ModKeyMappings.OPEN_ABILITY_LOADOUT.isDown();
        if (loadoutDown && !loadoutHeld && minecraft.player != null && minecraft.level != null
                && compatible(minecraft)) {
            minecraft.setScreen(new AbilityLoadoutScreen(minecraft.screen));
        }
        loadoutHeld = loadoutDown;
        while (ModKeyMappings.OPEN_ABILITY_LOADOUT.consumeClick()) {
        }

        AbilityTargeting.tick(minecraft);
    }

    @SubscribeEvent
    public static void playerLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Counted in client ticks spent in a world; see the check at the top of clientTick.
        joinHintDelay = 40;
        ClientVisualPreferences.synchronize();
    }

    @SubscribeEvent
    public static void playerLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears every edge flag so that a key still held from the last session does not swallow
        // the first press of the next one.
        joinHintDelay = -1;
        skillTreeHeld = false;
        pageHeld = false;
        loadoutHeld = false;
        hudEditorHeld = false;
        Arrays.fill(abilityHeld, false);
        AbilityTargeting.cancel();
        ClientAbilitySlots.resetPage();
        ClientSkillState.clear();
    }

    public static void openFromServer() {
        var minecraft = Minecraft.getInstance();
        // There is nothing to do outside a world or when the tree is already showing.
        if (minecraft.player == null || minecraft.level == null || minecraft.screen instanceof SkillTreeScreen) {
            return;
        }
        if (compatible(minecraft)) {
            minecraft.setScreen(new SkillTreeScreen(minecraft.screen));
        }
    }

    /**
     * Screens may open only from plain gameplay (no screen) or from the pause menu; any other open
     * screen blocks them. The current screen becomes the parent of the new one.
     */
    private static boolean compatible(Minecraft minecraft) {
        if (minecraft.screen == null) {
            return true;
        }
        if (!(minecraft.screen instanceof PauseScreen)) {
            return false;
        }
        return true;
    }

    private static void handleAbilityKeys(Minecraft minecraft) {
        // Ability and page keys act only in gameplay with no screen open, which excludes the pause
        // menu too.
        boolean gameplayReady = minecraft.player != null && minecraft.level != null && minecraft.screen == null;

        for (int slot = 0; slot < ModKeyMappings.ABILITY_SLOTS.length; slot++) {
            KeyMapping mapping = ModKeyMappings.ABILITY_SLOTS[slot];
            boolean down = mapping.isDown();
            // On the rising edge, targeting starts with whatever skill sits in this slot on the
            // current page. An empty slot does nothing.
            if (gameplayReady && down && !abilityHeld[slot]) {
                SkillDefinition definition = ClientAbilitySlots.definitionAt(slot, ClientSkillState.data());
                if (definition != null) {
                    AbilityTargeting.begin(slot, definition);
                }
            }
            // On the falling edge of the slot that is currently targeting, the ability is
            // confirmed if still in gameplay and cancelled otherwise, for example when a screen
            // opened while the key was held.
            if (!down && abilityHeld[slot] && AbilityTargeting.slot() == slot) {
                if (gameplayReady) {
                    AbilityTargeting.confirm();
                } else {
                    AbilityTargeting.cancel();
                }
            }
            // The held flag always tracks the key, so a press that began while a screen was open
            // does not start targeting when the screen closes.
            abilityHeld[slot] = down;
            while (mapping.consumeClick()) {
            }
        }

        boolean pageDown = ModKeyMappings.NEXT_ABILITY_PAGE.isDown();
        // The page advances once per press of the page key.
        if (gameplayReady && pageDown && !pageHeld) {
            ClientAbilitySlots.nextPage(ClientSkillState.data());
        }
        pageHeld = pageDown;
        while (ModKeyMappings.NEXT_ABILITY_PAGE.consumeClick()) {
        }
    }

    /**
     * Shows the key name in gold bold for chat. copy() yields a mutable component that withStyle
     * can decorate.
     */
    private static Component styledKey(KeyMapping mapping) {
        return mapping.getTranslatedKeyMessage().copy()
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
    }
}
