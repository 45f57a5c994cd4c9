/*
 * Computes where each editable HUD element sits on screen. logicalBounds gives unscaled rectangles
 * anchored to the centered 182 px hotbar, the screen center or the top edge. screenBounds then
 * adds the element's own offset, scales the result and applies the global translate.
 * HudEditorScreen uses both methods to hit-test, draw and invert drags.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.config.ClientConfig.HudElement;

/**
 * Canonical geometry for editable player HUD regions.
 */
public final class HudLayout {

    private HudLayout() {
    }

    public static Rect logicalBounds(HudElement element, int width, int height) {
        int centerX = width / 2;
        int hotbarLeft = centerX - 91;
        int hotbarRight = centerX + 91;
        int manaX = hotbarRight + 6;
        // The mana bar sits 6 px right of the hotbar. Its width is the remaining space minus 4 px,
        // bounded to 52..92, and it stays 52 even with less room. Example: width 480 gives manaX
        // 337 and a bar width of 92.
        int manaWidth = Math.max(52, Math.min(92, width - manaX - 4));
        int manaY = height - 18;
        boolean compact = ClientConfig.COMPACT_HUD.get();
        int slotSize = compact ? 20 : 24;
        int gap = 3;
        // The ability grid is two slots by two with a 3 px gap, centered over the mana bar and
        // ending 3 px above it. Non-compact mode adds 11 px of height on top.
        int abilityWidth = slotSize * 2 + gap;
        int abilityX = manaX + (manaWidth - abilityWidth) / 2;
        int abilityY = manaY - slotSize * 2 - gap - 3;
        return switch (element) {
            case POINTS -> new Rect(hotbarLeft - 27, height - 23, 23F, 23F);
            case PROGRESS -> new Rect(hotbarLeft - 1, height - 55, 184F, 19F);
            case MANA -> new Rect(manaX, manaY, manaWidth, 14F);
            case ABILITIES -> new Rect(abilityX, compact ? abilityY : abilityY - 11,
                    abilityWidth, slotSize * 2 + gap + (compact ? 0 : 11));
            case TRANSFORMATION -> {
                int panelWidth = Math.min(224, width - 18);
                yield new Rect(width / 2F - panelWidth / 2F, 8F, panelWidth, 28F);
            }
            case TACTICAL -> new Rect(width / 2F - 75F, height / 2F + 18F, 150F, 25F);
            case DEATH_COMPASS -> new Rect(width / 2F - 84F, height - 62, 168F, 15F);
        };
    }

    public static Rect screenBounds(HudElement element, int width, int height) {
        Rect logical = logicalBounds(element, width, height);
        float scale = ClientConfig.HUD_SCALE.get().floatValue();
        float tx = globalTranslateX(width, scale);
        float ty = globalTranslateY(height, scale);
        return new Rect(
                tx + (logical.x() + ClientConfig.hudOffsetX(element)) * scale,
                ty + (logical.y() + ClientConfig.hudOffsetY(element)) * scale,
                logical.width() * scale,
                logical.height() * scale);
    }

    /**
     * The horizontal translate scales about the screen center. At width 480 and scale 0.5 it adds
     * 120, so logical x 240 still maps to 240.
     */
    public static float globalTranslateX(int width, float scale) {
        return ClientConfig.HUD_OFFSET_X.get() + width * (1F - scale) * 0.5F;
    }

    /**
     * The vertical translate anchors to the bottom edge. At height 240 and scale 0.5 it adds 120,
     * so logical y 240 stays at 240.
     */
    public static float globalTranslateY(int height, float scale) {
        return ClientConfig.HUD_OFFSET_Y.get() + height * (1F - scale);
    }

    public record Rect(float x, float y, float width, float height) {

        public boolean contains(double mouseX, double mouseY) {
            // The range is half-open: the right and bottom edges count as outside.
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }
}
