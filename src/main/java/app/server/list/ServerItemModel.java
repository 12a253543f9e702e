/*
 * Record of one server's details: host, address, score, ping, speed, country, session, uptime,
 * user count, traffic and config text. Every field except configData can be reassigned after
 * construction. Equality and hashing use all twelve fields, so changing a field while the object
 * is a key in a hash-based set or map leaves it filed under its old hash.
 */
package app.server.list;

import app.util.strings.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ServerItemModel {

    public String hostName;

    public String ip;

    public String score;

    public String ping;

    public String speed;

    public String country;

    public String countryCode;
    /**
     * totalUser is declared before session, but the constructor takes session, uptime and then
     * totalUser.
     */
    public String totalUser;
    public String session;

    public String uptime;

    public String totalTraffic;

    /**
     * The only field that cannot be reassigned after construction.
     */
    public final String configData;

    /**
     * Callers must pass arguments in this order: session comes before uptime and totalUser, and
     * totalTraffic comes before configData. Each argument is checked, and the first null throws.
     */
    public ServerItemModel(String hostName, String ip, String score, String ping, String speed, String country, String countryCode, String session, String uptime, String totalUser, String totalTraffic, String configData) {
        Intrinsics.checkNotNullParameter(hostName, "hostName");
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(score, "score");
        Intrinsics.checkNotNullParameter(ping, "ping");
        Intrinsics.checkNotNullParameter(speed, "speed");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(uptime, "uptime");
        Intrinsics.checkNotNullParameter(totalUser, "totalUser");
        Intrinsics.checkNotNullParameter(totalTraffic, "totalTraffic");
        Intrinsics.checkNotNullParameter(configData, "configData");
        this.hostName = hostName;
        this.ip = ip;
        this.score = score;
        this.ping = ping;
        this.speed = speed;
        this.country = country;
        this.countryCode = countryCode;
        this.session = session;
        this.uptime = uptime;
        this.totalUser = totalUser;
        this.totalTraffic = totalTraffic;
        this.configData = configData;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ServerItemModel) {
                ServerItemModel model = (ServerItemModel)other;
                // Fields are compared in constructor order, and the first mismatch ends the check.
                if (Intrinsics.areEqual(this.hostName, model.hostName) && Intrinsics.areEqual(this.ip, model.ip) && Intrinsics.areEqual(this.score, model.score) && Intrinsics.areEqual(this.ping, model.ping) && Intrinsics.areEqual(this.speed, model.speed) && Intrinsics.areEqual(this.country, model.country) && Intrinsics.areEqual(this.countryCode, model.countryCode) && Intrinsics.areEqual(this.session, model.session) && Intrinsics.areEqual(this.uptime, model.uptime) && Intrinsics.areEqual(this.totalUser, model.totalUser)) {
                    return Intrinsics.areEqual(this.totalTraffic, model.totalTraffic) && Intrinsics.areEqual(this.configData, model.configData);
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folding uses result = (result + hash) * 31 for eleven fields, then adds the configData
        // hash, with int overflow wrapping. For example, if only configData hashes to 7 and every
        // other field hashes to 0, the result is 7; a hostName hash of 1 alone contributes 31 to
        // the eleventh power.
        String field = this.hostName;
        int last = 0;
        int result = (field != null ? field.hashCode() : 0) * 31;
        field = this.ip;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.score;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.ping;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.speed;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.country;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.countryCode;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.session;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.uptime;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.totalUser;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.totalTraffic;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.configData;
        if (field != null) {
            last = field.hashCode();
        }

        return result + last;
    }

    @Override
    public String toString() {
        // Fields are printed in constructor order, with session before uptime and totalUser.
        return StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ServerItemModel(hostName=").append(this.hostName).append(", ip=").append(this.ip).append(", score=").append(this.score).append(", ping=").append(this.ping).append(", speed=").append(this.speed).append(", country=").append(this.country).append(", countryCode=").append(this.countryCode).append(", session=").append(this.session).append(", uptime=").append(this.uptime).append(", totalUser=").append(this.totalUser).append(", totalTraffic=").append(this.totalTraffic).append(", configData="), this.configData, ")");
    }
}
