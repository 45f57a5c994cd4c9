/*
 * Mod entry point. The loader builds it with its loading context. The constructor registers the
 * common and client config specs and then the network messages, so all three are in place before
 * any world loads.
 */
package com.example.astralskilltree;

import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.config.ModConfig;
import com.example.astralskilltree.common.network.SkillNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(AstralSkillTree.MOD_ID)
public final class AstralSkillTree {
    public static final String MOD_ID = "astral_skill_tree";

    public AstralSkillTree(FMLJavaModLoadingContext context) {
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.CLIENT, ClientConfig.SPEC);
        SkillNetwork.register();
    }
}
