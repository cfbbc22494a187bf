/*
 * Runs a hostile mob that grabs a nearby player and pins them in place. Its animation mode,
 * behavior mode, choke flag, choke counter and stun flag live in field_6011, and the remaining
 * counters are plain fields. On the server side, method_5773 gives an active choke first priority,
 * then a running stun countdown, then a handler chosen by getBehaviorMode. triggerChoke starts a
 * choke; it ends through breakFree (which stuns and later turns the mob into a hunter), through
 * losing the victim, or through a 140-tick timeout outside default mode. The watcher, blind-spot,
 * creeper and bluffing-hunter paths end in silentDespawn. A hunter that loses its player ends in
 * onPlayerEscaped, which records a cooldown with ChokeSpookDirector before removal.
 */
package com.bridatix.choke.entity;

import com.bridatix.choke.director.ChokeSounds;
import com.bridatix.choke.director.ChokeSpookDirector;
import com.bridatix.choke.director.ModSounds;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class TheChokeEntity extends class_1588 {
    /**
     * Values for ANIM_MODE. setAnimMode maps RUN to speed 0.42, WALK to 0.20 and the rest to 0.24
     * on the field_23719 attribute, and CHOKE starts a choke.
     */
    public static final int MODE_AUTO = 0;
    public static final int MODE_IDLE = 1;
    public static final int MODE_WALK = 2;
    public static final int MODE_RUN = 3;
    public static final int MODE_CHOKE = 4;
    public static final int MODE_STALK = 5;

    /**
     * Values for BEHAVIOR_MODE. method_5773 switches on them, so any stored value outside 1 to 4
     * runs the default branch.
     */
    public static final int BEHAVIOR_DEFAULT = 0;
    public static final int BEHAVIOR_WATCHER = 1;
    public static final int BEHAVIOR_BLIND_SPOT = 2;
    public static final int BEHAVIOR_CREEPER = 3;
    public static final int BEHAVIOR_HUNTER = 4;

    /**
     * Keys registered for this class in field_6011. method_5693 seeds them, and every read or
     * write of these five values goes through field_6011 rather than a plain field.
     */
    private static final class_2940<Integer> ANIM_MODE = class_2945.method_12791(TheChokeEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> CHOKING = class_2945.method_12791(TheChokeEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> CHOKE_TICKS = class_2945.method_12791(TheChokeEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> BEHAVIOR_MODE = class_2945.method_12791(TheChokeEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> STUNNED = class_2945.method_12791(TheChokeEntity.class, class_2943.field_13323);

    /**
     * Incremented once per update only on the side where method_8608 is true; nothing in this
     * class reads it.
     */
    public float idleProgress = 0f;
    /**
     * Updates before a new choke may start from the default proximity check or the hunter chase.
     * triggerChoke sets it to 120 and stun recovery to 25, and it counts down on every server
     * update, even while choking or stunned.
     */
    private int attackCooldown = 0;
    /**
     * Stun countdown, set to 70 by breakFree. STUNNED is written next to it rather than derived
     * from it, so both must be changed together (setStunTicks does this).
     */
    private int stunTicks = 0;
    /**
     * Shared by watcher and creeper modes. Watcher decays it by one per unobserved update, while
     * creeper resets it to zero.
     */
    private int stareTicks = 0;
    /**
     * -1 means the blind-spot turn has not been triggered; any positive value is a running
     * countdown to despawn.
     */
    private int turnAroundDelay = -1;
    private int hiddenTicks = 0;
    /**
     * Counts updates with no eligible player, and separately counts each update in watcher,
     * blind-spot and creeper modes toward their age limits.
     */
    private int lifespanTicks = 0;
    /**
     * Incremented by each breakFree. While it is zero, a hunter gets an ambush pause and needs 42
     * blocks of distance to count as escaped instead of 32.
     */
    private int chokeAttempts = 0;
    /**
     * Preferred target for getBoundOrNearestPlayer; null falls back to the nearest player.
     */
    private UUID boundPlayerUuid = null;
    private UUID chokeVictimUuid = null;
    private boolean bluff = false;
    private boolean lethalChoke = false;
    /**
     * -1 until the bluff starts, then a countdown to despawn.
     */
    private int bluffTicks = -1;
    private int huntAge = 0;
    /**
     * Integer.MIN_VALUE marks the ambush length as not yet rolled; tickHunter rolls it on first
     * use and never restores the marker.
     */
    private int ambushTicks = Integer.MIN_VALUE;
    private int dashTicks = 0;
    private int dashCooldown = 0;

    /**
     * Only read by tickHunter, so a bluff has effect only in BEHAVIOR_HUNTER.
     */
    public void setBluff(boolean v) {
        this.bluff = v;
    }

    public TheChokeEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 20;
        this.method_49477(1.25f);
    }

    /**
     * Starts from class_1588.method_26918 and overrides four attributes. The field_23719 base of
     * 0.24 matches what setAnimMode restores for AUTO, IDLE, STALK and CHOKE.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 60.0)
                .method_26868(class_5134.field_23719, 0.24)
                .method_26868(class_5134.field_23721, 7.0)
                .method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(ANIM_MODE, MODE_AUTO);
        this.field_6011.method_12784(CHOKING, false);
        this.field_6011.method_12784(CHOKE_TICKS, 0);
        this.field_6011.method_12784(BEHAVIOR_MODE, BEHAVIOR_DEFAULT);
        this.field_6011.method_12784(STUNNED, false);
    }

    @Override
    protected void method_5959() {
        // Every custom goal here checks the behavior mode, so the goal selectors drive the mob
        // only in default mode (and the target goal also in hunter mode); other modes are steered
        // by method_5773's handlers.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new TheChokeEntity.ChokeMeleeGoal(this, 1.25, false));
        this.field_6201.method_6277(3, new TheChokeEntity.ChokeWanderGoal(this, 0.7));
        this.field_6201.method_6277(4, new TheChokeEntity.ChokeLookAtPlayerGoal(this, 16.0f));
        this.field_6201.method_6277(5, new TheChokeEntity.ChokeLookAroundGoal(this));
        this.field_6185.method_6277(1, new TheChokeEntity.ChokeTargetGoal(this));
    }

    public int getAnimMode() {
        return this.field_6011.method_12789(ANIM_MODE);
    }

    /**
     * Writes the mode before the side effects. CHOKE calls triggerChoke only when not already
     * choking, so repeating it does not restart the counter. RUN changes speed but leaves CHOKING
     * as it is. WALK and the rest clear CHOKING but not CHOKE_TICKS or the victim.
     */
    public void setAnimMode(int mode) {
        this.field_6011.method_12778(ANIM_MODE, mode);
        if (mode == MODE_CHOKE) {
            if (!this.isChoking()) {
                this.triggerChoke();
            }
        } else if (mode == MODE_RUN) {
            this.method_5996(class_5134.field_23719).method_6192(0.42);
        } else if (mode == MODE_WALK) {
            this.method_5996(class_5134.field_23719).method_6192(0.20);
            this.field_6011.method_12778(CHOKING, false);
        } else {
            this.method_5996(class_5134.field_23719).method_6192(0.24);
            this.field_6011.method_12778(CHOKING, false);
        }
    }

    public int getBehaviorMode() {
        return this.field_6011.method_12789(BEHAVIOR_MODE);
    }

    /**
     * Hunter forces the run animation, and watcher or blind spot force idle and stop navigation.
     * Creeper and default leave the animation untouched.
     */
    public void setBehaviorMode(int mode) {
        this.field_6011.method_12778(BEHAVIOR_MODE, mode);
        if (mode == BEHAVIOR_HUNTER) {
            this.setAnimMode(MODE_RUN);
        } else if (mode == BEHAVIOR_WATCHER || mode == BEHAVIOR_BLIND_SPOT) {
            this.setAnimMode(MODE_IDLE);
            this.method_5942().method_6340();
        }
    }

    public boolean isChoking() {
        return this.field_6011.method_12789(CHOKING);
    }

    public int getChokeTicks() {
        return this.field_6011.method_12789(CHOKE_TICKS);
    }

    public boolean isStunned() {
        return this.field_6011.method_12789(STUNNED);
    }

    public void setStunned(boolean stunned) {
        this.field_6011.method_12778(STUNNED, stunned);
    }

    public int getStunTicks() {
        return this.stunTicks;
    }

    public void setStunTicks(int ticks) {
        this.stunTicks = ticks;
        this.setStunned(ticks > 0);
    }

    public int getChokeAttempts() {
        return this.chokeAttempts;
    }

    public void setBoundPlayer(@Nullable class_1657 player) {
        this.boundPlayerUuid = player != null ? player.method_5667() : null;
    }

    @Nullable
    public class_1657 getBoundOrNearestPlayer() {
        if (this.boundPlayerUuid != null) {
            class_1657 p = this.method_37908().method_18470(this.boundPlayerUuid);
            if (p != null && p.method_5805() && !p.method_7337() && !p.method_7325()) {
                return p;
            }
        }
        class_1657 nearest = this.method_37908().method_18460(this, 64.0);
        if (nearest != null && nearest.method_5805() && !nearest.method_7337() && !nearest.method_7325()) {
            return nearest;
        }
        return null;
    }

    /**
     * The victim may be null here; the choke then starts without a target, and the next update
     * looks for a player within 4 blocks or removes the mob.
     */
    public void triggerChoke() {
        this.triggerChoke(this.getBoundOrNearestPlayer());
    }

    public void triggerChoke(@Nullable class_1657 victim) {
        this.field_6011.method_12778(CHOKING, true);
        this.field_6011.method_12778(CHOKE_TICKS, 0);
        this.field_6011.method_12778(ANIM_MODE, MODE_CHOKE);
        this.chokeVictimUuid = victim != null ? victim.method_5667() : null;
        // About a 35% chance, fixed when the choke starts; it only matters at the 140-tick timeout
        // outside default mode.
        this.lethalChoke = this.field_5974.method_43057() < 0.35f;
        this.attackCooldown = 120;
        this.method_5942().method_6340();

        // Snaps all three yaw values at once so the mob faces the victim immediately instead of
        // turning over several updates.
        if (victim != null) {
            float facingYaw = ChokeSpookDirector.calculateYawTowards(
                    this.method_23317(), this.method_23321(),
                    victim.method_23317(), victim.method_23321()
            );
            this.method_36456(facingYaw);
            this.method_5847(facingYaw);
            this.method_5636(facingYaw);
        }

        // Sounds are played only on the side where method_8608 is false.
        if (!this.method_37908().method_8608()) {
            this.method_37908().method_43128(
                    null,
                    this.method_23317(), this.method_23318() + 2.0, this.method_23321(),
                    class_3417.field_38075,
                    class_3419.field_15251,
                    2.0f,
                    0.70f
            );
            this.method_37908().method_43128(
                    null,
                    this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                    class_3417.field_38068,
                    class_3419.field_15251,
                    2.0f,
                    0.80f
            );
        }
    }

    /**
     * Ends the choke and stuns the mob for 70 updates. setAnimMode(MODE_IDLE) sets speed 0.24, and
     * the later line must override it to 0 so the stunned mob cannot walk; recovery restores 0.42.
     */
    public void breakFree(class_1657 player) {
        this.field_6011.method_12778(CHOKING, false);
        this.field_6011.method_12778(CHOKE_TICKS, 0);
        this.chokeVictimUuid = null;
        this.chokeAttempts++;
        this.stunTicks = 70;
        this.setStunned(true);
        this.setAnimMode(MODE_IDLE);
        this.method_5942().method_6340();
        this.method_5996(class_5134.field_23719).method_6192(0.0);
        this.hiddenTicks = 0;

        // Shoves the mob away from the player. If both stand at the same point (squared length
        // under 0.0001), it uses the reverse of the player's horizontal look. The vector is
        // normalised in 3D but only x and z are used, so a height difference shrinks the shove.
        // Example: offset (3,0,4) gives (0.45, 0.28, 0.6).
        class_243 push = this.method_19538().method_1020(player.method_19538());
        if (push.method_1027() < 0.0001) {
            class_243 look = player.method_5828(1.0f);
            push = new class_243(-look.field_1352, 0.0, -look.field_1350);
        }
        push = push.method_1029().method_1021(0.75);
        this.method_5762(push.field_1352, 0.28, push.field_1350);
        this.field_6037 = true;

        this.method_37908().method_43128(
                null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_14999,
                class_3419.field_15248,
                1.2f,
                0.90f
        );
        this.method_37908().method_43128(
                null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_14797,
                class_3419.field_15251,
                1.0f,
                0.70f
        );
    }

    /**
     * method_43048(3) yields 0 to 2, so the cooldown is 1 to 3 days of 24000 ticks. Example: time
     * 10000 with roll 1 gives 10000 + 48000 = 58000. Removal happens on every side, even when no
     * cooldown was recorded.
     */
    public void onPlayerEscaped(class_1657 player) {
        if (!this.method_37908().method_8608() && player instanceof class_3222) {
            class_3222 serverPlayer = (class_3222) player;
            long currentDayTime = this.method_37908().method_8532();
            long days = 1 + this.field_5974.method_43048(3);
            long cooldownTicks = days * 24000L;
            long until = currentDayTime + cooldownTicks;
            ChokeSpookDirector.setEscapeCooldown(serverPlayer.method_5667(), until);
        }
        this.method_31472();
    }

    /**
     * Removes the mob without recording any escape cooldown.
     */
    private void silentDespawn() {
        this.method_31472();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!this.method_37908().method_8608()) {
            int mode = getBehaviorMode();
            if (mode == BEHAVIOR_WATCHER || mode == BEHAVIOR_BLIND_SPOT || mode == BEHAVIOR_CREEPER) {
                this.silentDespawn();
                return false;
            }
        }
        return super.method_5643(source, amount);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (!this.isChoking() && !this.isStunned()) {
            this.triggerChoke(player);
            return class_1269.field_5812;
        }
        return super.method_5992(player, hand);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The client side only advances idleProgress; all behavior below runs on the server.
        if (this.method_37908().method_8608()) {
            this.idleProgress += 1.0f;
            return;
        }

        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        if (this.isChoking()) {
            int ticks = this.getChokeTicks() + 1;
            this.field_6011.method_12778(CHOKE_TICKS, ticks);
            this.method_5942().method_6340();

            class_1657 victim = null;
            // Keeps the stored victim unless it is missing, fails method_5805, or is farther than
            // 5 blocks; it is then replaced by the nearest player within 4 blocks. Example: a
            // victim at 5.5 blocks with nobody within 4 ends the choke below.
            if (this.chokeVictimUuid != null) {
                victim = this.method_37908().method_18470(this.chokeVictimUuid);
            }
            if (victim == null || !victim.method_5805() || this.method_5739(victim) > 5.0) {
                victim = this.method_37908().method_18460(this, 4.0);
                if (victim != null) {
                    this.chokeVictimUuid = victim.method_5667();
                }
            }

            // No usable victim ends the choke by removing the mob, not by stunning it.
            if (victim == null || victim.method_29504() || victim.method_6032() <= 0.0f) {
                this.field_6011.method_12778(CHOKING, false);
                this.field_6011.method_12778(CHOKE_TICKS, 0);
                this.chokeVictimUuid = null;
                this.method_31472();
                return;
            }

            float facingYaw = ChokeSpookDirector.calculateYawTowards(
                    this.method_23317(), this.method_23321(),
                    victim.method_23317(), victim.method_23321()
            );
            this.method_36456(facingYaw);
            this.method_5847(facingYaw);
            this.method_5636(facingYaw);

            // Zeroes the victim's horizontal motion and allows only downward vertical motion. The
            // three effects last 15 to 40 updates and are reapplied every update, so they fade
            // soon after the choke ends.
            if (!victim.method_7337() && !victim.method_7325()) {
                victim.method_18800(0.0, Math.min(victim.method_18798().field_1351, 0.0), 0.0);
                victim.field_6037 = true;
                victim.method_6092(new class_1293(class_1294.field_5909, 15, 6, false, false, false));
                victim.method_6092(new class_1293(class_1294.field_5901, 15, 3, false, false, false));
                victim.method_6092(new class_1293(class_1294.field_38092, 40, 0, false, false, false));

                // One damage every 20 updates, at ticks 20, 40 and so on; by the timeout at 141
                // that adds up to seven hits.
                if (ticks % 20 == 0) {
                    victim.method_5643(this.method_48923().method_48822(), 1.0f);
                    this.method_37908().method_43128(
                            null,
                            victim.method_23317(), victim.method_23318(), victim.method_23321(),
                            class_3417.field_38068,
                            class_3419.field_15251,
                            1.5f,
                            1.20f
                    );
                }
            }

            // In BEHAVIOR_DEFAULT a choke never times out. It ends only when the victim is lost or
            // breaks free. This branch does not repeat the creative or spectator check above.
            if (ticks > 140 && this.getBehaviorMode() != BEHAVIOR_DEFAULT) {
                // Lethal chokes deal 12 damage and record no cooldown. The other outcome applies
                // two effects, plays relief sounds, and gives a class_3222 victim a 6000-tick
                // cooldown. Both paths then clear the choke and remove the mob.
                if (this.lethalChoke) {
                    victim.method_5643(this.method_48923().method_48822(), 12.0f);
                } else if (this.method_37908() instanceof class_3218) {
                    class_3218 serverWorld = (class_3218) this.method_37908();
                    victim.method_6092(new class_1293(class_1294.field_5919, 120, 0, false, false, false));
                    victim.method_6092(new class_1293(class_1294.field_5916, 160, 0, false, false, false));
                    ChokeSounds.relieved(serverWorld, this.method_19538());
                    ChokeSounds.breath(serverWorld, victim.method_19538());
                    if (victim instanceof class_3222) {
                        class_3222 serverPlayer = (class_3222) victim;
                        ChokeSpookDirector.setEscapeCooldown(serverPlayer.method_5667(), this.method_37908().method_8532() + 6000L);
                    }
                }
                this.field_6011.method_12778(CHOKING, false);
                this.field_6011.method_12778(CHOKE_TICKS, 0);
                this.chokeVictimUuid = null;
                this.method_31472();
            }
            return;
        }

        // Horizontal motion is kept while stunTicks counts 69 down to 65, so the breakFree shove
        // plays out for five updates before the mob is held still from 64 on.
        if (this.isStunned()) {
            this.stunTicks--;
            this.method_5942().method_6340();
            if (this.stunTicks < 65) {
                this.method_18800(0.0, Math.min(this.method_18798().field_1351, 0.0), 0.0);
            }
            // A STUNNED flag with stunTicks already at 0 or below recovers on its first update,
            // because the decrement lands at or below zero.
            if (this.stunTicks <= 0) {
                this.setStunned(false);
                // Recovery escalates into an aggressive run.
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38075, class_3419.field_15251, 1.8f, 0.75f);
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38068, class_3419.field_15251, 1.8f, 0.85f);
                // Stun recovery always escalates into hunter mode with a short 25-update cooldown,
                // so the player gets little time before the next grab.
                this.setBehaviorMode(BEHAVIOR_HUNTER);
                this.setAnimMode(MODE_RUN);
                this.method_5996(class_5134.field_23719).method_6192(0.42);
                this.attackCooldown = 25;
                this.hiddenTicks = 0;
            }
            return;
        }

        class_1657 player = this.getBoundOrNearestPlayer();
        // With no eligible player, default mode waits forever, while every other mode despawns
        // after 600 such updates.
        if (player == null) {
            this.lifespanTicks++;
            if (this.lifespanTicks > 600 && this.getBehaviorMode() != BEHAVIOR_DEFAULT) {
                this.silentDespawn();
            }
            return;
        }

        int behavior = this.getBehaviorMode();
        switch (behavior) {
            case BEHAVIOR_WATCHER:
                tickWatcher(player);
                break;
            case BEHAVIOR_BLIND_SPOT:
                tickBlindSpot(player);
                break;
            case BEHAVIOR_CREEPER:
                tickCreeper(player);
                break;
            case BEHAVIOR_HUNTER:
                tickHunter(player);
                break;
            default:
                // Default mode grabs only from MODE_AUTO, once attackCooldown has expired and the
                // player is within 2.2 blocks.
                if (this.attackCooldown <= 0 && this.getAnimMode() == MODE_AUTO && this.method_5739(player) <= 2.2) {
                    this.triggerChoke();
                }
                break;
        }
    }

    /**
     * Stands still and watches. It despawns after 600 updates, when the player comes within 22
     * blocks, or once stareTicks reaches 35. A dot above 0.96 means looking within about 16
     * degrees of it. Glances add up because stareTicks only decays by one per update: 20 updates
     * of staring, then 5 away, leaves 15.
     */
    private void tickWatcher(class_1657 player) {
        this.lifespanTicks++;
        if (this.lifespanTicks > 600) {
            this.silentDespawn();
            return;
        }

        this.method_5942().method_6340();
        this.method_18800(0.0, Math.min(this.method_18798().field_1351, 0.0), 0.0);
        this.method_5988().method_6230(
                player.method_23317(),
                player.method_23320(),
                player.method_23321(),
                40.0f,
                40.0f
        );

        double dist = this.method_5739(player);
        if (dist <= 22.0) {
            this.silentDespawn();
            return;
        }

        double dot = this.calculatePlayerLookDot(player);
        boolean canSee = this.hasLineOfSightFrom(player);

        if (dot > 0.96 && canSee) {
            this.stareTicks++;
            if (this.stareTicks >= 35) {
                this.silentDespawn();
            }
        } else if (this.stareTicks > 0) {
            this.stareTicks--;
        }
    }

    /**
     * Once the player looks within about 57 degrees (dot above 0.55) with sight, a one-time
     * 12-update countdown starts in STALK pose. It runs even if the player looks away and despawns
     * the mob on the 12th update, counting the triggering one. Coming within 2.2 blocks or 350
     * updates also despawns it.
     */
    private void tickBlindSpot(class_1657 player) {
        this.lifespanTicks++;
        if (this.lifespanTicks > 350) {
            this.silentDespawn();
            return;
        }

        this.method_5942().method_6340();
        this.method_18800(0.0, Math.min(this.method_18798().field_1351, 0.0), 0.0);
        this.method_5988().method_6230(
                player.method_23317(),
                player.method_23320(),
                player.method_23321(),
                40.0f,
                40.0f
        );

        double dot = this.calculatePlayerLookDot(player);
        boolean canSee = this.hasLineOfSightFrom(player);

        if (dot > 0.55 && canSee && this.turnAroundDelay == -1) {
            this.turnAroundDelay = 12;
            this.setAnimMode(MODE_STALK);
        }

        if (this.turnAroundDelay > 0) {
            this.turnAroundDelay--;
            if (this.turnAroundDelay == 0) {
                this.silentDespawn();
                return;
            }
        }

        if (this.method_5739(player) <= 2.2) {
            this.silentDespawn();
        }
    }

    /**
     * While observed (dot above 0.60 with sight) it freezes and despawns after 35 consecutive
     * observed updates or when within 14 blocks. When unobserved it walks toward the player,
     * re-pathing every 15 updates or when method_23966 is false, and it freezes in STALK within
     * 5.5 blocks. It lives at most 800 updates.
     */
    private void tickCreeper(class_1657 player) {
        this.lifespanTicks++;
        if (this.lifespanTicks > 800) {
            this.silentDespawn();
            return;
        }

        double dot = this.calculatePlayerLookDot(player);
        boolean canSee = this.hasLineOfSightFrom(player);
        boolean isObserved = dot > 0.60 && canSee;

        if (isObserved) {
            this.method_5942().method_6340();
            this.method_18800(0.0, Math.min(this.method_18798().field_1351, 0.0), 0.0);

            // A mob already frozen in STALK keeps that pose when observed; otherwise it switches
            // to IDLE.
            if (this.getAnimMode() != MODE_STALK) this.setAnimMode(MODE_IDLE);

            this.method_5988().method_6230(
                    player.method_23317(),
                    player.method_23320(),
                    player.method_23321(),
                    40.0f,
                    40.0f
            );

            this.stareTicks++;
            double dist = this.method_5739(player);

            if (this.stareTicks >= 35 || dist <= 14.0) {
                this.silentDespawn();
            }
        } else {
            this.stareTicks = 0;

            double dist = this.method_5739(player);
            if (dist <= 5.5) {
                this.method_5942().method_6340();
                this.method_18800(0.0, Math.min(this.method_18798().field_1351, 0.0), 0.0);
                this.setAnimMode(MODE_STALK);
            } else {
                this.setAnimMode(MODE_WALK);
                this.method_5996(class_5134.field_23719).method_6192(0.20);

                if (this.field_6012 % 15 == 0 || !this.method_5942().method_23966()) {
                    this.method_5942().method_6335(player, 1.0);
                }
            }

            this.method_5988().method_6230(
                    player.method_23317(),
                    player.method_23320(),
                    player.method_23321(),
                    30.0f,
                    30.0f
            );
        }
    }

    private void tickHunter(class_1657 player) {
        this.huntAge++;

        // While the bluff countdown runs, tickBluff returns true and the whole chase below is
        // skipped.
        if (this.bluff && this.tickBluff(player)) return;

        double distToPlayer = this.method_5739(player);
        // Rolled once. Before any breakFree the ambush lasts 50 to 159 updates (example: roll 30
        // gives 80); after a breakFree it is 0, so a recovered hunter charges at once.
        if (this.ambushTicks == Integer.MIN_VALUE) {
            this.ambushTicks = this.chokeAttempts == 0 ? 50 + this.field_5974.method_43048(110) : 0;
        }

        if (this.ambushTicks > 0) {
            this.ambushTicks--;
            this.method_5942().method_6340();
            this.method_18800(0.0, Math.min(this.method_18798().field_1351, 0.0), 0.0);
            if (this.getAnimMode() != MODE_STALK) this.setAnimMode(MODE_STALK);
            this.method_5988().method_6230(
                    player.method_23317(),
                    player.method_23320(),
                    player.method_23321(),
                    40.0f,
                    40.0f
            );
            // The ambush ends with a stinger sound and a 45-update dash.
            if (this.ambushTicks == 0 && this.method_37908() instanceof class_3218) {
                ChokeSounds.stinger((class_3218) this.method_37908(), this.method_19538());
                this.dashTicks = 45;
            }
            return;
        }

        // A dash needs no dash in progress, an expired cooldown, a distance between 6 and 28
        // blocks, and a 1-in-45 roll per update. It lasts 20 to 34 updates, and its cooldown of
        // 100 to 219 starts counting down during the dash.
        if (this.dashCooldown > 0) this.dashCooldown--;
        if (this.dashTicks <= 0 && this.dashCooldown <= 0 && distToPlayer > 6.0 && distToPlayer < 28.0 && this.field_5974.method_43048(45) == 0) {
            this.dashTicks = 20 + this.field_5974.method_43048(15);
            this.dashCooldown = 100 + this.field_5974.method_43048(120);
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), ModSounds.HIT_HIGH, class_3419.field_15251, 2.0f, 1.0f);
        }

        boolean dashing = this.dashTicks > 0;
        if (dashing) this.dashTicks--;

        if (this.getAnimMode() != MODE_RUN) this.setAnimMode(MODE_RUN);
        // Both the attribute and the path speed rise while dashing: 0.78 and 1.6 against 0.42 and
        // 1.35.
        this.method_5996(class_5134.field_23719).method_6192(dashing ? 0.78 : 0.42);

        if (this.field_6012 % 10 == 0 || !this.method_5942().method_23966()) {
            this.method_5942().method_6335(player, dashing ? 1.6 : 1.35);
        }

        // When field_5976 and method_24828 are both true, it sets vertical velocity to 0.55 and
        // keeps horizontal motion.
        if (this.field_5976 && this.method_24828()) {
            class_243 v = this.method_18798();
            this.method_18800(v.field_1352, 0.55, v.field_1350);
            this.field_6037 = true;
        }
        // Fallback when method_23966 is false and the player is over 2.5 blocks away: it steers
        // straight at the player. The vertical part is removed before normalising, so the speed is
        // purely horizontal. Example: offset (3, y, 4) at normal speed gives (0.168, kept, 0.224).
        if (!this.method_5942().method_23966() && distToPlayer > 2.5) {
            class_243 dir = player.method_19538().method_1020(this.method_19538()).method_18805(1.0, 0.0, 1.0).method_1029().method_1021(dashing ? 0.45 : 0.28);
            this.method_18800(dir.field_1352, this.method_18798().field_1351, dir.field_1350);
            this.field_6037 = true;
        }
        this.method_5988().method_6230(player.method_23317(), player.method_23320(), player.method_23321(), 40.0f, 40.0f);
        // Within 14 blocks, every 40 updates, it applies an effect lasting 70 updates, so the
        // effect stays on the player while they remain close.
        if (this.method_5739(player) < 14.0 && this.field_6012 % 40 == 0) {
            player.method_6092(new class_1293(class_1294.field_38092, 70, 0, false, false, false));
        }
        if (this.field_6012 % 35 == 0) {
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38068, class_3419.field_15251, 1.3f, 1.1f);
        }

        double dist = this.method_5739(player);

        // A grab needs 2.5 blocks or less, looser than default mode's 2.2.
        if (dist <= 2.5 && this.attackCooldown <= 0) {
            this.triggerChoke(player);
            return;
        }

        boolean escapedByDistance = false;
        // Distance escape is ignored during the first 60 of field_6012, so a hunter spawned far
        // away is not dismissed at once.
        if (this.field_6012 > 60) {
            double escapeThreshold = this.chokeAttempts > 0 ? 32.0 : 42.0;
            escapedByDistance = dist > escapeThreshold;
        }

        // Either sight check keeps the chase alive. hiddenTicks counts only consecutive updates
        // without sight, and any sighting resets it.
        boolean hasSight = this.hasLineOfSightFrom(player) || this.method_6057(player);
        if (!hasSight) {
            this.hiddenTicks++;
        } else {
            this.hiddenTicks = 0;
        }
        boolean escapedByHiding = this.hiddenTicks >= 240; // 12s without sight

        if (escapedByDistance || escapedByHiding) {
            this.onPlayerEscaped(player);
        }
    }

    /**
     * Starts once, when the player is within 7 blocks or huntAge exceeds 260. The mob then freezes
     * in STALK and despawns after 30 updates without ever choking. Returns false only before the
     * bluff starts.
     */
    private boolean tickBluff(class_1657 player) {
        double dist = this.method_5739(player);
        if (this.bluffTicks < 0 && (dist <= 7.0 || this.huntAge > 260)) {
            this.bluffTicks = 30;
            this.method_5942().method_6340();
            this.setAnimMode(MODE_STALK);
            if (this.method_37908() instanceof class_3218) {
                ChokeSounds.stinger((class_3218) this.method_37908(), player.method_19538());
            }
        }

        if (this.bluffTicks >= 0) {
            this.method_5942().method_6340();
            this.method_18800(0.0, Math.min(this.method_18798().field_1351, 0.0), 0.0);
            this.method_5988().method_6230(player.method_23317(), player.method_23320(), player.method_23321(), 40.0f, 40.0f);
            if (--this.bluffTicks <= 0) {
                this.silentDespawn();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the largest dot between the player's look vector and the unit direction to three
     * points on the mob (eyes, 1.8 and 0.4 above its feet). Seeing any of them counts; 1.0 is dead
     * centre and about 0 is at right angles.
     */
    public double calculatePlayerLookDot(class_1657 player) {
        class_243 pEye = player.method_33571();
        class_243 pLook = player.method_5828(1.0f);
        class_243 mEye = this.method_33571();
        class_243 mCenter = new class_243(this.method_23317(), this.method_23318() + 1.8, this.method_23321());
        class_243 mFeet = new class_243(this.method_23317(), this.method_23318() + 0.4, this.method_23321());

        double dotEye = getDot(pEye, pLook, mEye);
        double dotCenter = getDot(pEye, pLook, mCenter);
        double dotFeet = getDot(pEye, pLook, mFeet);

        return Math.max(dotEye, Math.max(dotCenter, dotFeet));
    }

    private double getDot(class_243 eye, class_243 look, class_243 target) {
        class_243 toTarget = target.method_1020(eye);
        // A point at the player's eye counts as looked at directly, and this also avoids
        // normalising a zero-length vector.
        if (toTarget.method_1027() < 0.0001) return 1.0;
        return look.method_1026(toTarget.method_1029());
    }

    /**
     * Tries player.method_6057 first. Otherwise it casts a ray from the player's eye to 1.8 above
     * the mob's feet with the given shape and fluid settings, and returns true only when the
     * result type is field_1333.
     */
    public boolean hasLineOfSightFrom(class_1657 player) {
        if (player.method_6057(this)) return true;
        class_243 start = player.method_33571();
        class_243 end = new class_243(this.method_23317(), this.method_23318() + 1.8, this.method_23321());
        class_3965 hit = this.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_23142, class_3959.class_242.field_1348, player));
        return hit.method_17783() == class_239.class_240.field_1333;
    }

    /**
     * Runs only in default mode while not choking and not stunned, so a choke or stun stops any
     * chase the goal started.
     */
    class ChokeMeleeGoal extends class_1366 {
        public ChokeMeleeGoal(class_1314 mob, double speed, boolean pauseWhenMobIdle) { super(mob, speed, pauseWhenMobIdle); }
        @Override public boolean method_6264() {
            if (TheChokeEntity.this.getBehaviorMode() != BEHAVIOR_DEFAULT || TheChokeEntity.this.isChoking() || TheChokeEntity.this.isStunned()) { return false; }
            return super.method_6264();
        }
        @Override public boolean method_6266() {
            if (TheChokeEntity.this.getBehaviorMode() != BEHAVIOR_DEFAULT || TheChokeEntity.this.isChoking() || TheChokeEntity.this.isStunned()) { return false; }
            return super.method_6266();
        }
    }

    class ChokeWanderGoal extends class_1394 {
        public ChokeWanderGoal(class_1314 mob, double speed) { super(mob, speed); }
        @Override public boolean method_6264() {
            if (TheChokeEntity.this.getBehaviorMode() != BEHAVIOR_DEFAULT || TheChokeEntity.this.isChoking() || TheChokeEntity.this.isStunned()) { return false; }
            return super.method_6264();
        }
        @Override public boolean method_6266() {
            if (TheChokeEntity.this.getBehaviorMode() != BEHAVIOR_DEFAULT || TheChokeEntity.this.isChoking() || TheChokeEntity.this.isStunned()) { return false; }
            return super.method_6266();
        }
    }

    /**
     * Checks only the behavior mode, so unlike the melee and wander goals it can still run during
     * a choke or stun in default mode.
     */
    class ChokeLookAtPlayerGoal extends class_1361 {
        public ChokeLookAtPlayerGoal(class_1308 mob, float range) { super(mob, class_1657.class, range); }
        @Override public boolean method_6264() {
            if (TheChokeEntity.this.getBehaviorMode() != BEHAVIOR_DEFAULT) return false;
            return super.method_6264();
        }
    }

    class ChokeLookAroundGoal extends class_1376 {
        public ChokeLookAroundGoal(class_1308 mob) { super(mob); }
        @Override public boolean method_6264() {
            if (TheChokeEntity.this.getBehaviorMode() != BEHAVIOR_DEFAULT) return false;
            return super.method_6264();
        }
    }

    /**
     * Allowed in default and hunter modes, but never while stunned or choking.
     */
    class ChokeTargetGoal extends class_1400<class_1657> {
        public ChokeTargetGoal(class_1308 mob) { super(mob, class_1657.class, true); }
        @Override public boolean method_6264() {
            int mode = TheChokeEntity.this.getBehaviorMode();
            if (mode != BEHAVIOR_DEFAULT && mode != BEHAVIOR_HUNTER) return false;
            if (TheChokeEntity.this.isStunned() || TheChokeEntity.this.isChoking()) return false;
            return super.method_6264();
        }
        @Override public boolean method_6266() {
            int mode = TheChokeEntity.this.getBehaviorMode();
            if (mode != BEHAVIOR_DEFAULT && mode != BEHAVIOR_HUNTER) return false;
            if (TheChokeEntity.this.isStunned() || TheChokeEntity.this.isChoking()) return false;
            return super.method_6266();
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("AnimMode", this.getAnimMode());
        nbt.method_10569("BehaviorMode", this.getBehaviorMode());
        nbt.method_10556("Choking", this.isChoking());
        nbt.method_10569("ChokeTicks", this.getChokeTicks());
        nbt.method_10556("Stunned", this.isStunned());
        nbt.method_10569("StunTicks", this.stunTicks);
        nbt.method_10569("ChokeAttempts", this.chokeAttempts);
        nbt.method_10569("LifespanTicks", this.lifespanTicks);
        nbt.method_10569("AttackCooldown", this.attackCooldown);
        nbt.method_10556("Bluff", this.bluff);
        nbt.method_10556("LethalChoke", this.lethalChoke);
        if (this.boundPlayerUuid != null) nbt.method_25927("BoundPlayer", this.boundPlayerUuid);
        if (this.chokeVictimUuid != null) nbt.method_25927("ChokeVictim", this.chokeVictimUuid);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.setAnimMode(nbt.method_10550("AnimMode"));
        this.setBehaviorMode(nbt.method_10550("BehaviorMode"));
        this.field_6011.method_12778(CHOKING, nbt.method_10577("Choking"));
        this.field_6011.method_12778(CHOKE_TICKS, nbt.method_10550("ChokeTicks"));
        this.setStunned(nbt.method_10577("Stunned"));
        this.stunTicks = nbt.method_10550("StunTicks");
        this.chokeAttempts = nbt.method_10550("ChokeAttempts");
        this.lifespanTicks = nbt.method_10550("LifespanTicks");
        this.attackCooldown = nbt.method_10550("AttackCooldown");
        this.bluff = nbt.method_10577("Bluff");
        this.lethalChoke = nbt.method_10577("LethalChoke");
        // The UUIDs are replaced only when their keys exist; otherwise any victim picked by
        // triggerChoke during loading remains.
        if (nbt.method_25928("BoundPlayer")) this.boundPlayerUuid = nbt.method_25926("BoundPlayer");
        if (nbt.method_25928("ChokeVictim")) this.chokeVictimUuid = nbt.method_25926("ChokeVictim");
    }
}
