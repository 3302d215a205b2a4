/*
 * Runs background work on its own thread and routes the start, progress and finish callbacks
 * through one Activity, which fills all three invoking-object roles of ThreadTask. runTask stores
 * the parameters, calls onPreExecute on the caller's thread, optionally names the thread, then
 * starts it. Progress updates and the final result are posted to the UI thread with runOnUiThread.
 */
package com.fs.threads;

import android.app.Activity;

@Deprecated
public abstract class ActivityThreadTask<ActivityType extends Activity, ProgressType, ParamsType, ResultType>
    extends ThreadTask<ActivityType, ActivityType, ActivityType, ProgressType, ParamsType, ResultType> {
    private String threadName = null;

    public ActivityThreadTask(ActivityType activity) {
        super(activity, activity, activity);
    }

    public ActivityThreadTask(ActivityType activity, String threadName) {
        super(activity, activity, activity);
        this.threadName = threadName;
    }

    @Override
    @SafeVarargs
    protected final void publishProgress(final ProgressType... params) {
        ((Activity) progressInvokingObject).runOnUiThread(() -> onProgressUpdate(progressInvokingObject, params));
    }

    @SafeVarargs
    @Override
    public final void runTask(ParamsType... params) {
        this.params = params;
        // onPreExecute runs synchronously on the thread that called runTask, before the worker
        // thread starts.
        onPreExecute(preInvokingObject);
        if (threadName != null) {
            setName(threadName);
        }
        // Thread.start can be called only once per instance, so a second runTask call throws
        // IllegalThreadStateException.
        start();
    }

    @Override
    protected final void endTask(final ResultType result) {
        // If finishInvokingObject is null, the result is dropped and onPostExecute never runs.
        if (finishInvokingObject != null)
            ((Activity) finishInvokingObject).runOnUiThread(() -> onPostExecute(finishInvokingObject, result));
    }

}
