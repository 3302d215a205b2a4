/*
 * Resends actions kept in the local Buffer table through the TCP client, in the order
 * Buffer.getBufferedActions returns them, deleting each once its answer succeeds. It stops at the
 * first failed answer, leaving that entry and later ones for a later run, and reports the number
 * sent via onSuccess; any throwable goes to onError.
 */
package com.fs.helpers;

import com.fs.FS;
import com.fs.clientTCP.ClientTCP;
import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.db.Buffer;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.AbstractRxMaybeTask;

import java.util.List;

public class ReleaseBufferTask extends AbstractRxMaybeTask<Integer> {
    private static final String TAG = "ReleaseBufferTask";

    @Override
    public void onSubscribe() {
        LogFacade.v(TAG, "onSubscribe");
        try {
            ClientTCP clientTCP = FS.get().getSKClient();

            List<Buffer> bufferedActions = Buffer.getBufferedActions();

            int index = 0;
            if (bufferedActions != null && bufferedActions.size() > 0) {
                for (Buffer f : bufferedActions) {
                    if (f == null) continue;
                    FrameAnswer fAnswer = clientTCP.send(f.action_name, f.params, false, true, f.frame_nr);
                    // With five entries where the third fails, two are deleted and onSuccess gets
                    // 2; null entries are skipped and not counted.
                    if (!fAnswer.success) break;
                    Buffer.delete(f.id);
                    index++;
                }
            }
            onSuccess(index);
        } catch (Throwable t) {
            onError(t);
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void afterTaskDone(Integer results) {
        LogFacade.v(TAG, "afterTaskDone");
    }
}
