// Stands in for the OpenVPN engine's manager: destroy releases what the engine holds.
package app.vpn.core.engine;

public class OpenVpnManager {
    public static void destroy() {
        OpenVpnEngine.context = null;
    }
}
