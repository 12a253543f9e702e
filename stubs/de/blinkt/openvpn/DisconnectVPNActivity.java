// Stands in for the OpenVPN engine's disconnect screen: b is its "user asked to disconnect" flag.
package de.blinkt.openvpn;

public class DisconnectVPNActivity {
    public static boolean b;
}
