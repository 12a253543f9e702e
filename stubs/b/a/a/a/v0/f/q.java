// Stand-in for a shrunk message type that StringUtils.mergeMessages merges: an ordered list of
// parts. q.w(x) starts a builder from x, c.h(y) merges y in by appending its parts, c.j() builds.
package b.a.a.a.v0.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class q {

    private final List<String> parts;

    public q(List<String> parts) {
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    public List<String> parts() {
        return parts;
    }

    /** A builder holding a copy of the given message's parts. */
    public static c w(q prototype) {
        c builder = new c();
        builder.h(prototype);
        return builder;
    }

    public static final class c {

        private final List<String> parts = new ArrayList<>();

        private c() {
        }

        /** Appends the other message's parts. */
        public c h(q other) {
            parts.addAll(other.parts);
            return this;
        }

        public q j() {
            return new q(parts);
        }
    }
}
