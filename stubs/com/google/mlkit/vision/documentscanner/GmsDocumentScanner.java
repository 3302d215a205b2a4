// Stand-in for ML Kit's document scanner client: the start intent asks the device's scanner app
// (action SCAN_ACTION) for a scan with the given options; its answer is read by
// GmsDocumentScanningResult.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GmsDocumentScanner {
    public static final String SCAN_ACTION = "com.google.mlkit.vision.documentscanner.SCAN";

    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        Intent intent = new Intent(SCAN_ACTION)
                .putExtra("galleryImportAllowed", options.galleryImportAllowed)
                .putExtra("pageLimit", options.pageLimit)
                .putExtra("resultFormats", options.resultFormats)
                .putExtra("scannerMode", options.scannerMode);
        try {
            PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            return Tasks.forResult(pending.getIntentSender());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
