// Stand-in for Epic Fight's IdentifierProvider: the owner of event listeners.
package yesman.epicfight.api.event;

public record IdentifierProvider(String id) {
    public static IdentifierProvider constant(String id) {
        return new IdentifierProvider(id);
    }
}
