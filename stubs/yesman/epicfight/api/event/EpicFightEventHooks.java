// Stand-in for Epic Fight's event hooks: the typed keys of entity events.
package yesman.epicfight.api.event;

import yesman.epicfight.api.event.types.player.ComboAttackEvent;

public final class EpicFightEventHooks {
    private EpicFightEventHooks() {
    }

    public static final class Hook<E> {
    }

    public static final class Player {
        public static final Hook<ComboAttackEvent> COMBO_ATTACK = new Hook<>();

        private Player() {
        }
    }
}
