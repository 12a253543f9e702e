/*
 * Immutable value holding a server's code, name and config text. Equality and hashing both use all
 * three fields, and toString lists them. It implements Serializable, so it can be written with
 * Java serialization.
 */
package app.server.list;

import app.util.strings.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SelectedServer implements Serializable {
    public final String code;
    public final String name;
    public final String configData;

    /**
     * Each argument is checked first, so a null throws at once and the fields are never null
     * afterwards.
     */
    public SelectedServer(String code, String name, String configData) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(configData, "configData");
        this.code = code;
        this.name = name;
        this.configData = configData;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise all three fields must be equal.
        if (this != other) {
            if (other instanceof SelectedServer) {
                SelectedServer server = (SelectedServer)other;
                if (Intrinsics.areEqual(this.code, server.code)) {
                    return Intrinsics.areEqual(this.name, server.name) && Intrinsics.areEqual(this.configData, server.configData);
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is (h(code)*31 + h(name))*31 + h(configData), with int overflow wrapping. For
        // example, field hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        String field = this.code;
        int last = 0;
        int result = (field != null ? field.hashCode() : 0) * 31;
        field = this.name;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.configData;
        if (field != null) {
            last = field.hashCode();
        }

        return result + last;
    }

    @Override
    public String toString() {
        // Output looks like SelectedServer(code=…, name=…, configData=…).
        return StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("SelectedServer(code=").append(this.code).append(", name=").append(this.name).append(", configData="), this.configData, ")");
    }
}
