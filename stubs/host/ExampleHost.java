// The example host: does the part NeoForge, Minecraft and Epic Fight play in the game, and no more.
// It boots the mod through its start class, makes a server level and players, and ticks them.
package host;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.art.ArtSkillSlot;
import com.bk.arts.art.ArtInput;
import com.bk.arts.art.RosterAnimations;
import com.bk.arts.portable.RosterArtSkill;
import com.bk.arts.scroll.ArtStamp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.skill.SkillRegistry;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public final class ExampleHost {
    private static boolean booted;

    private ExampleHost() {
    }

    /**
     * Loads the mod once, as a client with its integrated server, beside Epic Fight and Poise &amp; Stance:
     * constructs its start class, posts the registrations it listens to and registers its subscribers.
     * Returns a new server level.
     */
    public static synchronized ServerLevel boot() {
        if (!booted) {
            FMLEnvironment.dist = Dist.CLIENT;
            // Every class carrying the annotation with this mod id goes on the game bus without
            // checking its sides; NeoForge's loader skips subscribers marked for the other side.
            List.of("epicfight", "epicfight_poise", BKWeaponArts.MODID).forEach(id -> ModList.get().setLoaded(id, true));
            // Epic Fight's start installs its own skills, among them a weapon's innate move.
            ResourceLocation sweepingEdge = ResourceLocation.parse("epicfight:sweeping_edge");
            WeaponInnateSkill.Builder<?> builder = WeaponInnateSkill.createWeaponInnateBuilder();
            builder.setRegistryName(sweepingEdge);
            SkillRegistry.SKILLS.register(sweepingEdge, new WeaponInnateSkill(builder) {});
            IEventBus modBus = BusBuilder.builder().build();
            new BKWeaponArts(modBus);
            modBus.post(new RegisterEvent());
            modBus.post(new AnimationManager.AnimationRegistryEvent());
            registerSubscribers(BKWeaponArts.class);
            booted = true;
        }
        return new ServerLevel();
    }

    /** What the loader does for each class of the mod marked as a game bus subscriber. */
    private static void registerSubscribers(Class<?> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name, false, modClass.getClassLoader());
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(modId)) NeoForge.EVENT_BUS.register(type);
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot scan the mod's classes", exception);
        }
    }

    /** One game tick: game time, then each entity's animations, then each player's tick event. */
    public static void tick(ServerLevel level) {
        level.tick();
        for (Entity entity : level.getAllEntities()) {
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
            if (patch != null) patch.getAnimator().tick();
            // Only the Post event is sent here; NeoForge also fires PlayerTickEvent.Pre before
            // each player's tick.
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    public static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        return player;
    }

    /** A stack of another mod's weapon, registered with its Epic Fight category on first use. */
    public static ItemStack weapon(String id, CapabilityItem.WeaponCategories category) {
        ResourceLocation key = ResourceLocation.parse(id);
        Item item = BuiltInRegistries.ITEM.get(key);
        // An unknown id gives null only in this stub; Minecraft's item registry gives air instead
        // and is frozen after loading, so registering here would throw there.
        if (item == null) {
            item = BuiltInRegistries.ITEM.register(key, new Item(new Item.Properties()));
            EpicFightCapabilities.register(item, new CapabilityItem(category));
        }
        return new ItemStack(item);
    }

    public static ItemStack item(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    /** A smithing recipe read from the mod's data, through the serializer its type names. */
    public static SmithingRecipe recipe(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        // Reads one recipe file from the classpath when asked, while Minecraft loads every recipe
        // from data packs through its recipe manager.
        try (InputStream stream = ExampleHost.class.getResourceAsStream("/data/" + key.namespace() + "/recipe/" + key.path() + ".json")) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            return (SmithingRecipe) BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()))
                    .codec().decode(json);
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot read recipe " + id, exception);
        }
    }

    /** The roster clip the entity plays, or null. */
    public static String playing(LivingEntity entity) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        return RosterAnimations.nameOf(patch.getAnimator().getPlayerFor(null).getAnimation());
    }

    public static void main(String[] args) {
        ServerLevel level = boot();
        System.out.println("Built " + RosterAnimations.accessors().size() + " roster clips");
        ServerPlayer player = player(level);
        ItemStack scroll = ArtStamp.stamped(item("bks_weapon_arts:art_scroll"), "bks_weapon_arts:waterfowl_dance");
        ItemStack weapon = weapon("er_animations:claymore", CapabilityItem.WeaponCategories.GREATSWORD);
        ItemStack smithed = recipe("bks_weapon_arts:art_scroll").assemble(new SmithingRecipeInput(scroll, weapon, ItemStack.EMPTY), null);
        player.setItemInHand(InteractionHand.MAIN_HAND, smithed);
        System.out.println("Smithed " + BuiltInRegistries.ITEM.getKey(smithed.getItem()) + " with " + ArtStamp.get(smithed));
        tick(level);
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        patch.getSkill(ArtSkillSlot.ART).requestCasting(patch, null);
        String shown = null;
        for (int tick = 1; tick <= 60; tick++) {
            if (tick == 10) RosterArtSkill.handleInput(player, ArtInput.ART_PRESS);
            tick(level);
            String now = playing(player);
            if (now != null && !now.equals(shown)) System.out.println("tick " + tick + ": playing " + now);
            shown = now;
        }
    }
}
