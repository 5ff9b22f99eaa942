package com.bk.arts.vfx;

import com.bk.arts.BKWeaponArts;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Stages an effect's stagger reaction for Poise &amp; Stance through its optional
 * {@code StaggerReactions} API, looked up by reflection. Without that API every hook is inert.
 */
public final class StaggerContext {

    /**
     * Per thread. Null means no with() scope is open on this thread.
     */
    private static final ThreadLocal<String> CURRENT = new ThreadLocal<>();

    private static boolean checked;
    private static Method capture, stage;

    private StaggerContext() {}

    private static boolean available() {
        // The probe runs once. After failed() clears the methods, available() stays false for the
        // session because checked stays true.
        if (!checked) {
            checked = true;
            try {
                // Probed without initialising the class.
                Class<?> api = Class.forName("com.epicfightaddon.api.StaggerReactions", false,
                        StaggerContext.class.getClassLoader());
                capture = api.getMethod("captureEffect", LivingEntity.class);
                stage = api.getMethod("stage", LivingEntity.class, String.class, Vec3.class);
            } catch (ReflectiveOperationException | LinkageError ignored) {
                capture = null;
                stage = null;
            }
        }
        // stage is set and cleared together with capture, so a non-null capture means stage is set
        // too.
        return capture != null;
    }

    /** A linked API failed after probing: treat it as absent from now on. */
    private static void failed(Throwable error) {
        capture = null;
        stage = null;
        BKWeaponArts.LOGGER.warn(
                "Poise reaction API unavailable; retaining normal effect poise damage", error);
    }

    /** The caster's current reaction token, or "" if there is none. Inside {@link #with} the
     *  scoped value is returned instead, so nested effects keep the original cast's reaction. */
    public static String capture(LivingEntity caster) {
        // A scoped value wins even for a null caster. A scoped "" is returned as is and does not
        // fall back to the caster.
        if (CURRENT.get() != null) return CURRENT.get();
        if (caster == null || !available()) return "";
        try {
            String reaction = (String) capture.invoke(null, caster);
            return reaction == null ? "" : reaction;
        } catch (ReflectiveOperationException | LinkageError error) {
            failed(error);
            return "";
        }
    }

    /**
     * Stages a reaction and its origin on the target. A null reaction is captured from the caster;
     * an empty one is staged as none, leaving Poise &amp; Stance to choose its ordinary reaction.
     */
    public static void stage(LivingEntity target, LivingEntity caster, String reaction, Vec3 origin) {
        // capture() never returns null, so reaction is non-null from here on.
        if (reaction == null) reaction = capture(caster); // nested effects stay attached to the original cast
        if (!available()) return;
        // "" goes to the API as null.
        if (reaction.isEmpty()) reaction = null;
        try {
            stage.invoke(null, target, reaction, origin);
        } catch (ReflectiveOperationException | LinkageError error) {
            failed(error);
        }
    }

    /** Removes whatever reaction is staged on the target. */
    public static void clear(LivingEntity target) {
        if (!available()) return;
        try {
            stage.invoke(null, target, null, null);
        } catch (ReflectiveOperationException | LinkageError error) {
            failed(error);
        }
    }

    /** Runs {@code work} with {@code value} as the current reaction, restoring the previous one afterwards. */
    public static <T> T with(String value, Supplier<T> work) {
        String old = CURRENT.get();
        CURRENT.set(value);
        try {
            return work.get();
        } finally {
            // Removing the value, rather than storing null, leaves the thread with no scope, so
            // capture() falls back to the caster again. Nested calls each restore their own outer
            // value.
            if (old == null) {
                CURRENT.remove();
            } else {
                CURRENT.set(old);
            }
        }
    }
}
