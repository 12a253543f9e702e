/*
 * Immutable record of one server entry: hostname, address, ping, country, country code and config
 * text. Equality and hashing cover all six fields, and toString prints them in declaration order.
 */
package app.server.list;

import app.util.strings.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ServerItemList {
    public final String hostname;
    public final String ip;
    public final String ping;
    public final String country;
    public final String countryCode;
    public final String configData;

    /**
     * Each argument is checked in order, so the first null argument throws and no field is ever
     * null.
     */
    public ServerItemList(String hostname, String ip, String ping, String country, String countryCode, String configData) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(ping, "ping");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(configData, "configData");
        this.hostname = hostname;
        this.ip = ip;
        this.ping = ping;
        this.country = country;
        this.countryCode = countryCode;
        this.configData = configData;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ServerItemList) {
                ServerItemList item = (ServerItemList)other;
                // && stops at the first field that differs, and a non-ServerItemList argument is
                // unequal.
                if (Intrinsics.areEqual(this.hostname, item.hostname) && Intrinsics.areEqual(this.ip, item.ip) && Intrinsics.areEqual(this.ping, item.ping) && Intrinsics.areEqual(this.country, item.country)) {
                    return Intrinsics.areEqual(this.countryCode, item.countryCode) && Intrinsics.areEqual(this.configData, item.configData);
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String field = this.hostname;
        int last = 0;
        // Each field is folded in as result = (result + hash) * 31, and the last hash is added
        // without multiplying, with int overflow wrapping. For example, six fields that each hash
        // to 1 give 31, 992, 30783, 954304, 29583455 and finally 29583456. Because the same fields
        // feed equals, equal items always get equal hashes.
        int result = (field != null ? field.hashCode() : 0) * 31;
        field = this.ip;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.ping;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.country;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.countryCode;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.configData;
        if (field != null) {
            last = field.hashCode();
        }

        return result + last;
    }

    @Override
    public String toString() {
        // Output looks like ServerItemList(hostname=…, ip=…, ping=…, country=…, countryCode=…,
        // configData=…).
        return StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ServerItemList(hostname=").append(this.hostname).append(", ip=").append(this.ip).append(", ping=").append(this.ping).append(", country=").append(this.country).append(", countryCode=").append(this.countryCode).append(", configData="), this.configData, ")");
    }
}
