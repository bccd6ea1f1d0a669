/*
 * Starts async tasks in parallel and logs each task's name at debug level before it starts.
 */
package shared.framework.android.util;

import android.os.AsyncTask;
import android.util.Log;

public class TaskRunner {

    /** Runs the task on the shared thread pool, so tasks of different screens do not wait on each other. */
    public static <P> void execute(AsyncTask<P, ?, ?> task, String name, P[] params) {
        Log.d("TaskRunner", "execute " + name);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
