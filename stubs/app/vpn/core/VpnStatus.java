// Stands in for the OpenVPN engine's status holder: whether the last connect attempt failed.
package app.vpn.core;

public class VpnStatus {
    public static boolean attemptFailed;
}
