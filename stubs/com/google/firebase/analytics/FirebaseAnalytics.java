// Stand-in for Firebase Analytics' FirebaseAnalytics: one instance per process whose field b logs
// events. Each logged event (its name and a copy of its parameters) is kept in memory in EVENTS,
// for tests to read, and written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    /** Every event logged so far, oldest first. */
    public static final List<LoggedEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private static FirebaseAnalytics instance;

    /** The event logger, under the field name the callers use. */
    public final EventLogger b = new EventLogger();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Names of standard events. */
    public static final class Event {

        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    /** One logged event: its name and a copy of its parameters. */
    public static final class LoggedEvent {

        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class EventLogger {

        private EventLogger() {
        }

        /**
         * Logs the event name with a copy of its parameters. The origin, the two flags and the
         * timestamp are accepted and not used.
         */
        public void b(String origin, String name, Bundle params, boolean flag1, boolean flag2, Long timestamp) {
            Bundle copy = params == null ? new Bundle() : new Bundle(params);
            // Events stay in EVENTS and the log only; the real SDK records them for upload to
            // Analytics.
            EVENTS.add(new LoggedEvent(name, copy));
            Log.i(TAG, "event " + name + " " + copy);
        }
    }
}
