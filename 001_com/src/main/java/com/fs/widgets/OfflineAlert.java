/*
 * An image view placed in a toolbar that appears while the device is offline and tints the toolbar
 * red. When clicked, it shows a red snackbar explaining the likely cause. onConnectionChanged
 * toggles visibility and colour, and on the switch to visible it fires its own click so the
 * snackbar shows at once. The cause is chosen from airplane mode, SIM and mobile data state, and
 * the snackbar action opens the matching settings screen.
 */
package com.fs.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatImageView;

import com.fs.FS;
import com.fs.activities.R;

import app.util.SnackbarBuilder;
import app.util.NetworkUtil;

public class OfflineAlert extends AppCompatImageView implements View.OnClickListener {
    enum OfflineStatus{
        AIRPLANE_MODE,
        CELLULAR_DATA_DISABLED,
        STANDARD_ALERT
    }

    public OfflineAlert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing unless the direct parent is a Toolbar; colorRes is a resource id resolved
     * through ContextCompat.
     */
    private void setToolbarColor(int colorRes){
        ViewParent parentView = getParent();

        if(parentView instanceof Toolbar){
            ((Toolbar) parentView).setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * Opens airplane mode configuration screen
     */
    private void openAirplaneSettings(View view){
        getContext().startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    /**
     * Opens system settings
     */
    private void openSettings(View view){
        getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Airplane mode wins. If it is off and the SIM is ready, disabled mobile data gives
     * CELLULAR_DATA_DISABLED, otherwise STANDARD_ALERT. If the SIM is not ready, it asks to enable
     * Wi-Fi and still returns STANDARD_ALERT.
     */
    private static OfflineStatus getCurrentOfflineStatus(){
        OfflineStatus status = OfflineStatus.STANDARD_ALERT;

        if (app.util2.NetworkUtil.INSTANCE.isAirplaneModeOn(FS.getAppContext())){
            status = OfflineStatus.AIRPLANE_MODE;
        }else if(app.util.NetworkUtil.isSimReady()) {
            if (!NetworkUtil.isMobileDataEnabled()) {
                status = OfflineStatus.CELLULAR_DATA_DISABLED;
            }
        }else {
            app.util.NetworkUtil.enableWifi();
        }

        return status;
    }

    /**
     * The snackbar anchors to the view three levels up. If a parent along the way is null or not a
     * View, the exception is caught and null is returned, so onClick shows nothing.
     */
    private View getLayoutForSnackBar(){
        try {
            return (View) getParent().getParent().getParent();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Show an error to the user depending on whether they are connected or not to the internet
     */
    public synchronized void onConnectionChanged(boolean connected){
        Log.d("OfflineAlert", "connected: " + connected);
        // Acts only on a change of visibility, so repeated calls with the same state leave the
        // toolbar and snackbar alone.
        if (connected) {
            if (getVisibility() == VISIBLE) {
                setToolbarColor(R.color.toolBar);
                setVisibility(GONE);
            }
        } else {
            if (getVisibility() != VISIBLE){
                setToolbarColor(R.color.red);
                setVisibility(VISIBLE);

                // Shows the snackbar right away. This only happens once the click listener has
                // been set in onAttachedToWindow.
                callOnClick();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        View layout = getLayoutForSnackBar();
        if(layout == null){
            return;
        }
        final SnackbarBuilder snackbarBuilder = new SnackbarBuilder(layout);

        OfflineStatus status = getCurrentOfflineStatus();

        // Only the two specific causes get a settings action; the standard alert shows text alone.
        switch (status){
            case AIRPLANE_MODE:
                snackbarBuilder.setTextRes(R.string.AirplaneModeisOn);
                snackbarBuilder.setActionRes(R.string.menu_settings, this::openAirplaneSettings);
                break;
            case CELLULAR_DATA_DISABLED:
                snackbarBuilder.setTextRes(R.string.CellularDataIsTurnedOff);
                snackbarBuilder.setActionRes(R.string.menu_settings, this::openSettings);
                break;
            case STANDARD_ALERT:
                snackbarBuilder.setTextRes(R.string.YouWorkOffline);
                break;
        }

        snackbarBuilder.setBackgroundColor(Color.RED)
                .show();
    }
}
