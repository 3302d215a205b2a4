/*
 * Reports download progress as a 'T' UPDATE_APK_DOWNLOAD_PROGRESS frame that carries the uuid, the
 * bytes read and the content length as text, in that order, and is never saved to the buffer.
 */
package com.fs.clientTCP.action_frames;

import java.util.ArrayList;
import java.util.List;

public class UpdateApkDownloadProgressFrame extends Frame {
    public UpdateApkDownloadProgressFrame(List<String> params) {
        super('T', "UPDATE_APK_DOWNLOAD_PROGRESS", params, false);
        this.saveToBuffer = false;
    }

    public static UpdateApkDownloadProgressFrame create(String uuid, long bytesRead, long contentLenght) {
        List<String> params = new ArrayList<>();
        params.add(uuid);
        params.add(String.valueOf(bytesRead));
        params.add(String.valueOf(contentLenght));
        return new UpdateApkDownloadProgressFrame(params);
    }

    /**
     * Overrides Frame's critical timeout with a fixed 30000 for this frame.
     */
    @Override
    public int getCriticalTimeout() {
        return 30000;
    }
}
