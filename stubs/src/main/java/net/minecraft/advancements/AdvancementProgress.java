// Stand-in for Minecraft's AdvancementProgress: only what astral_skill_tree calls.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;
    public boolean isDone() { return done; }
    /**
     * Any one criterion completes it, unlike Minecraft.
     */
    public boolean grantProgress(String criterion) { return !done && (done = true); }
}
