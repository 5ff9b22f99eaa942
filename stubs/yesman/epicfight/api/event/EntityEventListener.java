// Stand-in for Epic Fight's per-entity event listener.
package yesman.epicfight.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EntityEventListener {
    private final List<Registered<?>> listeners = new ArrayList<>();

    private record Registered<E>(EpicFightEventHooks.Hook<E> hook, Consumer<E> listener, IdentifierProvider owner) {
    }

    public <E> void registerEvent(EpicFightEventHooks.Hook<E> hook, Consumer<E> listener, IdentifierProvider owner) {
        listeners.add(new Registered<>(hook, listener, owner));
    }

    public void removeListenersBelongTo(IdentifierProvider owner) {
        listeners.removeIf(registered -> registered.owner().equals(owner));
    }

    /** Called by Epic Fight where the event happens. */
    @SuppressWarnings("unchecked")
    public <E> E post(EpicFightEventHooks.Hook<E> hook, E event) {
        for (Registered<?> registered : List.copyOf(listeners)) {
            if (registered.hook() == hook) ((Consumer<E>) registered.listener()).accept(event);
        }
        return event;
    }
}
