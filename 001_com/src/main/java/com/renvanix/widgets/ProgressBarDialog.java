/*
 * Popup dialog with one progress bar and a status label, each updated by looking its view up by id
 * in the constructor's layout.
 */
package com.renvanix.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fs.activities.R;

public class ProgressBarDialog extends Dialog{

    public ProgressBarDialog(Context context) {
        super(context,R.style.popUpDialog);
        setContentView(R.layout.progress_bar_dialog);
    }
    
    public void setProgress(int value) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(value);
    }

    public void setMessage(String message) {
        TextView tv = (TextView) findViewById(R.id.synchLabel);
        tv.setText(message);                
    }
}
