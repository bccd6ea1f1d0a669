/*
 * Logs under a fixed tag. A callback fills a LogMessage, and when a throwable is given its stack
 * trace is appended on a new line.
 */
package shared.framework.base.logging;

import android.util.Log;

import java.util.function.Function;

import shared.framework.base.level.LogLevel;
import shared.framework.base.message.LogMessage;

/** Writes to android.util.Log under its tag. The message is built only when it is logged. */
public class BaseLogger {

    public final String tag;

    public BaseLogger(String tag) {
        this.tag = tag;
    }

    public void log(LogLevel level, Throwable error, Function<LogMessage, Object> message) {
        LogMessage logMessage = new LogMessage();
        // The callback fills the message in place and its return value is ignored, so returning
        // format's result from it is fine.
        message.apply(logMessage);
        Log.println(level.priority, tag, error == null ? logMessage.text : logMessage.text + '\n' + Log.getStackTraceString(error));
    }

    /**
     * Sets the text from String.format and returns the same message, so it can serve as the whole
     * callback body.
     */
    public static LogMessage format(String format, Object[] args, LogMessage message) {
        message.text = String.format(format, args);
        return message;
    }
}
