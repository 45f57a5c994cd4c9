/*
 * Plays whole client sessions through Game's scripted lines and checks the printed output, the
 * saved skill data and the client config file. Each test starts from a wiped run folder. screens
 * keeps the text after "[screen] " (eight characters plus a space), with none for a closed screen,
 * so one string records every screen change in order.
 */
package com.example.astralskilltree;

import static org.junit.jupiter.api.Assertions.*;

import com.example.astralskilltree.client.AstralUi;
import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.config.ClientConfig.HudElement;
import com.example.astralskilltree.common.skill.SkillBranch;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ClientSideTest {
    private static final Path CLIENT = Path.of("run/config/astral_skill_tree-client.toml");

    private static String screens(String out) {
        return out.lines().filter(line -> line.startsWith("[screen]")).map(line -> line.substring(9))
                .collect(Collectors.joining(" "));
    }

    @Test
    void skillTreeOpensOverPlayAndPauseOnlyAndUnlocks() throws Exception {
        Game game = new Game(true);
        // K opens the tree and ESC closes it. ESC opens pause, K opens the tree over pause, and
        // ESC goes back to pause and then shuts it. B opens the loadout, where K does nothing.
        String out = game.run("login", "xp 100", "press K", "key ESCAPE down", "key ESCAPE down", "press K",
                "key ESCAPE down", "key ESCAPE down", "press B", "press K", "key ESCAPE down", "key ESCAPE up");
        assertEquals("SkillTreeScreen none PauseScreen SkillTreeScreen PauseScreen none AbilityLoadoutScreen none",
                screens(out));
        // 100 XP is exactly one point at the goal of 100, and the click spends it on tactical_hud,
        // leaving 0.
        assertEquals("SkillTreeScreen", screens(game.run("command skilltree", "mouse click 60 70")));
        assertTrue(game.data().hasSkill(Game.id("tactical_hud")));
        assertEquals(0, game.data().skillPoints());
        game.run("logout");
    }

    @Test
    void loadoutSwapsTwoAbilitiesAndTogglesTheTrajectory() throws Exception {
        Game game = new Game(true);
        game.run("login", "xp 600");
        game.unlock("tactical_hud", "astral_strike", "mana_well", "arcane_burst");
        // Together the three clicks must swap the first two slots and switch the trajectory off;
        // the asserts below check the new order, the saved config line and zero particles.
        String out = game.run("press B", "mouse click 20 50", "mouse click 140 50", "mouse click 210 10",
                "key ESCAPE down", "key ESCAPE up", "key Z down", "tick", "render", "key Z up", "tick");
        assertTrue(out.contains("\"30\" at 367,212") && out.contains("\"20\" at 394,212"), out);
        assertTrue(out.contains("\"Aiming Arcane Burst\"") && out.contains("particles: 0"), out);
        // Z aims the first slot, which after the swap is arcane_burst, matching "Aiming Arcane
        // Burst" above.
        assertEquals(List.of(Game.id("arcane_burst"), Game.id("astral_strike")), game.data().abilityLoadout());
        assertTrue(Files.readString(CLIENT).contains("showTargetingTrajectory = false"));
        game.run("logout");
    }

    @Test
    void hudShowsEveryElementFollowsTheConfigAndHides() throws Exception {
        Game game = new Game(true);
        game.run("login", "xp 300");
        game.unlock("tactical_hud", "survivor_instinct", "soul_collector");
        // The 4-health zombie dies to one 4-damage attack and gives soul_collector's one soul. The
        // 30-health zombie is left at 26.0/30.0. The teleport after the death gives the 11-block
        // death marker.
        String out = game.run("die", "tick 60", "tp 0 64 -10", "spawn Zombie 4", "attack 4", "spawn Zombie 30", "attack 4",
                "render");
        for (String text : new String[] {"\"0\" at 130,259", "\"Skill XP 0/100\" at 198,216", "\"100/100, 1 souls\"",
                "\"Zombie 26.0/30.0\"", "\"↑ Death point 11 blocks\"", "\"Page 1/1 [G]\""}) {
            assertTrue(out.contains(text), text + " in " + out);
        }
        // Half scale plus an offset of (10, -10) must move the progress text from 198,216 to
        // 224,238.
        ClientConfig.HUD_SCALE.set(0.5);
        ClientConfig.setHudOffset(HudElement.PROGRESS, 10, -10);
        assertTrue(game.run("render").contains("\"Skill XP 0/100\" at 224,238"));
        // No render may show the HUD while the tree is open or after F1.
        assertFalse(game.run("press K", "render", "key ESCAPE down", "key F1 down", "render", "logout").contains("Skill XP"));
    }

    @Test
    void hudEditorDragsResetsAndSaves() throws Exception {
        Game game = new Game(true);
        // Dragging from 130,260 to 140,250 moves an element by (10, -10), and the x part must
        // reach the file.
        String out = game.run("login", "press H", "mouse click 130 260", "mouse drag 140 250", "mouse release 140 250");
        assertTrue(Files.readString(CLIENT).contains("x = 10\n"));
        game.run("mouse click 140 250 1");
        assertFalse(Files.readString(CLIENT).contains("x = 10\n"));
        // After the same drag, the click at 240,20 must leave no y = -10 line saved.
        game.run("mouse click 130 260", "mouse drag 140 250", "mouse release 140 250", "mouse click 240 20");
        assertFalse(Files.readString(CLIENT).contains("y = -10\n"));
        // Only HudEditorScreen and its closing appear, because press H a second time closes the
        // editor.
        assertEquals("HudEditorScreen none", screens(out + game.run("press H", "logout")));
    }

    @Test
    void abilityKeysAimCastCancelAndTurnPages() throws Exception {
        Game game = new Game(true);
        game.run("login", "xp 1500", "advancement minecraft:story/enter_the_nether");
        game.unlock("tactical_hud", "astral_strike", "mana_well", "arcane_burst", "survivor_instinct",
                "soul_collector", "soul_nova", "ascension", "astral_form");
        // Opening the tree while Z is held must cancel the aim, so nothing is cast and mana stays
        // at 100.
        game.run("key Z down", "tick", "press K", "key Z up", "tick", "key ESCAPE down", "key ESCAPE up");
        assertEquals(100, game.data().mana());
        String out = game.run("spawn Zombie 30", "key Z down", "tick", "render", "key Z up", "tick", "render",
                "look 90", "key X down", "tick", "render", "key X up", "tick", "key C down", "tick", "render",
                "key C up", "tick", "key V down", "tick", "render", "key V up", "tick", "press G", "press Z", "render",
                "logout");
        for (String text : new String[] {"\"Zombie, 5.3 blocks, radius 1.0\"", "\"5\" at 366,206", "\"Zombie 24.0/30.0\"",
                "\"Area, 12.0 blocks, radius 3.0\"", "\"Self, radius 4.0\"", "\"Aiming Ascension\"",
                "\"Form: Astral Form\"", "\"10/150, 0 souls\"", "particles: 16"}) {
            assertTrue(out.contains(text), text + " in " + out);
        }
        // split gives one more piece than there are matches, so subtracting 1 counts exactly two
        // "Not ready" messages.
        assertEquals(2, out.split("Not ready").length - 1);
    }

    @Test
    void welcomeHintsNameTheKeysFortyTicksAfterLogin() throws Exception {
        Game game = new Game(true);
        // Nothing is said in the first 39 ticks; the next tick is the fortieth and brings the
        // hints.
        assertFalse(game.run("login", "tick 39").contains("[chat]"));
        String out = game.run("tick", "logout");
        assertTrue(out.contains("[chat] Astral Skill Tree\n[chat] ✦ Press K to open the skill tree.\n"
                + "[chat] ✦ Hold Z, X, C or V to aim"), out);
        assertTrue(out.contains("✦ G turns the ability page, B opens") && out.contains("✦ Press H to arrange"), out);
    }

    @Test
    void qualityPresetAppliesAtLoginAndPalettesRecolour() throws Exception {
        new Game(true);
        // The fresh game writes the default config, and the second, non-fresh game reads the
        // edited LOW preset, under which no Page line is drawn.
        Files.writeString(CLIENT, Files.readString(CLIENT).replace("\"HIGH\"", "\"LOW\""));
        assertFalse(new Game(false).run("login", "render", "logout").contains("Page 1/1"));
        int color = AstralUi.branchColor(SkillBranch.VANGUARD);
        // Switching the palette must change the colour that the UI gives the same branch.
        ClientConfig.COLORBLIND_MODE.set(ClientConfig.ColorblindMode.TRITANOPIA);
        assertNotEquals(color, AstralUi.branchColor(SkillBranch.VANGUARD));
    }
}
