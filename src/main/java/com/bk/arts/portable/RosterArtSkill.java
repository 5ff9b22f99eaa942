/*
 * Runs a multi-stage weapon art as a chain of animation clips for each server player. A cast plays
 * the entry clip and stores a Session holding the stage, level, weapon stack and a queued route.
 * handleInput queues followup routes from player input, and the per-tick handler follows the
 * playing clip. When a queued route's window opens, the tick either starts the next stage directly
 * or re-requests casting with the commit flag set, so canExecute, isExecutableState, manaCost and
 * cast all treat the request as a continuation. A session is dropped once its clip stops, its
 * weapon or level changes, or the player is no longer eligible.
 */
package com.bk.arts.portable;

import com.bk.arts.art.ArtInput;
import com.bk.arts.art.ArtSkillSlot;
import com.bk.arts.art.GoldBreakerTiming;
import com.bk.arts.art.RosterAnimations;
import com.bk.arts.art.RosterTimeline;
import com.bk.arts.config.SkillCostConfig;
import com.bk.arts.scroll.ArtCatalogue;
import com.bk.arts.scroll.ArtStamp;
import com.bk.arts.vfx.effect.RosterEffectBindings;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.event.EntityEventListener;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.IdentifierProvider;
import yesman.epicfight.api.event.types.player.ComboAttackEvent;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Dispatches one roster art into its clip graph. */
public final class RosterArtSkill extends PortableArtSkill {
   /**
    * Holds at most one session per player, keyed weakly so the map does not keep a player object
    * reachable.
    */
   private static final Map<ServerPlayer, Session> SESSIONS = new WeakHashMap<>();
   private final RosterArtSkills.Entry entry;
   /**
    * Registering and removing under one fixed id means a second onInitiate replaces the
    * combo-cancel listener instead of adding another.
    */
   private static final IdentifierProvider IGNITION_CLICK_ID = IdentifierProvider
         .constant("bks_weapon_arts:ghostflame_mouse_attack");

   /** Creates a skill definition bound to its roster timeline entry. */
   public RosterArtSkill(WeaponInnateSkill.Builder<?> builder, RosterArtSkills.Entry entry) {
      // When the skill fires, the cast function hands the executing patch and this entry to cast.
      super(builder, patch -> cast(patch, entry), PortableErArts.BLANK_ICON);
      this.entry = entry;
   }

   @Override
   public void onInitiate(SkillContainer container, EntityEventListener listeners) {
      super.onInitiate(container, listeners);
   // Only the ghostflame_ignition art on a server patch installs a listener, because in that art
   // attack clicks are read by handleInput as followup_2. While this skill owns a live session,
   // the listener cancels the ordinary combo attack.
   if ("ghostflame_ignition".equals(this.entry.art())
      && container.getExecutor() instanceof ServerPlayerPatch patch) {
         listeners.removeListenersBelongTo(IGNITION_CLICK_ID);
         listeners.registerEvent(EpicFightEventHooks.Player.COMBO_ATTACK,
            event -> { if (this.ownsIgnitionSession(patch)) { event.cancel(); } },
            IGNITION_CLICK_ID);
      }
   }

   @Override
   public void onRemoved(SkillContainer container) {
      // Drops the listener registered in onInitiate so it does not outlive the skill.
      if ("ghostflame_ignition".equals(this.entry.art())) {
         container.getExecutor().getEventListener().removeListenersBelongTo(IGNITION_CLICK_ID);
      }
      super.onRemoved(container);
   }

   /** Checks that this skill owns the live session before blocking a normal mouse combo. */
   private boolean ownsIgnitionSession(ServerPlayerPatch patch) {
      // Blocks a combo only when three things hold: the session belongs to this instance, it is
      // still on the same stack and level, and the player still holds this art.
      Session session = SESSIONS.get(patch.getOriginal());
      return session != null && session.skill == this
         && sameWeapon(patch.getOriginal(), session)
         && eligible(patch, this);
   }

   @Override
   public boolean canExecute(SkillContainer container) {
      if (!super.canExecute(container)) {
         return false;
      }
      // On the server, a fresh cast is allowed only when no session exists. An existing session
      // allows execution only during the commit window that tick opens, so pressing the art key
      // mid-chain cannot restart it. Non-server patches defer to the base check.
      if (container.getExecutor() instanceof ServerPlayerPatch patch) {
         if (!eligible(patch, this)) {
            return false;
         }
         Session session = SESSIONS.get(patch.getOriginal());
         return session == null || session.skill == this && session.committing;
      }
      return true;
   }

   @Override
   public boolean isExecutableState(PlayerPatch<?> patch) {
      if (patch.getOriginal() instanceof ServerPlayer player) {
         Session session = SESSIONS.get(player);
         // During a commit, the base state check is replaced by only the spectator and canUseSkill
         // tests, so the continuation cast is not refused by the base check.
         if (session != null && session.skill == this && session.committing) {
            return !player.isSpectator() && patch.getEntityState().canUseSkill();
         }
      }
      return super.isExecutableState(patch);
   }

   /** Charges the magical art cost only when the clip to play has a selected effect. */
   public float manaCost(PlayerPatch<?> patch) {
      // Prices the clip that is about to play. For a fresh cast that is the entry stage; during a
      // commit with a queued route, it is the route's destination. For example, a route to stage
      // "b" is priced by clip "b", not by the clip now playing.
      String stage = this.entry.entryStage();
      if (patch.getOriginal() instanceof ServerPlayer player) {
         Session session = SESSIONS.get(player);
         if (session != null && session.skill == this && session.committing && session.queued != null) {
            stage = session.queued.to();
         }
      }
      RosterTimeline.Clip clip = RosterAnimations.timeline().stage(this.entry.art(), stage);
      // The first Gold Breaker clip counts as magical when its landing clip has a selected effect.
      // The crucible wings clip is always charged. Any other clip is charged only if it has a
      // selected effect, and otherwise costs 0.
      boolean automaticLanding = clip != null
            && "biped_weapon_skill_gold_breaker_attack1".equals(clip.id())
            && RosterEffectBindings.hasSelectedEffect("biped_weapon_skill_gold_breaker_attack1_end",
                  patch.getOriginal());
      return clip != null
            && (clip.id().equals("biped_weapon_skill_crucible_wings_attack1")
                  || automaticLanding
                  || RosterEffectBindings.hasSelectedEffect(clip.id(),
                        patch.getOriginal()))
            ? SkillCostConfig.ownMagicalArtCost()
            : 0.0F;
   }

   public void appendScrollInstructions(List<Component> tooltip) {
      RosterTimeline.Art art = RosterAnimations.timeline().art(this.entry.art());
      // Any branch starting with "followup", such as followup, followup_1 or followup_2, adds the
      // followup line. A followup_2 branch also adds the alternate line.
      if (art.connections().stream().anyMatch(route -> route.branch().startsWith("followup"))) {
         tooltip.add(Component.translatable("tooltip.bks_weapon_arts.roster_followup").withStyle(ChatFormatting.GRAY));
      }
      if (art.connections().stream().anyMatch(route -> route.branch().equals("followup_2"))) {
         tooltip.add(Component.translatable("tooltip.bks_weapon_arts.roster_alternate").withStyle(ChatFormatting.GRAY));
      }
   }

   private static boolean eligible(ServerPlayerPatch patch, RosterArtSkill skill) {
      ServerPlayer player = patch.getOriginal();
      // The stamped art on the main-hand item, after redirect, must name this skill's id. The
      // catalogue must also map that id to this exact instance, so a replaced skill object fails
      // the check.
      String id = "bks_weapon_arts:" + skill.entry.id();
      return player.isAlive()
         && !player.isSpectator()
         && player.getVehicle() == null
         && patch.getPlayerMode() == PlayerPatch.PlayerMode.EPICFIGHT
         && id.equals(PortableArts.redirect(ArtStamp.get(player.getMainHandItem())))
         && ArtCatalogue.skill(id) == skill;
   }

   /** Reports whether a combo session still belongs to the same level and weapon instance. */
   private static boolean sameWeapon(ServerPlayer player, Session session) {
      // Both comparisons use identity, so swapping to a different stack, even one with equal
      // contents, ends the session.
      return player.serverLevel() == session.level && player.getMainHandItem() == session.weapon;
   }

   /** Confirms that a custom combo can begin from the entry stage with one player action. */
   public boolean canStartWithOneAction(ServerPlayer player) {
      // Returns true only when no session is live and the entry stage has an animation. The entry
      // stage must also have no outgoing route except an "end" branch with a "clip_end" trigger,
      // since that route advances without input.
      if (SESSIONS.containsKey(player)) {
         return false;
      }
      RosterTimeline.Art art = RosterAnimations.timeline().art(this.entry.art());
      return art.connections().stream().noneMatch(route -> route.from().equals(this.entry.entryStage())
               && (!"end".equals(route.branch()) || !"clip_end".equals(route.trigger())))
            && RosterAnimations.stage(this.entry.art(), this.entry.entryStage()) != null;
   }

   /** Reports whether this skill owns the player's live session on the same weapon. */
   public boolean ownsSession(ServerPlayer player) {
      Session session = SESSIONS.get(player);
      return session != null && session.skill == this && sameWeapon(player, session);
   }

   private static void cast(ServerPlayerPatch patch, RosterArtSkills.Entry entry) {
      String id = "bks_weapon_arts:" + entry.id();
      if (!(ArtCatalogue.skill(id) instanceof RosterArtSkill skill) || !eligible(patch, skill)) {
         return;
      }
      ServerPlayer player = patch.getOriginal();
      // Without a session, the cast starts at the entry stage. With a session, it proceeds only
      // for the commit tick issues: same skill, committing, a queued route and the same weapon. It
      // then starts the route's destination, and any other cast during a session does nothing.
      Session previous = SESSIONS.get(player);
      String stage = entry.entryStage();
      if (previous != null) {
         if (previous.skill != skill || !previous.committing || previous.queued == null
            || !sameWeapon(player, previous)) {
            return;
         }
         stage = previous.queued.to();
      }
      start(patch, skill, stage);
   }

   private static void start(ServerPlayerPatch patch, RosterArtSkill skill, String stage) {
      // If the stage has no animation, nothing plays and any existing session is left as it was.
      AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor = RosterAnimations.stage(skill.entry.art(), stage);
      if (accessor == null) {
         return;
      }
      patch.playAnimationSynchronized(accessor, 0.0F);
      // A new Session replaces the old one, which resets the elapsed time, the seen flag and the
      // ended flag for the new stage.
      Session session = new Session(skill, stage, patch.getOriginal());
      RosterTimeline.Art art = RosterAnimations.timeline().art(skill.entry.art());
      // Pre-queues the stage's "end" connection, so a clip_end route can fire without any input.
      session.queued = art.connection(stage, "end");
      SESSIONS.put(patch.getOriginal(), session);
   }

   /** Queues the followup route for the session's current stage from the given input. */
   public static boolean handleInput(ServerPlayer player, ArtInput input) {
      Session session = SESSIONS.get(player);
      if (session == null) {
         return false;
      }
      ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
      if (patch == null || !sameWeapon(player, session) || !eligible(patch, session.skill)) {
         SESSIONS.remove(player);
         return false;
      }
      RosterTimeline.Art art = RosterAnimations.timeline().art(session.skill.entry.art());
      RosterTimeline.Connection route;
      if ("ghostflame_ignition".equals(session.skill.entry.art())) {
         // In the ignition art, art key presses are swallowed. A right click maps to followup_1
         // and an attack click to followup_2, and other inputs pass through.
         if (input == ArtInput.ART_PRESS || input == ArtInput.ART_RELEASE) {
            return true;
         }
         if (input != ArtInput.RIGHT_CLICK && input != ArtInput.ATTACK_CLICK) {
            return false;
         }
         route = art.connection(session.stage, input == ArtInput.RIGHT_CLICK ? "followup_1" : "followup_2");
      } else {
         if (input != ArtInput.ART_PRESS && input != ArtInput.ART_RELEASE) {
            return false;
         }
         // Other arts react only to the art key, and a release is swallowed without effect. A
         // press tries the "followup" branch first, then followup_2 while sneaking or followup_1
         // otherwise.
         if (input == ArtInput.ART_RELEASE) {
            return true;
         }
         route = art.connection(session.stage, "followup");
         if (route == null) {
            route = art.connection(session.stage, player.isShiftKeyDown() ? "followup_2" : "followup_1");
         }
      }
      RosterTimeline.Clip clip = RosterAnimations.timeline().stage(session.skill.entry.art(), session.stage);
      // The route is checked against the last elapsed time seen by tick. A valid route overwrites
      // any queued one, including the pre-queued "end" route, while a missing or expired route
      // leaves the queue unchanged.
      if (route != null && !route.expired(session.previous, clip.duration())) {
         session.queued = route;
      }
      return true;
   }

   public static void animationEnded(String clipId, LivingEntityPatch<?> patch, boolean finished) {
      if (!(patch.getOriginal() instanceof ServerPlayer player)) {
         return;
      }
      Session session = SESSIONS.get(player);
      if (session == null) {
         return;
      }
      RosterTimeline.Clip clip = RosterAnimations.timeline().stage(session.skill.entry.art(), session.stage);
      // Ignores end notices for any clip other than the session's current stage.
      if (!clip.id().equals(clipId)) {
         return;
      }
      if (finished && session.queued != null && session.queued.available(session.previous, clip.duration(), clip.duration())) {
         // Keep the session so the queued route can still fire on the next tick.
         session.ended = true;
      } else {
         // An interrupted clip, or one with no route available at full duration, ends the chain.
         SESSIONS.remove(player);
      }
   }

   public static void playerTick(PlayerTickEvent.Post event) {
      if (event.getEntity() instanceof ServerPlayer player) {
         tick(player);
      }
   }

   private static void tick(ServerPlayer player) {
      Session session = SESSIONS.get(player);
      if (session == null) {
         return;
      }
      ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
      if (patch == null || !sameWeapon(player, session) || !eligible(patch, session.skill)) {
         SESSIONS.remove(player);
         return;
      }
      RosterTimeline.Clip clip = RosterAnimations.timeline().stage(session.skill.entry.art(), session.stage);
      AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor = RosterAnimations.byName(clip.id());
      AnimationPlayer playing = patch.getAnimator().getPlayerFor(null);
      // The clip matches when the main animation's registry name equals the stage clip's. It
      // counts as completed after animationEnded marked it ended while that clip or the empty
      // animation is still current.
      boolean matches = playing != null && playing.getAnimation() != null
         && accessor.registryName().equals(playing.getAnimation().registryName());
      boolean completed = session.ended && playing != null && playing.getAnimation() != null
         && (matches || playing.getAnimation().get() == Animations.EMPTY_ANIMATION);
      if (!matches && !completed) {
         // Allow a short grace period for the clip to start before dropping the session.
         if (session.ended || session.seenClip || player.serverLevel().getGameTime()
               - session.started > Math.ceil(clip.transition() * 20.0) + 2.0) {
            SESSIONS.remove(player);
         }
         return;
      }
      session.seenClip = true;
      double current = completed ? clip.duration() : playing.getElapsedTime();
      // Elapsed time below the last reading means the clip restarted or changed, so the session is
      // abandoned.
      if (!Double.isFinite(current) || current < session.previous) {
         SESSIONS.remove(player);
         return;
      }
      // At the clip's end, the time is raised to at least the full duration, so routes whose
      // window sits at the end still open.
      double through = completed || playing.isEnd() ? Math.max(current, clip.duration()) : current;
      // Gold Breaker's strike split is checked before the normal followup.
      if (session.queued != null && GoldBreakerTiming.shouldStrike(clip.id(), current)) {
         // The strike starts the queued destination at the point GoldBreakerTiming picks, without
         // waiting for the route's window.
         start(patch, session.skill, session.queued.to());
         return;
      }
      if (session.queued != null && session.queued.available(session.previous, through, clip.duration())) {
         if ("clip_end".equals(session.queued.trigger())) {
            start(patch, session.skill, session.queued.to());
            return;
         }
         // Input-triggered routes go through the normal casting path, so cost and execution checks
         // apply, and cast reads queued.to() while committing is set.
         SkillContainer container = patch.getSkill(ArtSkillSlot.ART);
         session.committing = true;
         try {
            if (container != null && container.getSkill() == session.skill) {
               // The casting checks call back into this skill, so the commit flag must survive the call.
               container.requestCasting(patch, null);
            }
         } finally {
            // The flag and the queue are cleared even if casting throws, so a failed commit cannot
            // leave the skill permanently executable.
            session.committing = false;
            session.queued = null;
         }
         // A successful cast put a new Session in the map, or the session was removed, and the
         // newer state now owns the tick.
         if (SESSIONS.get(player) != session) {
            return;
         }
      }
      // Drop a queued route whose input window has passed.
      if (session.queued != null && session.queued.expired(through, clip.duration())) {
         session.queued = null;
      }
      // Stores this tick's time as the lower bound for the next window checks.
      session.previous = current;
      if (completed || playing.isEnd()) {
         SESSIONS.remove(player);
      }
   }

   /**
    * Each stage gets its own Session, so stage, level, weapon and start time are fixed for the
    * stage's life.
    */
   private static final class Session {
      final RosterArtSkill skill;
      final String stage;
      final ServerLevel level;
      final ItemStack weapon;
      final long started;
      /**
       * previous is the last clip time seen by tick. seenClip marks that the clip has been
       * observed playing, ended marks a finished clip that still has an available route, and
       * committing is true only inside tick's casting request.
       */
      double previous;
      boolean seenClip;
      boolean ended;
      boolean committing;
      RosterTimeline.Connection queued;

      Session(RosterArtSkill skill, String stage, ServerPlayer player) {
         this.skill = skill;
         this.stage = stage;
         this.level = player.serverLevel();
         this.weapon = player.getMainHandItem();
         this.started = this.level.getGameTime();
      }
   }

   /**
    * Subscribes the tick handler to the mod's event bus through the annotation, so every player's
    * post-tick reaches the session logic.
    */
   @EventBusSubscriber(modid = "bks_weapon_arts")
   public static final class Events {
      private Events() {
      }

      @SubscribeEvent
      public static void playerTick(PlayerTickEvent.Post event) {
         RosterArtSkill.playerTick(event);
      }
   }
}
