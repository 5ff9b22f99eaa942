// Stand-in for Epic Fight's ComboAttackEvent: a basic attack about to start, which a listener may cancel.
package yesman.epicfight.api.event.types.player;

public class ComboAttackEvent {
    private boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
