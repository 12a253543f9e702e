// Stands in for the OpenVPN engine's service: b holds the name of the current tunnel state.
package de.blinkt.openvpn.core;

public class OpenVPNService {
    /** Current state name ("CONNECTED", "DISCONNECTED", ...); "" before any. */
    public static String b = "";
}
