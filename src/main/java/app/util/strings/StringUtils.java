/*
 * Static helpers with no state of their own: they join strings and numbers into new strings,
 * append to a caller's StringBuilder in place, do small int and float arithmetic, and pass values
 * through to library calls for maps, logging, parcels and flag lookups. Helpers that take a
 * StringBuilder keep whatever it already held, so the text they return includes earlier content.
 */
package app.util.strings;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import b.a.a.a.c0;
import b.a.a.a.v0.f.q;
import b.a.a.a.v0.m.b1;
import b.a.a.a.v0.m.j1.i_2;

import com.tapjoy.TapjoyLog;

import d.h.b.b.f.a.of0;
import d.j.e.o.b_2;
import d.j.g.p.f_2;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * value.toString() throws NullPointerException on a null value; a key already in the map has
     * its entry replaced by the new result of f_2.b.
     */
    public static void putEncoded(String value, HashMap map, String key) {
        map.put(key, f_2.b(value.toString()));
    }

    /**
     * The two strings are appended to sb, and the full builder text, including anything it held
     * before, goes to reporter.e; sb keeps the appended text afterwards.
     */
    public static void throwNoSuchMethod(StringBuilder sb, String first, String second, b_2 reporter) {
        sb.append(first);
        sb.append(second);
        reporter.e(sb.toString());
    }

    /**
     * Returns nothing; the caller reads the result from sb, which gets the four strings in
     * argument order.
     */
    public static void appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static boolean isSupportedType(c0.a reference) {
        return b1.g(reference.m().i().getType());
    }

    /**
     * Unboxing a null Boolean throws NullPointerException, so index must map to a present value
     * unless the null check throws first.
     */
    public static boolean getBooleanOrThrow(b.a.a.a.v0.f.z.b_2.b_3 flags, int index, String message) {
        Boolean value = flags.d(index);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value.booleanValue();
    }

    /**
     * The message and cause go only to of0.zzg; the RemoteException is built with neither, and it
     * is returned, not thrown.
     */
    public static RemoteException remoteError(String message, Throwable cause) {
        of0.zzg(message, cause);
        return new RemoteException();
    }

    /**
     * Reads a strong binder at the parcel's current position, then recycles the parcel, so the
     * caller must not use the parcel after this returns.
     */
    public static d.h.b.b.d.a readInterface(Parcel parcel) {
        d.h.b.b.d.a wrapper = d.h.b.b.d.a.a_2.z(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * capacity is only an initial size: longer text still grows the builder, and a negative
     * capacity throws NegativeArraySizeException. e.g. (16, "id=", 42) gives "id=42".
     */
    public static String concatWithInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    /**
     * e.g. (8, "size ", 3, "x", 4) gives "size 3x4".
     */
    public static String concatTwoInts(int capacity, String prefix, int first, String separator, int second) {
        return new StringBuilder(capacity).append(prefix).append(first).append(separator).append(second).toString();
    }

    public static String concatWithLong(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    /**
     * Returns everything in sb, including text appended before this call.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.toString());
        return sb.toString();
    }

    /**
     * e.g. value 15, origin 10, scale 2, offset 1 gives (15 − 10)·2 + 1 = 11.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * int addition wraps on overflow: Integer.MAX_VALUE + 1 + 0 + 0 gives Integer.MIN_VALUE.
     */
    public static int sumInts(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    public static String concatInt(String prefix, int value) {
        // String concatenation renders a null operand as the text null instead of throwing; the
        // same holds for the concat helpers below.
        return prefix + value;
    }

    public static String concatIntSuffix(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatObjects(String prefix, Fragment value, String suffix) {
        // value is rendered through its toString, or as null when it is null.
        return prefix + value + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * sb is changed in place, and the returned text includes anything it held before.
     */
    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static int scaleDivide(int value, int numerator, int denominator, int offset) {
        // Multiplies before dividing, so value·numerator can overflow int first; division
        // truncates toward zero and a zero denominator throws ArithmeticException. e.g. (7, 3, 2,
        // 1): 21/2 = 10, plus 1 gives 11.
        return (value * numerator) / denominator + offset;
    }

    /**
     * Appends the Kotlin class object for the argument's runtime class, so the text names a type,
     * not the value; a null type throws NullPointerException at getClass.
     */
    public static String appendClassName(i_2 type, StringBuilder sb) {
        sb.append(Reflection.getOrCreateKotlinClass(type.getClass()));
        return sb.toString();
    }

    /**
     * Works like appendClassName, for the l_2 parameter type.
     */
    public static String appendLeftClassName(b.a.a.a.v0.m.j1.l_2 type, StringBuilder sb) {
        sb.append(Reflection.getOrCreateKotlinClass(type.getClass()));
        return sb.toString();
    }

    /**
     * The parser's position description goes before suffix, so the message shows where parsing
     * stood.
     */
    public static String appendPosition(XmlPullParser xmlPullParser, StringBuilder sb, String suffix) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Appending after the no-argument constructor adds the character itself; new StringBuilder(c)
     * would take c as an int capacity and start empty.
     */
    public static StringBuilder newBuilderFromChar(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder newBuilderFromString(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderMixed(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * append(Object) writes the value's toString, or null for a null value.
     */
    public static StringBuilder newBuilderWithObject(String prefix, i_2 value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithLeft(String prefix, b.a.a.a.v0.m.j1.l_2 value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * String.hashCode is fixed for a given text, and the int arithmetic wraps on overflow; e.g.
     * "a" hashes to 97, so ("a", 3, 31) gives 100·31 = 3100.
     */
    public static int hashMix(String value, int offset, int multiplier) {
        return (value.hashCode() + offset) * multiplier;
    }

    public static q mergeMessages(q first, q second) {
        q.c builder = q.w(first);
        builder.h(second);
        return builder.j();
    }

    /**
     * tag is the last parameter but the first argument to TapjoyLog.d; a null prefix makes the
     * StringBuilder constructor throw NullPointerException.
     */
    public static void logTapjoy(String prefix, String message, String tag) {
        TapjoyLog.d(tag, new StringBuilder(prefix).append(message).toString());
    }
}
