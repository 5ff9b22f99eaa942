// Stand-in for Epic Fight's Armatures.
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

import yesman.epicfight.model.armature.HumanoidArmature;

public final class Armatures {
    private static final HumanoidArmature HUMANOID = new HumanoidArmature();
    public static final Supplier<HumanoidArmature> BIPED = () -> HUMANOID;

    private Armatures() {
    }
}
