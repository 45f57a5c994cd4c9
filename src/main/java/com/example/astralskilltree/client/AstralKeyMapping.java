/*
 * Key mapping that adds nothing to KeyMapping; it passes its name, input type, key and category
 * straight through.
 */
package com.example.astralskilltree.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class AstralKeyMapping extends KeyMapping {
    public AstralKeyMapping(String name, InputConstants.Type type, int key, Category category) {
        super(name, type, key, category);
    }
}
