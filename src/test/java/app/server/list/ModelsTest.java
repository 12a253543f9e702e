/*
 * Checks the three server model classes by value: equal fields must give equal objects and equal
 * hash codes, and a change in any one field, checked from first to last, must break equality.
 * toString must list every field by name in constructor order, which also shows where each
 * argument lands. A null argument must throw an exception naming the parameter.
 */
package app.server.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The server model classes: value equality that agrees with hashCode, their text forms and null checks. */
public class ModelsTest {

    /**
     * Only the last two arguments vary; the ten fixed ones, in order, are hostName, ip, score,
     * ping, speed, country, countryCode, session, uptime and totalUser.
     */
    private static ServerItemModel model(String totalTraffic, String configData) {
        return new ServerItemModel("h", "1.2.3.4", "9", "20", "100", "Canada", "CA", "S", "U", "T", totalTraffic, configData);
    }

    /**
     * Equal objects must also share a hashCode, or hash-based collections would treat them as
     * different.
     */
    private static void assertSameValue(Object one, Object two) {
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
    }

    // Regression: equals dropped its last comparisons and answered false for equal values.
    @Test
    public void equalsAgreesWithHashCode() {
        ServerItemModel m = model("5GB", "cfg");
        assertSameValue(m, model("5GB", "cfg"));
        // Differing only in the last field shows that equals compares through to the end.
        assertNotEquals(m, model("5GB", "other"));
        assertNotEquals(m, model("6GB", "cfg"));
        ServerItemModel renamed = model("5GB", "cfg");
        // hostName is an assignable field, so changing the first field after construction must
        // also break equality.
        renamed.hostName = "h2";
        assertNotEquals(m, renamed);

        ServerItemList l = new ServerItemList("h", "1.2.3.4", "20", "Canada", "CA", "cfg");
        assertSameValue(l, new ServerItemList("h", "1.2.3.4", "20", "Canada", "CA", "cfg"));
        assertNotEquals(l, new ServerItemList("h", "1.2.3.4", "20", "Canada", "CA", "other"));
        assertNotEquals(l, new ServerItemList("h", "1.2.3.4", "20", "Canada", "US", "cfg"));
        assertNotEquals(l, new ServerItemList("h2", "1.2.3.4", "20", "Canada", "CA", "cfg"));

        SelectedServer s = new SelectedServer("CA", "Canada", "cfg");
        assertSameValue(s, new SelectedServer("CA", "Canada", "cfg"));
        assertNotEquals(s, new SelectedServer("CA", "Canada", "other"));
        assertNotEquals(s, new SelectedServer("CA", "Toronto", "cfg"));
        assertNotEquals(s, new SelectedServer("US", "Canada", "cfg"));
        // Another type, even one holding the same code, is never equal.
        assertNotEquals(s, "CA");
    }

    // Also guards ServerItemModel's argument order: session, uptime, totalUser.
    @Test
    public void toStringFormsAndArgumentOrder() {
        assertEquals("SelectedServer(code=CA, name=Canada, configData=cfg)", new SelectedServer("CA", "Canada", "cfg").toString());
        // ServerItemList names its first field hostname, while ServerItemModel uses hostName.
        assertEquals("ServerItemList(hostname=h, ip=1.2.3.4, ping=20, country=Canada, countryCode=CA, configData=cfg)",
                new ServerItemList("h", "1.2.3.4", "20", "Canada", "CA", "cfg").toString());
        ServerItemModel m = model("5GB", "cfg");
        assertEquals("ServerItemModel(hostName=h, ip=1.2.3.4, score=9, ping=20, speed=100, country=Canada, countryCode=CA,"
                + " session=S, uptime=U, totalUser=T, totalTraffic=5GB, configData=cfg)", m.toString());
        // The distinct values S, U and T would expose any swap among the three neighbouring
        // parameters.
        assertEquals("S", m.session);
        assertEquals("U", m.uptime);
        assertEquals("T", m.totalUser);
    }

    @Test
    public void constructorsRejectNulls() {
        // Each message must name the parameter that was null, not merely say that one was.
        assertTrue(assertThrows(NullPointerException.class, () -> new SelectedServer("CA", "Canada", null))
                .getMessage().contains("configData"));
        assertTrue(assertThrows(NullPointerException.class, () -> new ServerItemList("h", null, "20", "Canada", "CA", "cfg"))
                .getMessage().contains("ip"));
        assertTrue(assertThrows(NullPointerException.class, () -> model(null, "cfg"))
                .getMessage().contains("totalTraffic"));
    }
}
