/*
 * Lists navigation choices and, when one is tapped, hands the route held in the static fields to
 * the matching navigator, then dismisses itself. Callers must set routeInfo and mapsGeocordinate
 * before showing the dialog, because the click handler reads them directly. A Nokia choice adds
 * the current GPS position and each Nokia waypoint to routeInfo and opens NokiaMapsActivity. A
 * Brilabex choice passes the stop-off points to BrilabexApi2, and a MapaMap choice flattens the
 * Nokia waypoints into a coordinate array for MapaMap.
 */
package com.renvanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fs.activities.NokiaMapsActivity;
import com.fs.activities.R;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;
import com.renvanix.adapters.MapTypeAdapter;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;
import com.renvanix.mapaMap.MapaMap;
import com.renvanix.maps.MapsGeocordinate;
import com.renvanix.maps.NokiaMapsGeocordinate;
import com.renvanix.maps.RouteInfo;
import com.renvanix.navigation.BrilabexApi2;
import com.renvanix.row_beans.MapTypeRowBean;
import com.renvanix.row_beans.MapTypeRowBean.MapType;

import java.util.ArrayList;
import java.util.List;

public class ChooseMapTypeDialog extends Dialog
{
    /**
     * Static, so it is shared by all instances: the caller sets it before the dialog is shown and
     * the Nokia branch reads it.
     */
    public static RouteInfo routeInfo = null;
    public static MapsGeocordinate mapsGeocordinate = null;
    
    public static double destinationLatitude;
    public static double destinationLongitude;
    
	public ChooseMapTypeDialog(Context context)
	{
		super(context);
		setContentView(R.layout.choose_map_type_pop_up);
		setTitle(context.getString(R.string.chooseMapType));
		
		List<MapTypeRowBean> mapTypes = new ArrayList<MapTypeRowBean>();
		mapTypes.add(new MapTypeRowBean("Brilabex Navigation", MapType.BRILABEX));
		mapTypes.add(new MapTypeRowBean("Nokia Maps", MapType.NOKIA));

		
		// The adapter is built on the visible activity rather than on this dialog's context. The
		// click handler expects each row view's tag to hold that row's MapType.
		MapTypeAdapter adapter = new MapTypeAdapter(
				Config.getVisibleActivity(),
				R.layout.choose_map_type_row,
				0, 
				mapTypes);
		
		ListView listView = (ListView)findViewById(R.id.listViewChooseMapType);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	MapType type = (MapType)view.getTag();
            	
            	if(type == MapType.NOKIA)
            	{
            		// With no route there is nothing to show, so the dialog closes at once without
            		// opening the map.
            		if(routeInfo == null)
            		{
            			dismiss();
            			return;
            		}
            		
            		double startLatitude = Config.geolokalizacja.getLatitude();
            		double startLongitude = Config.geolokalizacja.getLongitude();
            		// A zero latitude or longitude is treated as no GPS fix. If either is zero,
            		// the user gets a no-signal toast instead of the map.
            		if(startLatitude != 0 && startLongitude != 0)
            		{
            			// The start point is passed to addPoint before the waypoints, so it comes
            			// first, followed by the Nokia waypoints in list order.
            			routeInfo.addPoint(startLatitude, startLongitude, "");
            			ArrayList<NokiaMapsGeocordinate> nokiaMapsGeocordinates = mapsGeocordinate.nokiaMapsGeocordinates;
                		for (NokiaMapsGeocordinate location : nokiaMapsGeocordinates)
                		{
    	        			routeInfo.addPoint(location.latitude, location.longtitude, "");
    					}
                		
            			Intent intent = new Intent(Config.getVisibleActivity(), NokiaMapsActivity.class);
                		// The route and mode are handed over through static fields of the
                		// activity. They are set before startActivity so that they are in place
                		// when the activity starts.
                		NokiaMapsActivity.routeInfo = routeInfo;
                		NokiaMapsActivity.mode = 3;
                		Config.getVisibleActivity().startActivity(intent);
            		}
            		else
            			Helper.showToastAsync(Config.getVisibleActivity().getString(R.string.noGPSSignal));          		
            	}
            	else if(type == MapType.BRILABEX)
            	{
            		// Any exception from the Brilabex call is logged and shown as a toast, so the
            		// dialog still reaches dismiss().
            		try{
                		ArrayList<StopOffPoint> brilabexGeoCordinate = mapsGeocordinate.StopOffPoints;                		                                        
                    	BrilabexApi2.getInstance().calcuteRoute(brilabexGeoCordinate, "route");
            		}
            		catch(Exception e)
            		{
            			Log.d("EXC",e == null? "null" : (e.getMessage() == null ? String.valueOf(e) : e.getMessage()));
            			Helper.showToastAsync(getContext().getString(R.string.unable_to_start_navigation));
            		}
            		
            	}
            	else if(type == MapType.MAPAMAP)
            	{
            		MapaMap mapaMap = new MapaMap(Config.getVisibleActivity());
               		// Each waypoint takes two floats, longitude first and then latitude. Two
               		// waypoints give an array of four: lon0, lat0, lon1, lat1.
               		float[] route = new float[mapsGeocordinate.nokiaMapsGeocordinates.size()*2];
               		int j = 0;
               		for (int i = 0; i < mapsGeocordinate.nokiaMapsGeocordinates.size(); i++) 
               		{
           	        		
           	        		route[j++] = (float)mapsGeocordinate.nokiaMapsGeocordinates.get(i).longtitude;
               	       		route[j++] = (float)mapsGeocordinate.nokiaMapsGeocordinates.get(i).latitude; 
               		}
               		mapaMap.mmapiGotoRoute(route, Config.getVisibleActivity());
            	}
            	
            	// Reached at the end of each branch that completes, including the no-GPS toast and
            	// a failed Brilabex call. Only a null routeInfo in the Nokia branch returns
            	// earlier, after its own dismiss.
            	dismiss();
            }
        });
		
		listView.setAdapter(adapter);
	}
}
