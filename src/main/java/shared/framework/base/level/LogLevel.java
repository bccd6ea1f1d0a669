/*
 * Maps the logger's levels to android.util.Log priorities; ERROR is the only level.
 */
package shared.framework.base.level;

import android.util.Log;

public enum LogLevel {
    ERROR(Log.ERROR);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
