/*
 * Skill tree screen with one column per branch. init clears the node list and stacks each branch's
 * skills in registry order. render draws the title, the points and the branch names, then the
 * widgets, then the hovered node's label along the bottom.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.skill.SkillBranch;
import com.example.astralskilltree.common.skill.SkillDefinition;
import com.example.astralskilltree.common.skill.SkillRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SkillTreeScreen extends Screen {
    private final Screen previous;
    private final List<SkillNodeWidget> nodes = new ArrayList<>();

    public SkillTreeScreen(Screen previous) {
        super(Component.translatable("screen.astral_skill_tree.tree_title"));
        this.previous = previous;
    }

    @Override
    protected void init() {
        // Cleared first so a rebuilt layout does not keep nodes from an earlier one.
        nodes.clear();
        for (SkillBranch branch : SkillBranch.values()) {
            int y = 58;
            for (SkillDefinition def : SkillRegistry.all()) {
                if (def.branch() == branch) {
                    // x is shifted back by half the 24-pixel node so the node is centred on its
                    // column; each node sits 30 pixels below the one before.
                    nodes.add(addRenderableWidget(new SkillNodeWidget(column(branch) - 12, y, def)));
                    y += 30;
                }
            }
        }
        addRenderableWidget(new AstralButton(width - 126, 8, 112, 24, Component.translatable("gui.done"),
                button -> onClose(), AstralButton.Tone.PRIMARY));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0xC0030712);
        g.drawString(font, title, 16, 12, 0xFFFFD66B, false);
        g.drawString(font, Component.translatable("screen.astral_skill_tree.points",
                ClientSkillState.data().skillPoints()), 16, 24, 0xFFBFCBEE, false);
        for (SkillBranch branch : SkillBranch.values()) {
            g.drawCenteredString(font, Component.translatable(branch.nameKey()), column(branch), 44,
                    AstralUi.branchColor(branch));
        }
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn after super.render so the label sits over the widgets.
        for (SkillNodeWidget node : nodes) {
            if (node.isMouseOver(mouseX, mouseY)) {
                g.drawCenteredString(font, node.getMessage(), width / 2, height - 20, 0xFFFFFFFF);
            }
        }
    }

    @Override
    public void onClose() { minecraft.setScreen(previous); }

    /** The centre of a branch's column; the columns split the width evenly. */
    private int column(SkillBranch branch) {
        // Column k of n sits at width * (2k + 1) / (2n); three branches on a 600-pixel screen give
        // 100, 300 and 500.
        return width * (2 * branch.ordinal() + 1) / (2 * SkillBranch.values().length);
    }
}
