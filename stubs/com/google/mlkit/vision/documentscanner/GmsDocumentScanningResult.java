// Stand-in for ML Kit's scan result: the scanner app's answer carries the PDF's uri and page
// count as extras PDF_URI and PAGE_COUNT.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

public final class GmsDocumentScanningResult {
    public static final String PDF_URI = "pdfUri";
    public static final String PAGE_COUNT = "pageCount";

    private final Pdf pdf;

    private GmsDocumentScanningResult(Pdf pdf) {
        this.pdf = pdf;
    }

    public static GmsDocumentScanningResult fromActivityResultIntent(Intent data) {
        if (data == null) return null;
        Uri uri = data.getParcelableExtra(PDF_URI);
        return new GmsDocumentScanningResult(uri == null ? null : new Pdf(uri, data.getIntExtra(PAGE_COUNT, 0)));
    }

    public Pdf getPdf() {
        return pdf;
    }

    public static final class Pdf {
        private final Uri uri;
        private final int pageCount;

        Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
