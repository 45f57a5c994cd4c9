// Stand-in for Minecraft's CommandSyntaxException: only what astral_skill_tree calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
