// Stand-in for Minecraft's Attributes: only attack damage.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage");

    private Attributes() {
    }
}
