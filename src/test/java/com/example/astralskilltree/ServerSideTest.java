/*
 * Checks the server rules end to end through Game: config and key setup, persistence across
 * logout, death handling, turning XP into points, cleanup at login, and refused unlocks, casts and
 * loadouts. Each test starts from a wiped run folder, and most log out at the end.
 */
package com.example.astralskilltree;

import static org.junit.jupiter.api.Assertions.*;

import com.example.astralskilltree.common.config.ModConfig;
import com.example.astralskilltree.common.skill.SkillManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class ServerSideTest {
    private static final Identifier STRIKE = Game.id("astral_strike");
    private static final Identifier NETHER = Identifier.parse("minecraft:story/enter_the_nether");

    @Test
    void hostLoadsConfigsKeysHudAndCommand() throws Exception {
        Game game = new Game(true);
        assertTrue(Files.exists(Path.of("run/config/astral_skill_tree-common.toml"))
                && Files.exists(Path.of("run/config/astral_skill_tree-client.toml")));
        // Eight matches the keys named in the client welcome hints: K, B, H, G, Z, X, C and V.
        assertEquals(8, game.host.keys.mappings.size());
        String out = game.run("login", "render", "command skilltree", "logout");
        assertTrue(out.contains("\"Skill XP 0/100\" at 198,216"), out);
        assertTrue(out.contains("[screen] SkillTreeScreen"), out);
    }

    @Test
    void progressSurvivesLogoutAndLogin() throws Exception {
        Game game = new Game(true);
        game.run("login", "xp 350");
        game.unlock("tactical_hud", "astral_strike");
        // 350 XP gives three points, which the two unlocks spend. The cooldown from the cast must
        // survive a relog.
        game.run("press Z", "logout", "login");
        assertTrue(game.data().hasSkill(STRIKE));
        assertEquals(0, game.data().skillPoints());
        assertTrue(game.data().cooldownUntil(STRIKE) > 0);
        game.run("logout");
    }

    @Test
    void deathKeepsAllButTheTransformationOnlyWithKeepOnDeath() throws Exception {
        Game game = new Game(true);
        game.run("login", "xp 400", "advancement " + NETHER);
        game.unlock("survivor_instinct", "ascension");
        game.run("press Z");
        assertNotNull(game.data().activeTransformation());
        // Dying ends the ascension transformation but keeps the skill, and the teleport gives the
        // 11-block death marker.
        String out = game.run("die", "tp 0 64 -10", "render");
        assertTrue(game.data().hasSkill(Game.id("ascension")));
        assertNull(game.data().activeTransformation());
        assertTrue(out.contains("\"↑ Death point 11 blocks\""), out);
        game.run("end");
        assertTrue(game.data().hasSkill(Game.id("ascension")));
        // With keep-on-death turned off, the next death must remove the skill.
        ModConfig.KEEP_ON_DEATH.set(false);
        game.run("die");
        assertFalse(game.data().hasSkill(Game.id("ascension")));
        game.run("logout");
    }

    @Test
    void orbsFillTheBarAndEachFullGoalIsAPoint() throws Exception {
        // 40 + 70 = 110 XP passes the goal of 100 once, which earns one point and leaves 10/100.
        String out = new Game(true).run("login", "xp 40", "render", "xp 70", "render", "tick 60", "render", "logout");
        assertTrue(out.contains("\"Skill XP 40/100\""), out);
        assertTrue(out.contains("\"Skill point earned!\""), out);
        assertTrue(out.contains("\"Skill XP 10/100\""), out);
        assertTrue(out.contains("\"1\" at 130,259"), out);
    }

    @Test
    void loginSanitisesNormalisesAndRewards() throws Exception {
        Game game = new Game(true);
        game.run("login", "xp 400");
        game.unlock("tactical_hud", "vitality", "astral_strike");
        // The strike takes 100 mana down to 80, and the single regeneration in 20 ticks adds 5,
        // giving 85.
        game.run("press Z", "tick 20");
        assertEquals(85, game.data().mana());
        game.data().skills().add(Game.id("unknown"));
        // The 100 ticks let the cooldown run out, so after the relog it reads 0. The unknown id
        // added by hand must be stripped at login.
        game.run("tick 100", "advancement " + NETHER, "dimension minecraft:the_nether", "logout", "login");
        assertEquals(0, game.data().cooldownUntil(STRIKE));
        assertFalse(game.data().hasSkill(Game.id("unknown")));
        assertTrue(game.data().hasMetRequirement(NETHER));
        // The one point expected here must not change after another login and a death, so the
        // reward is granted only once.
        assertEquals(1, game.data().skillPoints());
        game.run("logout", "login", "die");
        assertEquals(1, game.data().skillPoints());
        assertEquals(24F, game.host.player.getMaxHealth());
        game.run("logout");
    }

    @Test
    void rulesRefuseUnlocksCastsAndLoadouts() throws Exception {
        Game game = new Game(true);
        game.run("login");
        game.unlock("tactical_hud");
        assertFalse(game.data().hasSkill(Game.id("tactical_hud")));
        game.run("xp 700");
        // Both must be refused, and all seven points from 700 XP remain.
        game.unlock("vitality", "ascension");
        assertEquals(7, game.data().skillPoints());
        game.unlock("tactical_hud", "astral_strike", "survivor_instinct", "soul_collector", "soul_nova");
        var player = game.host.player;
        // With no kills the player has 0 souls, so the cast is refused before any cooldown is set.
        SkillManager.activate(player, Game.id("soul_nova"), player.position());
        assertEquals(0, game.data().cooldownUntil(Game.id("soul_nova")));
        SkillManager.activate(player, STRIKE, player.position());
        long cooldown = game.data().cooldownUntil(STRIKE);
        // The second cast hits the cooldown, so 80 mana reflects a single 20-mana strike.
        SkillManager.activate(player, STRIKE, player.position());
        assertEquals(80, game.data().mana());
        game.run("tick 100");
        game.data().setMana(10);
        // With mana forced to 10 the cast is refused, and the cooldown stays as it was.
        SkillManager.activate(player, STRIKE, player.position());
        assertEquals(cooldown, game.data().cooldownUntil(STRIKE));
        // One id against a two-entry loadout fails the size check and is ignored.
        SkillManager.setLoadout(player, List.of(STRIKE));
        assertEquals(2, game.data().abilityLoadout().size());
        game.run("logout");
    }
}
