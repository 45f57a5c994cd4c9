/*
 * Screen for reordering the ability loadout. init builds one button per loadout entry, a
 * trajectory toggle and a done button. pick keeps a single pending selection across clicks. On a
 * swap it updates the local data, tells the server and rebuilds the buttons. Closing returns to
 * the screen it was opened from.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.network.SkillNetwork;
import com.example.astralskilltree.common.skill.SkillRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Four entries a row, one row per ability page; clicking two entries swaps them. */
public final class AbilityLoadoutScreen extends Screen {
    private final Screen previous;
    /**
     * Index of the entry picked by the first click, or -1 when no selection is pending.
     */
    private int selected = -1;

    public AbilityLoadoutScreen(Screen previous) {
        super(Component.translatable("screen.astral_skill_tree.loadout_title"));
        this.previous = previous;
    }

    @Override
    protected void init() {
        List<Identifier> loadout = ClientSkillState.data().abilityLoadout();
        for (int i = 0; i < loadout.size(); i++) {
            int index = i;
            // Each label is the key bound to the entry's position within its row, followed by the
            // skill's translated name.
            Component label = ModKeyMappings.ABILITY_SLOTS[i % 4].getTranslatedKeyMessage().copy()
                    .append(Component.literal(" "))
                    .append(Component.translatable(SkillRegistry.get(loadout.get(i)).nameKey()));
            // Each row holds four 104-pixel buttons spaced 114 apart, spanning 223 pixels each
            // side of centre. Entry 5 lands in column 1, row 1, at x = width/2 - 109, y = 80.
            addRenderableWidget(new AstralButton(width / 2 - 223 + i % 4 * 114, 48 + i / 4 * 32,
                    104, 24, label, button -> pick(index), AstralButton.Tone.PRIMARY));
        }
        addRenderableWidget(new AstralButton(width - 274, 8, 140, 24,
                trajectory(ClientConfig.SHOW_TARGETING_TRAJECTORY.get()), button -> {
                    // Flips the stored value, saves it and relabels this same button.
                    boolean enabled = !ClientConfig.SHOW_TARGETING_TRAJECTORY.get();
                    ClientConfig.setTargetingTrajectory(enabled);
                    button.setMessage(trajectory(enabled));
                }, AstralButton.Tone.PRIMARY));
        addRenderableWidget(new AstralButton(width - 126, 8, 112, 24, Component.translatable("gui.done"),
                button -> onClose(), AstralButton.Tone.PRIMARY));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0xC0030712);
        g.drawString(font, title, 16, 12, 0xFFFFD66B, false);
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() { minecraft.setScreen(previous); }

    /** A second click on the selected entry deselects it; on another entry it swaps the two. */
    private void pick(int index) {
        if (selected < 0 || selected == index) {
            selected = selected < 0 ? index : -1;
            return;
        }
        // The swap works on a copy because setAbilityLoadout clears the live list before adding,
        // which would empty a list that was passed in as itself.
        List<Identifier> ids = new ArrayList<>(ClientSkillState.data().abilityLoadout());
        Collections.swap(ids, selected, index);
        selected = -1;
        ClientSkillState.data().setAbilityLoadout(ids);
        SkillNetwork.sendToServer(new SkillNetwork.LoadoutMessage(ids));
        // Re-lays out the screen so each button shows its new entry.
        init(minecraft, width, height);
    }

    private static Component trajectory(boolean enabled) {
        return Component.translatable("screen.astral_skill_tree.trajectory", enabled ? "on" : "off");
    }
}
