// Stands in for the OpenVPN engine's log: buffered lines and the thread and handler that write the log file.
package app.vpn.core;

import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogManager {
    /** Log lines not yet in a file; the writer writes them when it opens one. */
    public static final List<String> logBuffer = Collections.synchronizedList(new ArrayList<>());
    public static HandlerThread logThread;
    public static LogWriterHandler logHandler;
}
