/*
 * Button drawn in the mod's style: a rounded frame in its tone's colour around a dark fill, with
 * the label centred in white.
 */
package com.example.astralskilltree.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class AstralButton extends Button {
    public enum Tone {
        PRIMARY(0xFF9A74EA), DANGER(0xFFF05B65);

        final int color;

        Tone(int color) {
            this.color = color;
        }
    }

    private final Tone tone;

    public AstralButton(int x, int y, int w, int h, Component message, OnPress onPress, Tone tone) {
        super(x, y, w, h, message, onPress);
        this.tone = tone;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        AstralUi.roundedBorder(g, getX(), getY(), getWidth(), getHeight(), 5, tone.color, 0xE40B1020);
        // The label's top sits (height - 8) / 2 below the button's top, so in a 24-pixel button it
        // sits 8 pixels down.
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2,
                getY() + (getHeight() - 8) / 2, 0xFFFFFFFF);
    }
}
