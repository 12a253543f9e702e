// Stands in for the OpenVPN engine's log-file writer: message 102 with a cache directory opens the log file there.
package app.vpn.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LogWriterHandler extends Handler {
    public static final int OPEN_LOG_FILE = 102;

    private Writer writer;

    public LogWriterHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != OPEN_LOG_FILE || !(msg.obj instanceof File)) {
            return;
        }
        File dir = (File) msg.obj;
        try {
            if (writer != null) {
                writer.close();
            }
            dir.mkdirs();
            writer = new FileWriter(new File(dir, "logfile.log"), true);
            synchronized (LogManager.logBuffer) {
                for (String line : LogManager.logBuffer) {
                    writer.write(line + "\n");
                }
                LogManager.logBuffer.clear();
            }
            writer.flush();
        } catch (IOException e) {
            Log.w("LogWriterHandler", "cannot open log file in " + dir, e);
            writer = null;
        }
    }
}
