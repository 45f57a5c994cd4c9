/*
 * A 24-pixel node in the skill tree. It draws a gold frame once the skill is owned, and the branch
 * colour otherwise, around an icon. A click on an unowned node asks the server to unlock it.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.network.SkillNetwork;
import com.example.astralskilltree.common.skill.SkillDefinition;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** One skill of the tree; its message is the name and cost the tree shows while it is hovered. */
public final class SkillNodeWidget extends AbstractWidget {
    private final SkillDefinition definition;

    public SkillNodeWidget(int x, int y, SkillDefinition definition) {
        super(x, y, 24, 24, Component.translatable("screen.astral_skill_tree.node",
                Component.translatable(definition.nameKey()), definition.cost()));
        this.definition = definition;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int border = ClientSkillState.data().hasSkill(definition.id())
                ? 0xFFFFD66B : AstralUi.branchColor(definition.branch());
        AstralUi.roundedBorder(g, getX(), getY(), 24, 24, 5, border, 0xE90A1020);
        renderIcon(g, definition, getX() + 3, getY() + 3, 18);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // Only a request is sent here; the node turns gold only once ClientSkillState reports the
        // skill as owned.
        if (!ClientSkillState.data().hasSkill(definition.id())) {
            SkillNetwork.sendToServer(new SkillNetwork.UnlockMessage(definition.id()));
        }
    }

    public static void renderIcon(GuiGraphics g, SkillDefinition def, int x, int y, int size) {
        // The icon is a rounded square in the branch colour with the first character of the
        // translated name centred on it. Here it is drawn at 18 pixels, inset by 3.
        AstralUi.fillRounded(g, x, y, size, size, 4, AstralUi.branchColor(def.branch()));
        g.drawCenteredString(Minecraft.getInstance().font,
                Component.translatable(def.nameKey()).getString().substring(0, 1),
                x + size / 2, y + (size - 8) / 2, 0xFFFFFFFF);
    }
}
