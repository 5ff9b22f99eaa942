// Stand-in for Epic Fight's HumanoidArmature: only the right-hand tool joint.
package yesman.epicfight.model.armature;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

public class HumanoidArmature extends Armature {
    public final Joint toolR = new Joint("Tool_R");
}
