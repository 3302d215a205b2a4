/*
 * Popup dialog with two progress bars and a status label, for reporting main and secondary
 * progress plus a message. Each setter looks its view up by id in the layout set in the
 * constructor.
 */
package com.renvanix.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fs.activities.R;

public class MultiProgressDialog extends Dialog{

    public MultiProgressDialog(Context context) {
        super(context,R.style.popUpDialog);
        setContentView(R.layout.popup_progress);
    }
    
    public void setProgress(int value){
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(value);
    }
    
    public void setSecondaryProgress(int value){
        // Drives the second bar, leaving the one used by setProgress untouched.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.secondaryProgressBar);
        progressBar.setProgress(value);
    }
    
    public void setMessage(String message) {
        TextView tv = (TextView) findViewById(R.id.synchLabel);
        tv.setText(message);                
    }
}
