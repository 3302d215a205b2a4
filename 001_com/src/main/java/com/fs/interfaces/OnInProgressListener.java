package com.fs.interfaces;

/**
 * This interface should be used by Activity to show progress bar
 *
 */

public interface OnInProgressListener {
    /**
     * Implement this in Activity to show progress bar
     */
    void OnInProgress();
}
