// Stand-in for Forge's SubscribeEvent: only what astral_skill_tree calls.
package net.minecraftforge.eventbus.api.listener;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {}
