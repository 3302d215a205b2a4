/*
 * Replays stored buffered actions through the lifecycle client in the order getBufferedActions
 * returns them, deleting each one only after a send reports ok. The task's result is the number of
 * actions sent.
 */
package app.util;

import com.fs.FS;

import app.sync.parser.BaseClient;
import app.util2.RxSingleTask;
import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.List;

public class ReleaseBufferTask extends RxSingleTask<Integer> {

    @Override
    public void start() {
        LogFacade.verbose("ReleaseBufferTask", "onSubscribe");
        int sent = 0;
        try
        {
            BaseClient skClient = FS.getInstance().getLifecycle();
            List<com.fs.db.Buffer> buffers = com.fs.db.Buffer.getBufferedActions();
            // A null or empty list succeeds with zero; null entries are skipped without stopping
            // the loop.
            if (buffers != null && buffers.size() > 0) {
                for (com.fs.db.Buffer action : buffers) {
                    if (action != null) {
                        if (skClient.sendTextRequest(action.action_name, action.params, false, true, action.frame_nr).ok) {
                            com.fs.db.Buffer.delete(action.id);
                            sent++;
                        } else {
                            // Stopping at the first failed send leaves it and every later action
                            // buffered, so a later run resumes in the same order.
                            break;
                        }
                    }
                }
            }
            this.succeed(sent);
        }
        catch (Throwable e)
        {
            // An exception fails the whole task, and the count of actions already sent and deleted
            // is not reported.
            fail(e);
            return;
        }
    }

    @Override
    protected String getLogTag() {
        return "ReleaseBufferTask";
    }

    @Override
    protected void onResult(Integer result) {
        LogFacade.verbose("ReleaseBufferTask", "afterTaskDone");
    }
}
