// Stand-in for Epic Fight's animation Layer: one player per layer; the base layer holds one layer per priority.
package yesman.epicfight.api.client.animation;

import java.util.EnumMap;
import java.util.Map;

import yesman.epicfight.api.animation.AnimationPlayer;

public class Layer {
    public final AnimationPlayer animationPlayer = new AnimationPlayer();
    private final Map<Priority, Layer> compositeLayers = new EnumMap<>(Priority.class);

    public Layer getLayer(Priority priority) {
        return compositeLayers.computeIfAbsent(priority, p -> new Layer());
    }

    public enum Priority { LOWEST, LOW, MIDDLE, HIGH, HIGHEST }
}
