// Stand-in for Minecraft's AttributeInstance: only what astral_skill_tree calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<Identifier, AttributeModifier> modifiers = new HashMap<>();
    public AttributeInstance(Holder<Attribute> attribute) { this.attribute = attribute; }
    public void addOrUpdateTransientModifier(AttributeModifier m) { modifiers.put(m.id(), m); }
    public void removeModifier(Identifier id) { modifiers.remove(id); }
    /**
     * Sums every modifier onto the default whatever its operation, with no clamp to a range.
     */
    public double getValue() { return attribute.value().getDefaultValue() + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum(); }
}
