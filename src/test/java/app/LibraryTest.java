/*
 * Exercises library code the app carries in its own tree, each test building its own objects with
 * no shared state. Scripted feeds chosen draws to b.z.c's range logic so each branch of c can be
 * traced by hand, and Loop counts shutdown calls on the event loop. The JSON tracker test pushes
 * values by hand in parser order. The easing and string tests check exact numbers against
 * hand-worked results.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.easing.Easing;
import app.easing.back.BackEaseInOut;
import app.easing.back.BackEaseOut;
import app.easing.bounce.BounceEaseInOut;
import app.easing.circ.CircEaseInOut;
import app.easing.cubic.CubicEaseInOut;
import app.easing.expo.ExpoEaseInOut;
import app.easing.quint.QuintEaseInOut;
import app.easing.sine.SineEaseOut;
import app.tasks.AbstractEventLoop;
import app.util.strings.StringUtils;

import com.beust.klaxon.JsonArray;
import com.beust.klaxon.JsonObject;
import com.beust.klaxon.PathMatcher;
import com.beust.klaxon.Status;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import json.parser.JsonPathTracker;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.reflect.KProperty;

import org.junit.Test;

/** The library calls the app carries in its own tree: b.z, b.y.a, the event loop, JSON paths, easing, StringUtils. */
public class LibraryTest {

    /** A random source whose draws the test scripts: b() gives the values in turn, a(bits) records bits and gives 5. */
    private static final class Scripted extends b.z.c {
        /**
         * b removes from this queue, so a test that draws more values than it scripted fails with
         * NoSuchElementException.
         */
        final Deque<Integer> draws = new ArrayDeque<>();
        /**
         * Stays -1 while a has not been called, which shows that a branch never took the
         * power-of-two path.
         */
        int bitsAsked = -1;

        Scripted(Integer... values) {
            draws.addAll(Arrays.asList(values));
        }

        @Override
        public int b() {
            return draws.remove();
        }

        @Override
        public int a(int bitCount) {
            bitsAsked = bitCount;
            return 5;
        }
    }

    private static final class Loop extends AbstractEventLoop {
        int shutdowns;

        @Override
        public void shutdown() {
            shutdowns++;
        }
    }

    @Test
    public void randomRangeTakesTheRightPath() {
        // c(from, until) rejects until <= from, with the message naming the half-open range.
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class, () -> new Scripted().c(5, 5));
        assertEquals("Random range is empty: [5, 5).", empty.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new Scripted().c(5, 2));

        Scripted pow = new Scripted();
        // Width 18 - 10 = 8 is a power of two, so c asks a for log2 8 = 3 bits and adds its 5: 10
        // + 5 = 15.
        assertEquals(15, pow.c(10, 18));
        assertEquals(3, pow.bitsAsked);
        // Width 0 - MIN_VALUE = 2^31 takes the same path with 31 bits.
        assertEquals(Integer.MIN_VALUE + 5, pow.c(Integer.MIN_VALUE, 0));
        assertEquals(31, pow.bitsAsked);

        // Width 7 is not a power of two: one draw 20 gives 20 >>> 1 = 10, 10 % 7 = 3, and 10 + 3 =
        // 13.
        assertEquals(13, new Scripted(20).c(10, 17));
        // -1 >>> 1 = 2147483647 and 2147483647 % 7 = 1; then 2147483647 - 1 + 6 overflows
        // negative, so the draw is rejected and 20 gives 13 as above.
        Scripted biased = new Scripted(-1, 20);
        assertEquals(13, biased.c(10, 17));
        assertTrue(biased.draws.isEmpty());

        // Width Integer.MAX_VALUE + 2 overflows, so draws are taken whole until one falls in [-2,
        // MAX): -5 and MIN_VALUE are refused and 7 is kept, with a never called.
        Scripted overflow = new Scripted(-5, Integer.MIN_VALUE, 7);
        assertEquals(7, overflow.c(-2, Integer.MAX_VALUE));
        assertTrue(overflow.draws.isEmpty());
        assertEquals(-1, overflow.bitsAsked);
    }

    // b.z.a draws from its java.util.Random; the defaults (b.z.c.a via b.w.b_2, b_5, b_2) stay in range.
    @Test
    public void randomSourcesDrawInRange() {
        Random rnd = new Random(42);
        Random ref = new Random(42);
        b.z.a seeded = new b.z.a() {
            @Override
            public Random d() {
                return rnd;
            }
        };
        // Width 16 is 4 bits, taken as the top four bits of one nextInt, so a second Random with
        // the same seed predicts 3 + (draw >>> 28).
        assertEquals(3 + (ref.nextInt() >>> 28), seeded.c(3, 19));
        // The next b matching ref's second draw shows that c consumed exactly one draw.
        assertEquals(ref.nextInt(), seeded.b());
        assertEquals(0, seeded.a(0));

        for (b.z.c r : new b.z.c[] {b.z.c.a, b.z.c.b_5, new b.z.b_2()}) {
            for (int i = 0; i < 200; i++) {
                int v = r.c(-3, 4);
                assertTrue(v >= -3 && v < 4);
                // Even the overflowing width stays at or above -2.
                assertTrue(r.c(-2, Integer.MAX_VALUE) >= -2);
            }
        }
        assertThrows(IllegalArgumentException.class, () -> b.z.c.b_5.c(5, 5));
    }

    @Test
    public void vetoablePropertyKeepsVetoedValues() {
        // The property reference exists only to be passed in; its name is not checked.
        KProperty<Integer> prop = new PropertyReference0Impl(LibraryTest.class, "prop", "getProp()I", 0);
        // c is the veto: only a value larger than the current one is accepted.
        b.y.a<Integer> rising = new b.y.a<Integer>(1) {
            @Override
            public boolean c(KProperty<?> property, Integer oldValue, Integer newValue) {
                return newValue > oldValue;
            }
        };
        rising.a(null, prop, 5);
        assertEquals(5, (int) rising.b(null, prop));
        // 3 is below 5, so it is refused and 5 stays.
        rising.a(null, prop, 3);
        assertEquals(5, (int) rising.b(null, prop));
        rising.a(null, prop, 9);
        assertEquals(9, (int) rising.b(null, prop));
        assertThrows(NullPointerException.class, () -> rising.a(null, null, 20));
        assertThrows(NullPointerException.class, () -> rising.b(null, null));
        // The field a still holds 9, so the two failed calls changed nothing.
        assertEquals(9, (int) rising.a);

        // With no override the default c accepts every value.
        b.y.a<String> plain = new b.y.a<String>("x") {
        };
        plain.a(null, prop, "y");
        assertEquals("y", plain.b(null, prop));
    }

    @Test
    public void eventLoopRunsTasksInOrderAcrossRingGrowth() {
        Loop loop = new Loop();
        List<Integer> ran = new ArrayList<>();
        // An empty loop reports false rather than blocking.
        assertFalse(loop.processNextTask());
        for (int i = 0; i < 3; i++) {
            enqueue(loop, ran, i);
        }
        // Running two tasks before adding 37 more means the queue must grow after some of its
        // entries were taken; order must still come out 0 to 39.
        assertTrue(loop.processNextTask());
        assertTrue(loop.processNextTask());
        for (int i = 3; i < 40; i++) {
            enqueue(loop, ran, i);
        }
        // Drains until processNextTask reports an empty queue.
        while (loop.processNextTask()) {
        }
        assertEquals(IntStream.range(0, 40).boxed().collect(Collectors.toList()), ran);
        assertFalse(loop.processNextTask());
    }

    private static void enqueue(Loop loop, List<Integer> ran, int i) {
        loop.enqueue(() -> ran.add(i));
    }

    @Test
    public void eventLoopShutsDownWhenSharedUseEnds() {
        Loop loop = new Loop();
        // An unconfined use counts 2^32 and any other use counts 1, so one long holds both counts:
        // two shared uses give 2.
        assertEquals(1L << 32, loop.delta(true));
        assertEquals(1L, loop.delta(false));
        loop.incrementUseCount(true);
        assertTrue(loop.canProcessUnconfined());
        loop.decrementUseCount(true);
        // The unconfined count returning to zero does not call shutdown, because the loop was
        // never marked shared.
        assertFalse(loop.canProcessUnconfined());
        assertFalse(loop.isShared());
        assertEquals(0, loop.shutdowns);

        loop.incrementUseCount(false);
        loop.incrementUseCount(false);
        assertTrue(loop.isShared());
        assertFalse(loop.canProcessUnconfined());
        loop.decrementUseCount(false);
        assertEquals(0, loop.shutdowns);
        loop.decrementUseCount(false);
        // Only the decrement that takes a shared loop's count to zero calls shutdown, exactly
        // once.
        assertEquals(1, loop.shutdowns);
        assertEquals(0L, loop.getUseCount());
    }

    /**
     * Matches one exact path and records each hit as "path=value".
     */
    private static PathMatcher matcher(String path, List<String> hits) {
        return new PathMatcher() {
            @Override
            public boolean pathMatches(String p) {
                return p.equals(path);
            }

            @Override
            public void onMatch(String p, Object value) {
                hits.add(p + "=" + value);
            }
        };
    }

    private static JsonObject obj(String key, Object value) {
        // LinkedHashMap keeps insertion order, which the last-entry rule below relies on.
        JsonObject o = new JsonObject(new LinkedHashMap<>());
        o.put(key, value);
        return o;
    }

    @Test
    public void jsonPathTrackerBuildsPathsAndNotifiesScalarMatches() {
        List<String> hits = new ArrayList<>();
        JsonPathTracker tracker = new JsonPathTracker(Status.INIT, Arrays.asList(
                matcher("$.a[2].b", hits), matcher("$.x", hits), matcher("$.a[2].b.c", hits)));
        assertEquals("$", tracker.path());
        JsonArray<Object> array = new JsonArray<>(new ArrayList<>(Arrays.asList(1, 2, 3)));
        // The entry just set is the object's last: {"y":1,"b":7} is at b.
        JsonObject inner = obj("y", 1);
        inner.put("b", 7);
        // "a" gives ".a", the array of three gives its last index "[2]", and inner's last key
        // gives ".b", so the path is $.a[2].b.
        tracker.push(Status.IN_OBJECT, obj("a", array)).push(Status.IN_ARRAY, array).push(Status.PAIR_VALUE, inner);
        assertEquals("$.a[2].b", tracker.path());
        tracker.notifyPathMatchers();
        // Only the scalar 7 is reported; $.x matches nothing.
        assertEquals(Arrays.asList("$.a[2].b=7"), hits);

        tracker.push(Status.PASSED_PAIR_KEY, obj("c", obj("d", 1)));
        assertEquals("$.a[2].b.c", tracker.path());
        // The path now matches the third matcher, but its value is the object {"d":1}, so no hit
        // is added.
        tracker.notifyPathMatchers();
        assertEquals(1, hits.size());

        // getStatus and peekStatus leave the stack as it is; popStatus removes.
        assertEquals(Status.PASSED_PAIR_KEY, tracker.getStatus());
        assertEquals(Status.PASSED_PAIR_KEY, tracker.peekStatus());
        assertEquals(Status.PASSED_PAIR_KEY, tracker.popStatus());
        assertEquals(Status.PAIR_VALUE, tracker.popStatus());
        // The first pop discards the object pushed last, uncovering inner.
        tracker.popValue();
        assertEquals(inner, tracker.popValue());
        assertEquals(array, tracker.currentArray());
    }

    private static void assertEase(Easing easing, float time, float expected) {
        // Every curve runs from start 10 over change 20 and duration 4, so it must give 10 at time
        // 0 and 30 at time 4.
        assertEquals(easing.getClass().getSimpleName() + " at " + time, expected, easing.ease(time, 10f, 20f, 4f), 1e-4f);
    }

    @Test
    public void easingCurvesHitTheirEndsAndMidpoints() {
        for (Easing e : new Easing[] {new BackEaseInOut(), new BackEaseOut(), new CircEaseInOut(), new CubicEaseInOut(),
                new ExpoEaseInOut(), new QuintEaseInOut(), new SineEaseOut()}) {
            assertEase(e, 0f, 10f);
            assertEase(e, 4f, 30f);
        }
        assertEase(new CubicEaseInOut(), 2f, 20f);
        assertEase(new CircEaseInOut(), 2f, 20f);
        assertEase(new ExpoEaseInOut(), 2f, 20f);
        // At the midpoint BackEaseOut gives 27.5, above the linear 20.
        assertEase(new BackEaseOut(), 2f, 27.5f);
        // Regression: each call multiplied the overshoot by 1.525 again.
        BackEaseInOut back = new BackEaseInOut();
        back.overshoot = 1.70158f;
        // t = 1/(4/2) = 0.5 and s = 1.70158 * 1.525 ≈ 2.5949, so 10 + 10 * 0.25 * (3.5949 * 0.5 -
        // 2.5949) ≈ 8.0064; the same result twice shows the field is left unchanged.
        assertEase(back, 1f, 8.00636f);
        assertEase(back, 1f, 8.00636f);
        // t = 0.5/(2/2) = 0.5, so 10 + 32 * 0.5^5 = 10 + 1 = 11.
        assertEquals(11f, new QuintEaseInOut().ease(0.5f, 10f, 64f, 2f), 1e-5f);
        // Time 0 is in the first half and time 1 equals the duration, so both branches are
        // covered.
        assertThrows(NullPointerException.class, () -> new BounceEaseInOut().ease(0f, 0f, 1f, 1f));
        assertThrows(NullPointerException.class, () -> new BounceEaseInOut().ease(1f, 0f, 1f, 1f));
    }

    @Test
    public void stringHelpersBuildTheDocumentedResults() {
        // The first argument does not change the text: 16 and 1 both give the prefix followed by
        // the number.
        assertEquals("id=42", StringUtils.concatWithInt(16, "id=", 42));
        assertEquals("id=123456", StringUtils.concatWithInt(1, "id=", 123456));
        assertEquals(10f, StringUtils.scaleAndOffset(5f, 2f, 3f, 1f), 0f);
        // (7 * 3) / 2 = 10 and 10 + 1 = 11; -21 / 2 truncates toward zero to -10, giving -9; a
        // zero divisor throws.
        assertEquals(11, StringUtils.scaleDivide(7, 3, 2, 1));
        assertEquals(-9, StringUtils.scaleDivide(-7, 3, 2, 1));
        assertThrows(ArithmeticException.class, () -> StringUtils.scaleDivide(7, 3, 0, 1));
        assertEquals(341, StringUtils.hashMix("\n", 1, 31));
        assertThrows(NullPointerException.class, () -> StringUtils.hashMix(null, 1, 31));
        assertEquals("x", StringUtils.newBuilderFromChar('x').toString());

        StringBuilder sb = new StringBuilder("a");
        // The builder itself is changed and its whole text returned, so the next call starts from
        // "abc".
        assertEquals("abc", StringUtils.appendTwoStrings(sb, "b", "c"));
        assertEquals("abc1x", StringUtils.appendIntAndString(sb, 1, "x"));
        assertEquals("abc1x", sb.toString());

        HashMap<String, String> map = new HashMap<>();
        StringUtils.putEncoded("a b&c=\u00e9", map, "q");
        // Form encoding in UTF-8: a space becomes +, & becomes %26, = becomes %3D and é becomes
        // %C3%A9.
        assertEquals("a+b%26c%3D%C3%A9", map.get("q"));
        assertThrows(NullPointerException.class, () -> StringUtils.logTapjoy(null, "m", "tag"));
    }
}
