/*
 * Draws the skill-tree HUD on the client. It registers one overlay layer, and on each frame
 * `render` checks whether the HUD should show, applies a global scale, translation and opacity
 * from `ClientConfig`, then draws the elements in a fixed order. Each element except the aiming
 * preview is drawn inside its own pushed matrix shifted by that element's configured offset. All
 * values come from the shared `PlayerSkillData` in `ClientSkillState`. The pose pushes and pops
 * must stay balanced, and so must `beginOpacity` and `endOpacity`, so any new element needs its
 * own begin/end pair.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.player.PlayerSkillData;
import com.example.astralskilltree.common.skill.SkillDefinition;
import com.example.astralskilltree.common.skill.SkillManager;
import com.example.astralskilltree.common.skill.SkillRegistry;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes only on the client distribution, so the layer is never registered on a dedicated
 * server.
 */
@Mod.EventBusSubscriber(modid = "astral_skill_tree", value = Dist.CLIENT)
public final class AstralHudOverlay {
    /**
     * Identifier under which this HUD is registered as a single overlay layer.
     */
    private static final Identifier LAYER =
        Identifier.fromNamespaceAndPath("astral_skill_tree", "skill_progress_hud");
    /**
     * Skill IDs checked with `hasSkill` to decide whether the tactical target panel and the death
     * compass appear.
     */
    private static final Identifier TACTICAL_HUD =
        skill("tactical_hud");
    private static final Identifier SURVIVOR_INSTINCT =
        skill("survivor_instinct");

    private AstralHudOverlay() {
    }

    @SubscribeEvent
    public static void addLayer(AddGuiOverlayLayersEvent event) {
        // Inserts the layer into the pre-sleep stack above the hotbar-and-decorations layer, so
        // this HUD is drawn over the vanilla hotbar.
        event.getLayeredDraw().addAbove(
            ForgeLayeredDraw.PRE_SLEEP_STACK,
            LAYER,
            ForgeLayeredDraw.HOTBAR_AND_DECOS,
            AstralHudOverlay::render
        );
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        // Returns early with no player or level, with the GUI hidden, or when any screen other
        // than `HudEditorScreen` is open. The HUD therefore stays visible while that editor is
        // shown.
        if (minecraft.player == null || minecraft.level == null || minecraft.options.hideGui
            || minecraft.screen != null && !(minecraft.screen instanceof HudEditorScreen)) {
            return;
        }

        float scale = ClientConfig.HUD_SCALE.get().floatValue();
        // The translation is computed from the unscaled GUI size and applied before scaling, so it
        // is in screen units while all later coordinates are multiplied by `scale`.
        float translateX = HudLayout.globalTranslateX(graphics.guiWidth(), scale);
        float translateY = HudLayout.globalTranslateY(graphics.guiHeight(), scale);
        graphics.pose().pushMatrix();
        graphics.pose().translate(translateX, translateY);
        graphics.pose().scale(scale, scale);
        // Opacity set here applies to every element below until `endOpacity`, which must run
        // before the final `popMatrix`.
        AstralUi.beginOpacity(ClientConfig.HUD_OPACITY.get().floatValue());

        PlayerSkillData data = ClientSkillState.data();
        // Elements lay themselves out with the unscaled GUI size; the global scale from the pose
        // then resizes the whole arrangement.
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        beginElement(graphics, ClientConfig.HudElement.POINTS);
        renderPoints(graphics, minecraft, data, screenWidth, screenHeight);
        endElement(graphics);
        beginElement(graphics, ClientConfig.HudElement.PROGRESS);
        renderProgress(graphics, minecraft, data, screenWidth, screenHeight);
        endElement(graphics);
        beginElement(graphics, ClientConfig.HudElement.MANA);
        renderMana(graphics, minecraft, data);
        endElement(graphics);
        beginElement(graphics, ClientConfig.HudElement.ABILITIES);
        renderAbilities(graphics, minecraft, data);
        endElement(graphics);
        beginElement(graphics, ClientConfig.HudElement.TRANSFORMATION);
        renderTransformationStatus(graphics, minecraft, data);
        endElement(graphics);
        // The aiming preview gets no per-element offset and is always placed relative to the
        // screen centre.
        renderAbilityTargeting(graphics, minecraft);
        beginElement(graphics, ClientConfig.HudElement.TACTICAL);
        // The tactical panel, at centre+18, would overlap the aiming panel at centre+25, so it is
        // skipped while an ability is being aimed.
        if (!AbilityTargeting.isAiming()) {
            renderTacticalHud(graphics, minecraft, data);
        }
        endElement(graphics);
        beginElement(graphics, ClientConfig.HudElement.DEATH_COMPASS);
        renderDeathCompass(graphics, minecraft, data);
        endElement(graphics);
        AstralUi.endOpacity();
        graphics.pose().popMatrix();
    }

    /**
     * Pushes a matrix that `endElement` must pop. The configured offset is applied inside the
     * global scale, so it is measured in scaled units.
     */
    private static void beginElement(GuiGraphics graphics, ClientConfig.HudElement element) {
        graphics.pose().pushMatrix();
        graphics.pose().translate(ClientConfig.hudOffsetX(element), ClientConfig.hudOffsetY(element));
    }

    private static void endElement(GuiGraphics graphics) {
        graphics.pose().popMatrix();
    }

    private static void renderPoints(
        GuiGraphics graphics,
        Minecraft minecraft,
        PlayerSkillData data,
        int screenWidth,
        int screenHeight
    ) {
        int boxSize = 23;
        // Places the box left of the hotbar, which spans 91 units each side of centre, with a
        // 4-unit gap. For a GUI width of 427: 213 - 91 - 23 - 4 = 95.
        int x = screenWidth / 2 - 91 - boxSize - 4;
        int y = screenHeight - boxSize;
        AstralUi.roundedBorder(
            graphics,
            x,
            y,
            boxSize,
            boxSize,
            5,
            0xff9a74ea,
            0xe80a1020
        );
        // Star glyph near the top of the box, with the unspent point count drawn 9 units below it.
        graphics.drawCenteredString(minecraft.font, "✦", x + boxSize / 2, y + 3, 0xffffd66b);
        graphics.drawCenteredString(
            minecraft.font,
            Integer.toString(data.skillPoints()),
            x + boxSize / 2,
            y + 12,
            0xffffffff
        );
    }

    private static void renderProgress(
        GuiGraphics graphics,
        Minecraft minecraft,
        PlayerSkillData data,
        int screenWidth,
        int screenHeight
    ) {
        int width = 182;
        // The 182-unit bar spans the same width as the hotbar (91 each side of centre) and sits 44
        // units above the bottom edge.
        int left = screenWidth / 2 - width / 2;
        int y = screenHeight - 44;
        int height = 7;
        int experience = data.skillExperience();
        // Clamping the goal to at least 1 avoids dividing by zero. For example, 30 of 120 gives
        // 0.25, and `round(182 * 0.25) = 46` filled units.
        int goal = Math.max(1, data.skillExperienceGoal());
        float progress = Mth.clamp((float) experience / goal, 0.0F, 1.0F);
        boolean earned = ClientSkillState.hasFreshPointEarned();
        // While a freshly earned point is flagged, the bar is drawn full and gold and the label
        // switches to the point-earned text, whatever the experience value.
        float visualProgress = earned ? 1.0F : progress;

        AstralUi.fillRounded(graphics, left - 1, y - 1, width + 2, height + 2, 4, 0xcc0a0d18);
        AstralUi.fillRounded(graphics, left, y, width, height, 3, 0xff242b43);
        int fillWidth = Math.round(width * visualProgress);
        // Zero progress draws only the dark track.
        if (fillWidth > 0) {
            AstralUi.fillRounded(
                graphics,
                left,
                y,
                fillWidth,
                height,
                3,
                earned ? 0xffffb94f : 0xff9868ed
            );
        }
        // The highlight strip runs from `left+2` to `left+fillWidth-1`, so it is only drawn once
        // the fill is wide enough to hold it.
        if (fillWidth > 3) {
            graphics.fill(left + 2, y + 1, left + fillWidth - 1, y + 2, 0xa8f0c8ff);
        }

        Component label = earned
            ? Component.translatable("hud.astral_skill_tree.point_earned")
            : Component.translatable("hud.astral_skill_tree.progress", experience, goal);
        graphics.drawCenteredString(minecraft.font, label, screenWidth / 2, y - 10, 0xffe6dbff);
    }

    private static void renderAbilityTargeting(GuiGraphics graphics, Minecraft minecraft) {
        var preview = AbilityTargeting.preview();
        // A null preview means no ability is being aimed, so neither the crosshair nor the panel
        // is drawn.
        if (preview == null) {
            return;
        }

        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;
        // Forces full alpha onto the preview's RGB colour. An invalid target replaces it with red,
        // which then colours the crosshair arms and the panel border alike.
        int color = 0xff000000 | preview.color();
        if (!preview.valid()) {
            color = 0xfff05462;
        }
        // Four 6-unit crosshair arms around a gap, plus a white 3x3 centre dot.
        graphics.fill(centerX - 10, centerY - 1, centerX - 4, centerY + 1, color);
        graphics.fill(centerX + 5, centerY - 1, centerX + 11, centerY + 1, color);
        graphics.fill(centerX - 1, centerY - 10, centerX + 1, centerY - 4, color);
        graphics.fill(centerX - 1, centerY + 5, centerX + 1, centerY + 11, color);
        graphics.fill(centerX - 1, centerY - 1, centerX + 2, centerY + 2, 0xffffffff);

        // The panel is at most 258 wide and keeps a 9-unit margin each side on narrow screens.
        int width = Math.min(258, screenWidth - 18);
        int left = centerX - width / 2;
        int top = centerY + 25;
        AstralUi.roundedBorder(graphics, left, top, width, 43, 7, color, 0xe90a1020);
        Component title = Component.translatable(
            "hud.astral_skill_tree.aim_title",
            Component.translatable(preview.definition().nameKey())
        );
        graphics.drawCenteredString(minecraft.font, title, centerX, top + 5, 0xffffffff);
        // Picks the text in priority order: a named target shows name, distance and radius.
        // Otherwise a distance above 0.1 shows shape, distance and radius, and anything nearer
        // shows shape and radius only. For example, a distance of 0.05 with no target name gives
        // the radius-only text.
        Component metrics = preview.targetName() != null
            ? Component.translatable(
            "hud.astral_skill_tree.aim_target",
            preview.targetName(),
            rounded(preview.distance()),
            rounded(preview.radius())
        )
            : preview.distance() > 0.1
            ? Component.translatable(
            "hud.astral_skill_tree.aim_metrics",
            preview.shape().label(),
            rounded(preview.distance()),
            rounded(preview.radius())
        )
            : Component.translatable(
            "hud.astral_skill_tree.aim_radius",
            preview.shape().label(),
            rounded(preview.radius())
        );
        graphics.drawCenteredString(minecraft.font, metrics, centerX, top + 17, 0xffc9d5f4);
        Component action = preview.valid()
            ? Component.translatable(
            "hud.astral_skill_tree.aim_release",
            ModKeyMappings.ABILITY_SLOTS[preview.slot()].getTranslatedKeyMessage()
        )
            : Component.translatable("hud.astral_skill_tree.aim_invalid");
        graphics.drawCenteredString(
            minecraft.font,
            action,
            centerX,
            top + 29,
            preview.valid() ? 0xffffd878 : 0xffff7480
        );
    }

    /**
     * Rounds to one decimal place. For example, 3.14159 becomes 31.4159, rounds to 31, then
     * becomes 3.1, and 2.25 becomes 2.3.
     */
    private static double rounded(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    private static void renderTransformationStatus(
        GuiGraphics graphics,
        Minecraft minecraft,
        PlayerSkillData data
    ) {
        // Also requires a level because the remaining time is measured against the level's game
        // time.
        if (data.activeTransformation() == null || minecraft.level == null) {
            return;
        }
        SkillDefinition definition = SkillRegistry.get(data.activeTransformation());
        // `transformationUntil` is an absolute game tick. Zero or fewer remaining ticks means the
        // form has expired, and nothing is drawn.
        long remainingTicks = data.transformationUntil() - minecraft.level.getGameTime();
        if (definition == null || remainingTicks <= 0L) {
            return;
        }
        // The full duration comes from the effect's `duration` value, defaulting to 200 ticks for
        // `ascension` and 180 otherwise, with a floor of 20 ticks. For example, 90 ticks left of
        // 180 gives a half-full bar.
        int duration = (int) Math.round(definition.effect().value(
            "duration",
            definition.effect().type().equals("ascension") ? 200.0 : 180.0
        ));
        duration = Math.max(20, duration);
        float progress = Mth.clamp((float) remainingTicks / duration, 0.0F, 1.0F);

        int width = Math.min(224, graphics.guiWidth() - 18);
        int left = graphics.guiWidth() / 2 - width / 2;
        int top = 8;
        // Keeps only the RGB of the branch colour and forces full alpha, so the border and the
        // timer bar are opaque.
        int color = 0xff000000 | (AstralUi.branchColor(definition.branch()) & 0x00ffffff);
        AstralUi.roundedBorder(graphics, left, top, width, 28, 7, color, 0xe70a1020);
        SkillNodeWidget.renderIcon(graphics, definition, left + 6, top + 5, 18);
        Component title = Component.translatable(
            "hud.astral_skill_tree.form",
            Component.translatable(definition.nameKey())
        );
        graphics.drawString(minecraft.font, title, left + 30, top + 4, 0xffffffff, false);
        Component time = Component.translatable(
            "hud.astral_skill_tree.form_remaining",
            rounded(remainingTicks / 20.0)
        );
        graphics.drawString(minecraft.font, time, left + 30, top + 15, 0xffc9d5f4, false);

        // Dark track first, then the coloured fill over it from the same left edge.
        graphics.fill(left + 4, top + 25, left + width - 4, top + 27, 0xff252d42);
        graphics.fill(
            left + 4,
            top + 25,
            left + 4 + Math.round((width - 8) * progress),
            top + 27,
            color
        );
    }

    private static void renderMana(GuiGraphics graphics, Minecraft minecraft, PlayerSkillData data) {
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        // The bar sits right of the hotbar and is at most 92 wide. It is skipped when narrower
        // than 52. For a width of 320: 320 - 251 - 10 = 59, so it is drawn. For a width of 300:
        // 49, so it is skipped.
        int hotbarRight = screenWidth / 2 + 91;
        int width = Math.min(92, screenWidth - hotbarRight - 10);
        if (width < 52) {
            return;
        }
        // A maximum of at least 1 avoids division by zero. Current mana is clamped to 0..maximum,
        // so the fill never overflows.
        int maximum = Math.max(1, ClientSkillState.maximumMana());
        int current = Mth.clamp(data.mana(), 0, maximum);
        float progress = (float) current / maximum;
        int x = hotbarRight + 6;
        int y = screenHeight - 18;

        AstralUi.roundedBorder(graphics, x, y, width, 14, 5, 0xff7057d8, 0xe70a1020);
        // The fill lives inside the 2-unit border, so its full width is `width - 4`.
        int fill = Math.round((width - 4) * progress);
        if (fill > 0) {
            AstralUi.fillRounded(graphics, x + 2, y + 2, fill, 10, 3, 0xff4e8dff);
        }
        if (fill > 4) {
            graphics.fill(x + 4, y + 3, x + 1 + fill, y + 5, 0x805bcfff);
        }

        // Soul count is added to the label only when the player has the `soul_collector` skill.
        Component label = data.hasSkill(skill("soul_collector"))
            ? Component.translatable(
            "hud.astral_skill_tree.mana_and_souls",
            current,
            maximum,
            data.souls()
        )
            : Component.translatable("hud.astral_skill_tree.mana", current, maximum);
        graphics.drawCenteredString(minecraft.font, label, x + width / 2, y + 3, 0xffffffff);
    }

    private static void renderAbilities(
        GuiGraphics graphics,
        Minecraft minecraft,
        PlayerSkillData data
    ) {
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        int hotbarRight = screenWidth / 2 + 91;
        // Uses the same width test as `renderMana`, so the ability grid and the mana bar appear
        // and disappear together.
        int width = Math.min(92, screenWidth - hotbarRight - 10);
        if (width < 52) {
            return;
        }

        int manaY = screenHeight - 18;
        List<SkillDefinition> page = ClientAbilitySlots.currentPage(data);
        boolean compact = ClientConfig.COMPACT_HUD.get();
        int size = compact ? 20 : 24;
        int gap = 3;
        // A two-column grid is centred over the mana bar. Non-compact cells are 24 wide, giving
        // `gridWidth` 51 and `gridTop = manaY - 54`, which leaves two rows plus a 3-unit gap above
        // the bar.
        int gridWidth = size * 2 + gap;
        int gridLeft = hotbarRight + 6 + (width - gridWidth) / 2;
        int gridTop = manaY - size * 2 - gap - 3;
        int pages = ClientAbilitySlots.pageCount(data);

        if (!compact) {
            // The page label shows a 1-based page number and the next-page key, and is omitted in
            // compact mode to save space.
            graphics.drawCenteredString(
                minecraft.font,
                Component.translatable(
                    "hud.astral_skill_tree.ability_page_short",
                    ClientAbilitySlots.page() + 1,
                    pages,
                    ModKeyMappings.NEXT_ABILITY_PAGE.getTranslatedKeyMessage()
                ),
                hotbarRight + 6 + width / 2,
                gridTop - 11,
                0xffbfcbee
            );
        }
        // With no level, game time falls back to 0 for the cooldown arithmetic.
        long gameTime = minecraft.level == null ? 0L : minecraft.level.getGameTime();

        for (int index = 0; index < ModKeyMappings.ABILITY_SLOTS.length; index++) {
            // Slots fill left to right, then down. For example, index 3 goes to column 1, row 1.
            // Slots beyond the current page's size are drawn empty.
            int cellX = gridLeft + (index % 2) * (size + gap);
            int cellY = gridTop + (index / 2) * (size + gap);
            SkillDefinition definition = index < page.size() ? page.get(index) : null;
            // Border priority: an empty slot is grey, the slot being aimed is gold, a flashing
            // activation is pale yellow, and otherwise the skill's branch colour.
            int border = definition == null
                ? 0xff303a55
                : AbilityTargeting.slot() == index ? 0xffffd878
                : ClientAbilitySlots.isActivationFlashing(definition.id()) ? 0xfffff3a0
                : AstralUi.branchColor(definition.branch());
            AstralUi.roundedBorder(graphics, cellX, cellY, size, size, 5, border, 0xe90a1020);
            if (definition != null) {
                SkillNodeWidget.renderIcon(graphics, definition, cellX + 3, cellY + 3, 18);
                int manaCost = SkillManager.manaCost(definition);
                int soulCost = SkillManager.soulCost(definition);
                // Remaining cooldown in ticks, never negative.
                long remainingTicks = Math.max(0L, data.cooldownUntil(definition.id()) - gameTime);
                if (remainingTicks > 0L) {
                    // Full cooldown length is the base cooldown times the client multiplier, kept
                    // at least 1 tick so the ratio below never divides by zero.
                    long maximum = Math.max(
                        1L,
                        Math.round(definition.effect().cooldownTicks() * ClientSkillState.cooldownMultiplier())
                    );
                    // The shading height is proportional to remaining cooldown and clamped to
                    // 1..size-2, so a sliver stays until the ability is ready. For example, cell
                    // 24, cooldown 100, and 50 remaining gives `ceil(22 * 0.5) = 11`, shown as
                    // `(50 + 19) / 20 = 3` seconds, rounded up.
                    int cooldownHeight = Mth.clamp(
                        (int) Math.ceil((size - 2) * Math.min(1.0, remainingTicks / (double) maximum)),
                        1,
                        size - 2
                    );
                    graphics.fill(
                        cellX + 1,
                        cellY + size - 1 - cooldownHeight,
                        cellX + size - 1,
                        cellY + size - 1,
                        0xb8070a12
                    );
                    graphics.drawCenteredString(
                        minecraft.font,
                        Long.toString((remainingTicks + 19L) / 20L),
                        cellX + size / 2,
                        cellY + 8,
                        0xffffffff
                    );
                } else if (manaCost > data.mana()) {
                    graphics.fill(cellX + 1, cellY + 1, cellX + size - 1, cellY + size - 1, 0x80451263);
                } else if (soulCost > data.souls()) {
                    graphics.fill(cellX + 1, cellY + 1, cellX + size - 1, cellY + size - 1, 0x80542d12);
                }
                // Shows the mana cost when there is one, otherwise the soul cost, in cyan or
                // orange to match.
                int cost = manaCost > 0 ? manaCost : soulCost;
                if (cost > 0) {
                    String costText = Integer.toString(cost);
                    graphics.drawString(
                        minecraft.font,
                        costText,
                        cellX + size - 2 - minecraft.font.width(costText),
                        cellY + 14,
                        manaCost > 0 ? 0xff70dfff : 0xffffb566,
                        true
                    );
                }
            }
            Component key = ModKeyMappings.ABILITY_SLOTS[index].getTranslatedKeyMessage();
            int keyWidth = minecraft.font.width(key);
            // The key label backdrop is the key text width plus 4, capped so it never passes the
            // cell border.
            graphics.fill(
                cellX + 1,
                cellY + 1,
                cellX + Math.min(size - 1, keyWidth + 4),
                cellY + 11,
                0xb8000000
            );
            graphics.drawString(
                minecraft.font,
                key,
                cellX + 3,
                cellY + 2,
                definition == null ? 0xff68728a : 0xffffffff,
                true
            );
        }
    }

    private static void renderTacticalHud(
        GuiGraphics graphics,
        Minecraft minecraft,
        PlayerSkillData data
    ) {
        // Needs the tactical HUD skill and a living entity under the crosshair; other entities
        // show nothing.
        if (!data.hasSkill(TACTICAL_HUD)
            || !(minecraft.crosshairPickEntity instanceof LivingEntity target)) {
            return;
        }
        int width = 150;
        int left = graphics.guiWidth() / 2 - width / 2;
        int top = graphics.guiHeight() / 2 + 18;
        // Health fraction clamped to 0..1. The bar is green above 35% and red at or below.
        float percent = Mth.clamp(target.getHealth() / target.getMaxHealth(), 0.0F, 1.0F);
        AstralUi.roundedBorder(graphics, left, top, width, 25, 5, 0xcc7a5ad5, 0xd70a1020);
        Component label = Component.translatable(
            "hud.astral_skill_tree.target",
            target.getDisplayName(),
            Math.ceil(target.getHealth()),
            Math.ceil(target.getMaxHealth())
        );
        graphics.drawCenteredString(minecraft.font, label, graphics.guiWidth() / 2, top + 4, 0xffffffff);
        graphics.fill(left + 7, top + 17, left + width - 7, top + 21, 0xff2b3040);
        graphics.fill(
            left + 7,
            top + 17,
            left + 7 + Math.round((width - 14) * percent),
            top + 21,
            percent > 0.35F ? 0xff55d67a : 0xfff05b65
        );
    }

    private static void renderDeathCompass(
        GuiGraphics graphics,
        Minecraft minecraft,
        PlayerSkillData data
    ) {
        // Needs the skill and both a recorded death position and a dimension.
        if (!data.hasSkill(SURVIVOR_INSTINCT)
            || data.lastDeathPosition() == null
            || data.lastDeathDimension() == null) {
            return;
        }
        Component text;
        // A death in another dimension shows a fixed message with no direction or distance.
        if (!minecraft.level.dimension().equals(data.lastDeathDimension())) {
            text = Component.translatable("hud.astral_skill_tree.death_other_dimension");
        } else {
            // Aims at the centre of the death block by adding 0.5 to its X and Z.
            double dx = data.lastDeathPosition().getX() + 0.5D - minecraft.player.getX();
            double dz = data.lastDeathPosition().getZ() + 0.5D - minecraft.player.getZ();
            // `atan2(-dx, dz)` gives a yaw in the same convention as the player's rotation: 0
            // toward +Z and 90 toward -X. Subtracting the player's yaw and wrapping gives
            // -180..180.
            double targetYaw = Math.toDegrees(Math.atan2(-dx, dz));
            double relativeYaw = Mth.wrapDegrees(targetYaw - minecraft.player.getYRot());
            // Beyond 67.5 degrees either side shows a side arrow, so a point straight behind shows
            // "→". Within 22.5 degrees shows "↑", and the band between shows "↟". For example, 40
            // degrees gives "↟".
            String arrow = relativeYaw < -67.5D
                ? "←"
                : relativeYaw > 67.5D
                ? "→"
                : Math.abs(relativeYaw) <= 22.5D ? "↑" : "↟";
            text = Component.translatable(
                "hud.astral_skill_tree.death_compass",
                arrow,
                Math.round(Math.sqrt(dx * dx + dz * dz))
            );
        }
        // The pill is sized from the text width plus 14 units of padding.
        int width = minecraft.font.width(text) + 14;
        int left = graphics.guiWidth() / 2 - width / 2;
        int top = graphics.guiHeight() - 62;
        AstralUi.fillRounded(graphics, left, top, width, 15, 5, 0xc30a1020);
        graphics.drawCenteredString(
            minecraft.font,
            text,
            graphics.guiWidth() / 2,
            top + 3,
            0xffbca5ff
        );
    }

    private static Identifier skill(String name) {
        return Identifier.fromNamespaceAndPath("astral_skill_tree", name);
    }
}
