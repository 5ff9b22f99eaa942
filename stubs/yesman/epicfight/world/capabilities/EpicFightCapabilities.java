// Stand-in for Epic Fight's capabilities: an entity's patch (made for server players on first use)
// and an item's weapon capability.
package yesman.epicfight.world.capabilities;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public final class EpicFightCapabilities {
    private static final Map<Entity, EntityPatch<?>> PATCHES = new WeakHashMap<>();
    private static final Map<Item, CapabilityItem> ITEMS = new IdentityHashMap<>();

    private EpicFightCapabilities() {
    }

    public static <T extends EntityPatch<?>> T getEntityPatch(Entity entity, Class<T> type) {
        EntityPatch<?> patch = entity instanceof ServerPlayer player
                ? PATCHES.computeIfAbsent(player, e -> new ServerPlayerPatch(player)) : PATCHES.get(entity);
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        return ITEMS.getOrDefault(stack.getItem(), CapabilityItem.EMPTY);
    }

    /** What a weapon's capability data file does in the game. */
    public static void register(Item item, CapabilityItem capability) {
        ITEMS.put(item, capability);
    }
}
