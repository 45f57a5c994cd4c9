// Stand-in for Forge's FMLJavaModLoadingContext: only what astral_skill_tree calls.
package net.minecraftforge.fml.javafmlmod;

import java.io.*;
import java.nio.file.*;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        try {
            // Loads at once; Forge loads registered configs later.
            spec.load(Files.createDirectories(Path.of("run/config")).resolve("astral_skill_tree-" + type.name().toLowerCase() + ".toml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
