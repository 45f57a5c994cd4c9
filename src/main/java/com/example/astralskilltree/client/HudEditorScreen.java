/*
 * Lets the player reposition HUD elements by dragging outlines drawn over their HudLayout screen
 * bounds. A left press records where inside the element the cursor grabbed. Each drag clamps the
 * position to the screen and converts it back into a per-element offset stored in ClientConfig,
 * and the release saves once if anything moved. A right-click resets one element and saves at
 * once, while the reset button resets them all. Closing, through the done button or the editor
 * key, saves any pending changes and restores the screen that was open before.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.config.ClientConfig.HudElement;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class HudEditorScreen extends Screen {

    private final Screen previousScreen;
    /**
     * The element being dragged with the left button, or null when no drag is in progress.
     */
    private HudElement dragging;
    /**
     * Cursor offset from the element's scaled top-left at press time, in screen pixels. It lets
     * the element keep its grab point instead of jumping to the cursor.
     */
    private float grabX;
    private float grabY;
    /**
     * Set by drags and cleared on save or reset, so one save covers a whole drag.
     */
    private boolean dirty;

    public HudEditorScreen(Screen previousScreen) {
        super(Component.translatable("screen.astral_skill_tree.hud_editor_title"));
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        int y = 8;
        // Both buttons sit at the top right, 112 px wide with an 8 px gap between them. The title
        // bar in render stops short of them.
        addRenderableWidget(new AstralButton(width - 246, y, 112, 24,
                Component.translatable("screen.astral_skill_tree.hud_editor_reset"), button -> {
                    ClientConfig.resetHudLayout();
                    dirty = false;
                }, AstralButton.Tone.DANGER));
        addRenderableWidget(new AstralButton(width - 126, y, 112, 24, Component.translatable("gui.done"),
                button -> onClose(), AstralButton.Tone.PRIMARY));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0x65030712);
        // The title bar ends at width - 258, left of the reset button at width - 246, but never
        // shrinks below 150 px.
        AstralUi.fillRounded(graphics, 8, 7, Math.max(150, width - 266), 27, 7, 0xD50A1020);
        graphics.drawString(font, title, 16, 12, 0xFFFFD66B, false);
        Component help = Component.translatable("screen.astral_skill_tree.hud_editor_help");
        // Help text goes 14 px after the title and is pulled left if it would reach the buttons.
        // It is skipped when that would leave it touching or overlapping the title. Example: at
        // width 800 with a title 80 px wide and help 200 px wide, min(330, 110) = 110, so it is
        // drawn; at width 400 the result is -70, so it is hidden.
        int helpX = Math.min(width - 270 - font.width(help), 16 + font.width(title) + 14);
        if (helpX > 16 + font.width(title)) {
            graphics.drawString(font, help, helpX, 12, 0xFFBFCBEE, false);
        }

        HudElement hovered = elementAt(mouseX, mouseY);
        for (HudElement element : HudElement.values()) {
            renderElementOutline(graphics, element, element == hovered, element == dragging);
        }
        // Widgets are drawn last, on top of the outlines.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderElementOutline(GuiGraphics graphics, HudElement element,
                                      boolean hovered, boolean active) {
        var bounds = HudLayout.screenBounds(element, width, height);
        // The outline box pads the scaled bounds by 3 px on each side and is at least 10 by 10, so
        // tiny elements stay visible.
        int x = Mth.floor(bounds.x()) - 3;
        int y = Mth.floor(bounds.y()) - 3;
        int boxWidth = Math.max(10, Mth.ceil(bounds.width()) + 6);
        int boxHeight = Math.max(10, Mth.ceil(bounds.height()) + 6);
        int outline = active ? 0xFFFFD66B : hovered ? 0xFFC7B0FF : 0xFF7455C5;
        int fill = active ? 0x503E2D08 : hovered ? 0x482A204C : 0x2801172A;
        AstralUi.roundedBorder(graphics, x, y, boxWidth, boxHeight, 5, outline, fill);

        Component label = Component.translatable(element.translationKey());
        int labelWidth = font.width(label) + 10;
        int labelX = Mth.clamp(x, 3, Math.max(3, width - labelWidth - 3));
        // The label sits above the box unless the box is within 16 px of the top, in which case it
        // goes below. Horizontally it is clamped to a 3 px screen margin.
        int labelY = y > 16 ? y - 13 : y + boxHeight + 3;
        AstralUi.fillRounded(graphics, labelX, labelY, labelWidth, 12, 4, 0xE40B1020);
        graphics.drawString(font, label, labelX + 5, labelY + 2, outline, false);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        // Buttons get the click before any element.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        HudElement element = elementAt(mouseX, mouseY);
        if (element == null) {
            return false;
        }
        // The right button resets only this element and saves immediately.
        if (button == 1) {
            ClientConfig.resetHudElement(element);
            ClientConfig.save();
            dirty = false;
            return true;
        }
        if (button != 0) {
            return false;
        }
        var bounds = HudLayout.screenBounds(element, width, height);
        dragging = element;
        grabX = (float) mouseX - bounds.x();
        grabY = (float) mouseY - bounds.y();
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (event.button() != 0 || dragging == null) {
            return super.mouseDragged(event, dragX, dragY);
        }

        var bounds = HudLayout.screenBounds(dragging, width, height);
        // The target top-left keeps the grab offset and is clamped 4 px inside the screen using
        // the element's scaled size. Math.max keeps the clamp range valid when the element is
        // larger than the screen.
        float clampedX = Mth.clamp((float) event.x() - grabX, 4F, Math.max(4F, width - bounds.width() - 4F));
        float clampedY = Mth.clamp((float) event.y() - grabY, 4F, Math.max(4F, height - bounds.height() - 4F));
        float scale = ClientConfig.HUD_SCALE.get().floatValue();
        var logical = HudLayout.logicalBounds(dragging, width, height);
        // Inverts HudLayout.screenBounds: since screen = t + (logical + offset) * scale, offset =
        // (screen - t) / scale - logical, rounded. Example: with scale 1, HUD_OFFSET_X 0, logical
        // x 100 and clamped x 130, the offset is 30.
        int x = Math.round((clampedX - HudLayout.globalTranslateX(width, scale)) / scale - logical.x());
        int y = Math.round((clampedY - HudLayout.globalTranslateY(height, scale)) / scale - logical.y());
        ClientConfig.setHudOffset(dragging, x, y);
        dirty = true;
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // The end of a left drag saves once for the whole move.
        if (event.button() == 0 && dragging != null) {
            dragging = null;
            saveIfDirty();
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Pressing the editor key again closes the screen.
        if (ModKeyMappings.OPEN_HUD_EDITOR.matches(event)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        saveIfDirty();
        if (minecraft != null) {
            minecraft.setScreen(previousScreen);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }

    private HudElement elementAt(double mouseX, double mouseY) {
        HudElement[] values = HudElement.values();
        // Searches from the last enum constant backward, matching draw order, so the element drawn
        // on top wins where bounds overlap.
        for (int i = values.length - 1; i >= 0; i--) {
            if (HudLayout.screenBounds(values[i], width, height).contains(mouseX, mouseY)) {
                return values[i];
            }
        }
        return null;
    }

    private void saveIfDirty() {
        if (!dirty) {
            return;
        }
        ClientConfig.save();
        dirty = false;
    }
}
