/*
 * Drives the player-facing side through the host: key presses, attacks and uses, HUD frames,
 * entity renderers, peek motion, and saving with reloading. JUnit makes a new instance per test,
 * so each test gets its own Game from the constructor. Helpers place egg monsters, render an
 * entity into a VertexRecorder for a comparable string, pull numbers from that string, and
 * teleport the player up to an entity. Tests then tick and compare entity state, frame lines and
 * vertex reports.
 */
package com.bridatix.choke;

import static org.junit.jupiter.api.Assertions.*;

import com.bridatix.choke.entity.TheChokeEntity;
import com.bridatix.choke.entity.TheChokePeekEntity;
import host.VertexRecorder;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class PlayerViewTest {
    final Game g;

    PlayerViewTest() throws Exception {
        g = new Game();
    }

    TheChokeEntity egg(float yaw) throws Exception {
        // One tick first lets the previous egg monster settle before the next one is placed. Pitch
        // 60 aims the use at the ground, and the last monster in the list is taken as the one just
        // placed.
        g.ticks(1);
        g.run("tp 0.5 64 0.5 " + yaw + " 60");
        g.run("use");
        List<TheChokeEntity> all = g.monsters();
        return all.get(all.size() - 1);
    }

    List<String> frame() {
        return g.host.lastFrame().drawn;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static String draw(class_1297 e) {
        // Builds the registered renderer through its factory with a fresh dispatcher and camera,
        // renders at tick delta 0 into a VertexRecorder, and joins the report lines with "|". Each
        // pose therefore becomes one string that can be compared.
        class_897 r = ((class_5617) EntityRendererRegistry.get(e.getType())).create(new class_5617.class_5618(new class_898(new class_4184())));
        VertexRecorder v = new VertexRecorder();
        r.method_3936(e, 0f, 0f, new class_4587(), v, r.getLight(e, 0f));
        return String.join("|", v.report());
    }

    static double[] box(String drawn) {
        // Takes the first six decimal numbers in the report in order; if fewer appear, the rest
        // stay 0.
        Matcher m = Pattern.compile("-?\\d+\\.\\d+").matcher(drawn);
        double[] b = new double[6];
        for (int i = 0; i < 6 && m.find(); i++) b[i] = Double.parseDouble(m.group());
        return b;
    }

    void near(class_1297 e, double d) throws Exception {
        // Locale.ROOT keeps a dot as the decimal mark, so the tp line parses. The player stands d
        // back from the entity along the third coordinate.
        g.run(String.format(Locale.ROOT, "tp %f %f %f", e.method_23317(), e.method_23318(), e.method_23321() - d));
    }

    // Job 17
    @Test
    void spaceBreaksFreeIntoStunThenHunter() throws Exception {
        TheChokeEntity m = egg(0);
        g.ticks(1);
        // Eleven presses leave the choke on, and the twelfth frees the player into a stun. The
        // stun still holds 68 ticks later and ends on the next tick. The monster then runs as a
        // hunter, and a new choke shows the bar fill after one press.
        g.run("space 11");
        assertTrue(m.isChoking());
        g.run("space 1");
        assertFalse(m.isChoking());
        assertTrue(m.isStunned());
        g.ticks(68);
        assertTrue(m.isStunned());
        assertTrue(g.flatDistance(m) > 3);
        g.ticks(1);
        assertFalse(m.isStunned());
        assertEquals(TheChokeEntity.BEHAVIOR_HUNTER, m.getBehaviorMode());
        assertEquals(TheChokeEntity.MODE_RUN, m.getAnimMode());
        g.command("choke choke");
        g.run("space 1");
        assertTrue(frame().stream().anyMatch(l -> l.contains("struggle_bar_fill")));
    }

    // Job 17 rules: a held key counts once, the bar resets when the choke ends, every choker is freed
    @Test
    void struggleNeedsFreshPressesAndFreesEveryChoker() throws Exception {
        TheChokeEntity a = egg(0), b = egg(180);
        g.ticks(1);
        // Holding space for 30 ticks counts as a single press. Toggling anim to idle and back to
        // choke ends and restarts the choke, which resets the bar. That is why six presses
        // afterwards still leave both monsters choking, while six more, twelve since the reset,
        // free both.
        g.host.client.field_1690.field_1903.setPressed(true);
        g.ticks(30);
        g.host.client.field_1690.field_1903.setPressed(false);
        g.ticks(1);
        assertTrue(a.isChoking());
        g.run("space 6");
        g.command("choke anim idle");
        g.ticks(1);
        g.command("choke anim choke");
        g.run("space 6");
        assertTrue(a.isChoking() && b.isChoking());
        g.run("space 6");
        assertFalse(a.isChoking() || b.isChoking());
        assertTrue(a.isStunned() && b.isStunned());
    }

    // Job 21
    @Test
    void hudShowsStruggleOnlyWhileChoked() throws Exception {
        egg(0);
        g.command("choke anim idle");
        g.ticks(1);
        // While idle nothing is drawn. Once choking, the frame lists a dark fill, top and bottom
        // bands, the scream texture, the prompt text and the empty bar at 143, 186, 140 wide.
        assertEquals(List.of(), frame());
        g.command("choke anim auto");
        g.ticks(1);
        List<String> f = frame();
        assertTrue(f.get(0).matches("fill 0 0 427 240 #..0C0101"), f.get(0));
        assertTrue(f.get(1).matches("fill 0 0 427 \\d+ #F2080000"), f.get(1));
        assertTrue(f.get(2).matches("fill 0 2\\d\\d 427 240 #F2080000"), f.get(2));
        assertTrue(f.get(3).startsWith("texture the-choke:textures/entity/scream.png at "));
        assertEquals("text \"Нажимайте на пробел, чтобы выбраться\" centered at 213 174 #FFFFFFFF", f.get(4));
        assertEquals(List.of("texture the-choke:textures/gui/struggle_bar_bg.png at 143 186 size 140x12"), f.subList(5, f.size()));
        g.run("space 1");
        // One press adds the fill texture, 12 wide, after the empty bar.
        assertEquals("texture the-choke:textures/gui/struggle_bar_fill.png at 143 186 size 12x12", frame().get(6));
        boolean shook = false;
        for (int i = 0; i < 10; i++) {
            g.ticks(1);
            Matcher s = Pattern.compile("scream.png at (-?\\d+) -?\\d+ size (\\d+)").matcher(frame().get(3));
            assertTrue(s.find());
            // Scream x is compared with 427 * 0.36 - size * 0.21. One differing tick in ten shows
            // that the image shakes.
            shook |= Integer.parseInt(s.group(1)) != (int) (427 * 0.36f - Integer.parseInt(s.group(2)) * 0.21f);
        }
        assertTrue(shook);
    }

    // Job 22
    @Test
    void renderersDrawMonsterPosesAndPeekTextures() throws Exception {
        TheChokeEntity m = egg(0);
        Set<String> poses = new HashSet<>();
        // Idle, run, choke and stunned each give a distinct vertex report, all drawn with the
        // monster texture and 60 vertices.
        for (String a : List.of("idle", "run", "choke")) {
            g.command("choke anim " + a);
            poses.add(draw(m));
        }
        g.command("choke anim idle");
        m.setStunTicks(70);
        poses.add(draw(m));
        assertEquals(4, poses.size());
        for (String p : poses) assertTrue(p.startsWith("the-choke:textures/entity/monster.png: 60 vertices,"), p);
        g.command("choke peek tree");
        assertTrue(draw(g.peeks().get(0)).startsWith("the-choke:textures/entity/head.png: 12 vertices,"));
        g.run("tp -0.5 64 -10 0 0");
        g.command("choke peek ceiling");
        // A new peek replaces the old one, so index 0 is now the ceiling peek.
        assertTrue(draw(g.peeks().get(0)).startsWith("the-choke:textures/entity/scream.png: 12 vertices,"));
    }

    // Job 22 rule: a peek slides in with its progress
    @Test
    void peeksSlideInWithProgress() throws Exception {
        g.command("choke peek tree");
        TheChokePeekEntity p = g.peeks().get(0);
        // As progress grows, the geometry moves: the tree peek's first number shifts by more than
        // 0.5 over 20 ticks, and the ceiling peek's fourth number drops by more than 1.3 over 22.
        double[] fresh = box(draw(p));
        g.ticks(20);
        assertTrue(Math.abs(box(draw(p))[0] - fresh[0]) > 0.5);
        g.run("tp -0.5 64 -10 0 0");
        g.command("choke peek ceiling");
        p = g.peeks().get(0);
        fresh = box(draw(p));
        g.ticks(22);
        assertTrue(fresh[3] - box(draw(p))[3] > 1.3);
    }

    // Job 18
    @Test
    void hitsBanishStalkersAndRightClickChokes() throws Exception {
        // A single attack removes each of the three stalker kinds. The default monster instead
        // loses 1 health, 60 to 59, and does not choke; a use then starts the choke.
        for (String b : List.of("watcher", "behind", "creeper")) {
            TheChokeEntity s = egg(0);
            g.command("choke behavior " + b);
            g.run("attack");
            assertTrue(s.isRemoved(), b);
        }
        TheChokeEntity m = egg(0);
        g.command("choke anim idle");
        g.run("attack");
        assertEquals(59f, m.method_6032());
        assertFalse(m.isChoking());
        g.run("use");
        assertTrue(m.isChoking());
    }

    // Job 18 rule: a choking or stunned monster ignores right-clicks
    @Test
    void busyMonsterIgnoresRightClick() throws Exception {
        TheChokeEntity m = egg(0);
        g.ticks(5);
        // While choking, a use leaves the choke ticks unchanged, and a stunned monster does not
        // start a choke.
        int t = m.getChokeTicks();
        g.run("use");
        assertEquals(t, m.getChokeTicks());
        g.command("choke anim idle");
        m.setStunTicks(50);
        g.run("use");
        assertFalse(m.isChoking());
    }

    // Job 19
    @Test
    void treePeekEasesInHoldsAndLeaves() throws Exception {
        g.command("choke peek tree");
        TheChokePeekEntity p = g.peeks().get(0);
        // Progress reaches 1 on tick 20, holds for 65 more, falls back to 0 over the next 20, and
        // the peek is removed 4 ticks later.
        g.ticks(19);
        assertTrue(p.getProgress() > 0.9f && p.getProgress() < 1f);
        g.ticks(1);
        assertEquals(1f, p.getProgress());
        g.ticks(65);
        assertEquals(1f, p.getProgress());
        g.ticks(19);
        assertTrue(p.getProgress() > 0f);
        g.ticks(1);
        assertEquals(0f, p.getProgress());
        assertEquals(4, g.tickUntil(p::isRemoved, 10));
    }

    // Job 19 rule: a near player startles a tree peek only after it has eased in
    @Test
    void nearPlayerStartlesEasedInTreePeek() throws Exception {
        g.player.field_5960 = true;
        g.command("choke peek tree");
        TheChokePeekEntity p = g.peeks().get(0);
        // Standing 2.0 away while the peek eases in does nothing, and 2.4 away afterwards does
        // nothing either. Returning to 2.0 once it has eased in startles it, and it is removed 10
        // ticks later.
        near(p, 2.0);
        g.ticks(20);
        assertFalse(p.isDisappearing());
        near(p, 2.4);
        g.ticks(3);
        assertFalse(p.isDisappearing());
        near(p, 2.0);
        g.ticks(1);
        assertTrue(p.isDisappearing());
        assertEquals(10, g.tickUntil(p::isRemoved, 20));
    }

    // Job 19 rule: a ceiling peek fades only when looked up at, steeply and towards it
    @Test
    void ceilingPeekFadesWhenLookedUpAt() throws Exception {
        g.run("tp -0.5 64 -10 0 0");
        g.command("choke peek ceiling");
        TheChokePeekEntity p = g.peeks().get(0);
        // Looking up steeply but away, or toward the peek at only 30 degrees, leaves it alone.
        // Toward it at 40 degrees, it fades and plays its sound.
        g.run("tp -0.5 64 -10 180 -60");
        g.ticks(2);
        g.run("tp -0.5 64 -10 0 -30");
        g.ticks(2);
        assertFalse(p.isDisappearing() || g.heard("minecraft:field_14879"));
        g.run("tp -0.5 64 -10 0 -40");
        g.ticks(1);
        assertTrue(p.isDisappearing() && g.heard("minecraft:field_14879"));
    }

    // Job 20
    @Test
    void saveKeepsMonsterAndPeekState() throws Exception {
        // A second player is added so the bound player can be told apart from the nearest one.
        class_746 other = new class_746(g.world, "Other");
        other.method_5808(100, 64, 100, 0, 0);
        g.world.method_8649(other);
        TheChokeEntity m = egg(0);
        g.ticks(1);
        // Twelve presses break the choke, leaving one attempt and a stun to be saved.
        g.run("space 12");
        g.command("choke behavior creeper");
        m.setBoundPlayer(other);
        g.run("tp -0.5 64 -10 0 0");
        g.command("choke peek ceiling");
        TheChokePeekEntity p = g.peeks().get(0);
        p.setPeekSide(TheChokePeekEntity.SIDE_RIGHT);
        g.ticks(10);
        g.run("save");
        TheChokeEntity n = g.monster();
        TheChokePeekEntity q = g.peeks().get(0);
        assertNotSame(m, n);
        // The reloaded monster is a new instance, yet it keeps anim mode 1, creeper behavior 3,
        // one attempt, the same stun ticks and the stunned flag.
        assertEquals(List.of(1, 3, 1, m.getStunTicks(), true), List.of(n.getAnimMode(), n.getBehaviorMode(), n.getChokeAttempts(), n.getStunTicks(), n.isStunned()));
        assertSame(other, n.getBoundOrNearestPlayer());
        // The reloaded peek keeps its type, side, room height and eased progress.
        assertEquals(List.of(1, 1, p.getRoomHeight(), p.getSmoothProgress(0f)), List.of(q.getPeekType(), q.getPeekSide(), q.getRoomHeight(), q.getSmoothProgress(0f)));
    }

    // Job 20 rule: the choke a saved MODE_CHOKE re-triggers on load keeps the saved ticks
    @Test
    void savedChokeResumesWhereItWas() throws Exception {
        egg(0);
        // Thirty ticks into the egg monster's choke, the save captures the choke ticks.
        g.ticks(30);
        int t = g.monster().getChokeTicks();
        g.run("save");
        TheChokeEntity n = g.monster();
        // The reloaded monster is choking in anim mode 4 with the saved tick count, and it keeps
        // counting from there: 11 ticks later it reads t + 11.
        assertEquals(List.of(true, 4, t), List.of(n.isChoking(), n.getAnimMode(), n.getChokeTicks()));
        g.ticks(11);
        assertEquals(t + 11, n.getChokeTicks());
    }
}
