// Stand-in for Epic Fight's client animation properties: only the weapon trails.
package yesman.epicfight.api.client.animation.property;

import java.util.List;

import yesman.epicfight.api.animation.property.AnimationProperty;

public final class ClientAnimationProperties {
    public static final AnimationProperty.StaticAnimationProperty<List<TrailInfo>> TRAIL_EFFECT =
            new AnimationProperty.StaticAnimationProperty<>();

    private ClientAnimationProperties() {
    }
}
