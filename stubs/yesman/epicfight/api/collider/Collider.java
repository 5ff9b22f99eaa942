// Stand-in for Epic Fight's Collider: an attack phase's hit shape; none is modelled.
package yesman.epicfight.api.collider;

public abstract class Collider {
}
