/*
 * Drives one host for the tests: run captures everything printed while scripted lines execute,
 * unlock calls the server rules directly, and data reads the player's skill data.
 */
package com.example.astralskilltree;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.example.astralskilltree.common.player.PlayerSkillData;
import com.example.astralskilltree.common.player.PlayerSkillProvider;
import com.example.astralskilltree.common.skill.SkillManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import net.minecraft.resources.Identifier;

import standin.StandInHost;

/** A stand-in game; run() returns what the host printed. */
final class Game {
    final StandInHost host;

    /** A fresh game wipes run/ first. */
    Game(boolean fresh) throws Exception {
        if (fresh && Files.exists(Path.of("run"))) {
            try (var files = Files.walk(Path.of("run"))) {
                // Reverse order deletes children before their folders, because File.delete cannot
                // remove a folder that still has entries. A failed delete only returns false.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        host = new StandInHost();
    }

    String run(String... lines) throws Exception {
        PrintStream out = System.out;
        var printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            for (String line : lines) host.run(line);
        } finally {
            // Restored in finally, so a throwing line cannot leave System.out redirected for later
            // tests.
            System.setOut(out);
        }
        // Each call starts a new buffer, so the result holds only this call's output.
        return printed.toString(UTF_8);
    }

    /** Unlocks the skills as the tree's clicks do; the rules still apply. */
    void unlock(String... skills) {
        for (String skill : skills) SkillManager.unlock(host.player, id(skill));
    }

    static Identifier id(String skill) {
        return Identifier.fromNamespaceAndPath("astral_skill_tree", skill);
    }

    PlayerSkillData data() {
        // Null when the provider has no data for the player.
        return PlayerSkillProvider.get(host.player).orElse(null);
    }
}
