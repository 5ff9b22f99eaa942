// Stand-in for Epic Fight's Armature: the skeleton an animation moves.
package yesman.epicfight.api.model;

public abstract class Armature {
}
