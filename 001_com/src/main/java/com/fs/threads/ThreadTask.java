/*
 * Defines the life cycle of a task that runs on its own Thread. Subclasses supply runTask to start
 * the thread, doInBackground for the work, and publishProgress and endTask to deliver progress and
 * the result to the invoking objects. run calls doInBackground with the params field set earlier,
 * then passes its result to endTask. The three on... hooks do nothing by default.
 */
package com.fs.threads;

public abstract class ThreadTask<PreInvokingType, ProgressInvokingType, FinishInvokingType, ProgressType, ParamsType, ResultType> extends Thread {
    protected ParamsType[] params;
    protected PreInvokingType preInvokingObject;
    protected ProgressInvokingType progressInvokingObject;
    protected FinishInvokingType finishInvokingObject;

    public ThreadTask(PreInvokingType preInvokingObject, ProgressInvokingType progressInvokingObject, FinishInvokingType finishInvokingObject) {
        this.preInvokingObject = preInvokingObject;
        this.progressInvokingObject = progressInvokingObject;
        this.finishInvokingObject = finishInvokingObject;
    }

    protected void onPreExecute(PreInvokingType object) {

    }

    @SuppressWarnings("unused")
    protected void onProgressUpdate(ProgressInvokingType object, ProgressType... params) {

    }

    protected void onPostExecute(FinishInvokingType object, ResultType result) {

    }

    @Override
    public final void run() {
        // Thread.run only runs a Runnable given to a Thread constructor; this class passes none,
        // so the call has no effect.
        super.run();

        // params is still null if the thread is started with start() instead of runTask. An
        // exception thrown from doInBackground skips endTask.
        ResultType result = doInBackground(params);
        endTask(result);
    }

    protected abstract ResultType doInBackground(ParamsType... params);

    @SuppressWarnings("unused")
    protected abstract void publishProgress(ProgressType... params);

    public abstract void runTask(ParamsType... params);

    protected abstract void endTask(ResultType result);
}
