/*
 * Bridges the app and an external mapping application through broadcasts. Requests go out as
 * intents with the API_CALL action, each carrying one extra whose key names the request. Replies
 * arrive as API_RESULT broadcasts, which the inner receiver turns into toasts. Each constructor
 * call registers its receiver on the shared application context after unregistering the one held
 * in a static field, so at most one receiver from this class stays registered at a time. launchMM
 * starts the external app's launcher activity directly, passing a silentmode command line.
 */
package com.renvanix.mapaMap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.renvanix.helpers.Config;

public class MapaMap {
	
	public static final String API_RESULT="com.imagis.mmapi.intent.APIRESULT";	
	
	String API_CALL="com.imagis.mmapi.intent.APICALL";
	
	public static final String GOTOROUTE_MSG="GOTOROUTE";
	public static final String GOTOTRSFILE_MSG="GOTOTRSFILE";
	public static final String GOTOXY_MSG="GOTOXY";	
	public static final String ROUTERSTATUS_MSG="ROUTERSTATUS";	
	String APPSTATUS_MSG="APPSTATUS";	
	public static final int ROUTE_STATUS_OK=5;
	public static final int ROUTE_STATUS_FAILED=2;
	public static final int ROUTE_STATUS_FAILED_2=3;
	public static final int ROUTE_STATUS_FAILED_3=4;
	public static final int ROUTE_STATUS_CANCELED=11;
	
	private ApiReceiver receiver = new ApiReceiver();

	/**
	 * Static so it outlives any one instance; it holds whichever receiver was registered last, so
	 * the next constructor can unregister it.
	 */
	private static BroadcastReceiver registeredReceiver;

	
	public MapaMap(Activity activity) {

		
		  if (registeredReceiver != null) {
			  Config.appContext.unregisterReceiver(registeredReceiver);
		  }
		  // filter is set by an instance field initializer, so it is already built by the time
		  // this constructor body runs.
		  Config.appContext.registerReceiver(receiver, filter);
		  registeredReceiver = receiver;
	}
	
	public void launchMM(Activity activity) {
		Intent msg1 = new Intent();
		msg1.addCategory(Intent.CATEGORY_LAUNCHER);
		msg1.setComponent(new ComponentName("com.imagis.mapamap", "mm.android.LauncherActivity"));
		msg1.putExtra("cmdline", "silentmode");
		activity.startActivity(msg1);	
	}

	
	/**
	 * Packs the pair into a two-element float array under the GOTOXY key, so x=21.0 and y=52.2
	 * travel as {21.0, 52.2}.
	 */
	public void mmapiGotoCall(float x, float y, Activity activity) {
		Intent msg = new Intent(API_CALL);
		float[] msg_xy = new float[2];
		msg_xy[0] = x;
		msg_xy[1] = y;
		msg.putExtra(GOTOXY_MSG, msg_xy);
		activity.sendBroadcast(msg);		
	}
	
	public void mmapiGotoRoute(float[] xy, Activity activity) {
		Intent msg = new Intent(API_CALL);
		msg.putExtra(GOTOROUTE_MSG, xy);
		activity.sendBroadcast(msg);
	}
	

	protected final IntentFilter filter = new IntentFilter(MapaMap.API_RESULT);
	
	/**
	 * The int 0 only marks the request; onReceive reads the reply's APPSTATUS extra as a boolean.
	 */
	public void CheckStatus(Activity activity){
		Intent msg = new Intent(API_CALL);
		msg.putExtra(APPSTATUS_MSG, 0);
		activity.sendBroadcast(msg);
	}
	
	class ApiReceiver extends BroadcastReceiver
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        // When a reply carries both keys, only the router status toast is shown.
        boolean bCheck = true;
        Bundle extras = intent.getExtras();
        if( extras.containsKey(ROUTERSTATUS_MSG))
        {
             // Yields -1 if the value is absent or is not an int.
             int status = extras.getInt(ROUTERSTATUS_MSG, -1);
             String sStatus = Integer.toString(status);
             Toast.makeText(context, "Status: " + sStatus, Toast.LENGTH_LONG).show();
             bCheck = false;
        }
        if( bCheck)
        {
          if( extras.containsKey(APPSTATUS_MSG))
          {
             boolean bOk = extras.getBoolean(APPSTATUS_MSG);
             Toast.makeText(context, bOk ? "MM is Active" : "MM is not launched", Toast.LENGTH_LONG).show();
          }
        }
        
      }
    };
	
	
}
