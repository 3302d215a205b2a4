/*
 * Captures GPS positions and sends them over TCP. Listener callbacks on Config.geolokalizacja tag
 * each GeoPosition with a mode and pass it to GeolokalizacjaRead.process. That method keeps only
 * fixes with acceptable hdop, fills in distance and runtime, saves the position to Buffer once per
 * send action and appends it to the static geoPositionList. GeolokalizacjaSend's background loop
 * drains that shared list every second, sends each position once per action through ClientTCP and
 * deletes its buffer row. Every static control method calls initialize first, so the list,
 * geolokalizacja and both tasks exist before any of them is used.
 */
package com.renvanix.processes;

import android.location.Location;
import android.util.Log;

import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.clientTCP.Frame;
import com.renvanix.db.Buffer;
import com.renvanix.db.BufferClass;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Geolokalizacja;
import com.renvanix.helpers.Helper;
import com.renvanix.services.BackgroundService;
import com.renvanix.threads.ProcessThreadTask;

import java.util.ArrayList;
import java.util.List;

public class GeolokalizacjaProcess {

	/**
	 * The mode values are stored in gpsMode and sent as the last field of SEND_GEO_POSITION
	 * params.
	 */
	public static final int MODE_TIME = 0;
	public static final int MODE_DISTANCE = 1;
	public static final int MODE_SPEED = 2;
	
	private static GeolokalizacjaSend geolokalizacjaSend;
	private static GeolokalizacjaRead geolokalizacjaRead;
	/**
	 * A FIFO queue shared by the reader, which appends, and the sender, which removes. Both
	 * synchronize on the list itself.
	 */
	private static List<GeoPosition> geoPositionList;
	
	/**
	 * Each object is created only while still null, so repeated calls keep the same list and
	 * tasks. The reader's listener registration is guarded separately by its static flag.
	 */
	public static void initialize(){
		if(geoPositionList==null){
			geoPositionList = new ArrayList<GeoPosition>();
		}
		if(Config.geolokalizacja==null){
			Config.geolokalizacja = new Geolokalizacja(Config.appContext);
		}
		if(geolokalizacjaRead==null){
			geolokalizacjaRead = new GeolokalizacjaRead();
		}
		if(geolokalizacjaSend==null){
			geolokalizacjaSend = new GeolokalizacjaSend();
		}
		geolokalizacjaRead.initialize();
		geolokalizacjaSend.initialize();
	}
	
	/**
	 * startRead only makes sure the listeners are registered, because positions arrive through
	 * their callbacks. startSend launches the send task only when it is not already looping.
	 */
	public static void start(){
		initialize();
		geolokalizacjaRead.startRead();
		geolokalizacjaSend.startSend();
	}
	
	/**
	 * This only clears the loop flags. The reader loop ends after its current getInterval sleep,
	 * and the sender loop after at most one pass plus a 1 s sleep.
	 */
	public static void stop(){
		initialize();
		geolokalizacjaRead.stopRead();
		geolokalizacjaSend.stopSend();
	}

	/**
	 * Only the reader's isRunning flag changes. The listeners stay registered and sending
	 * continues.
	 */
	public static void pause() {
		initialize();
		geolokalizacjaRead.pauseRead();
	}
	
	public static void resume() {
		initialize();
		geolokalizacjaRead.resumeRead();
	}

	static class GeolokalizacjaRead extends ProcessThreadTask<Void, Void, Void, Void, Void, Void>{
		
		/**
		 * Static, so registration happens once across every GeolokalizacjaRead instance.
		 */
		private static boolean registeredListeners = false;
		private static String X = "X";
		/**
		 * Fallback of 60000 ms, used when frequency is missing or cannot be parsed.
		 */
		private final int Interval = 1*60*1000;
		private boolean inProgress = false;
		private boolean isRunning = false;
		
		private GeoPosition lastPosition = null;
		private int count = 1;
		public GeolokalizacjaRead() {
			super(null,null,null);
		}
		
		public void initialize(){
			synchronized(X){
				// Checking and setting the flag inside the same lock keeps concurrent callers from
				// registering the three listeners twice.
				if(!registeredListeners) {
					registeredListeners = true;
					
					Config.geolokalizacja.addOnDrivenDistanceAchievedListener(new Geolokalizacja.OnDrivenDistanceAchievedListener() {
						
						@Override
						public void onLocalizationRead(GeoPosition geoPosition) {
							// Each callback sets the mode before calling process, so toParams
							// reports which trigger produced the position.
							geoPosition.setMode(MODE_DISTANCE);
							process(geoPosition);
						}
					});
					Config.geolokalizacja.addOnOerspeedListener(new Geolokalizacja.OnOverspeedListener() {
						
						@Override
						public void onLocalizationRead(GeoPosition geoPosition) {
							geoPosition.setMode(MODE_SPEED);
							process(geoPosition);
						}
					});
					Config.geolokalizacja.addOnTimeElapsedListener(new Geolokalizacja.OnTimeElapsedListener() {
						
						@Override
						public void onLocalizationRead(GeoPosition geoPosition) {
							
							geoPosition.setMode(MODE_TIME);
							process(geoPosition);
						}
					});
				}
			}
		}
		/**
		 * The frequency setting is taken as seconds: "30" gives 30000 ms. A null or non-numeric
		 * value falls back to Interval.
		 */
		private int getInterval(){
			String fr = Config.GetValue("frequency");
			if(fr!=null){
				try{
					return (Integer.parseInt(fr)*1000);
				}catch(Exception e){
					Exceptions.ToLog(this, e);
					Log.d("EXC","GeolokalizacjaRead.getInterval: Cannot parse frequency. EXC: "+e.getMessage());
				}
			}
			return Interval;
		}
		
		public void startRead(){
			initialize();
		}
		public void stopRead(){
			inProgress = false;
		}
		public void pauseRead(){
			this.isRunning = false;
		}
		public void resumeRead(){
			initialize();
			this.isRunning = true;
		}
		
		/**
		 * Sets both flags true. The loop in doInBackground keeps going only while inProgress stays
		 * true.
		 */
		@Override
		protected void onPreExecute(Void object) {
			super.onPreExecute(object);
			this.inProgress = true;
			this.isRunning = true;
		}

		/**
		 * Each pass only sleeps, and getInterval is read again on every pass, so a changed
		 * frequency takes effect on the next sleep. Stopping is done by stopRead clearing
		 * inProgress.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setName("Geolokalziacja Read");
			while(inProgress){
				if(!isRunning){
				}
				try {
					Thread.sleep(getInterval());
				} catch (InterruptedException e) {
				}
			}
			
			return null;
		}
		/**
		 * Called from the listener callbacks. Runtime is updated even when currPos is null.
		 */
		final void process(GeoPosition currPos)
        {
			// accumulate runtime in seconds
			long tmpTime = System.nanoTime();
			// Integer division keeps whole seconds only, and localRuntime is reset to now, so the
			// fraction is lost. A gap of 2700000000 ns adds 2 and drops 0.7 s.
			Config.runtime += (tmpTime - Config.localRuntime)/1000000000;
			Config.localRuntime = tmpTime;
			
			Config.SetValue("runtime", String.valueOf(Config.runtime));
            if(currPos!=null)
            {
                Log.d("GEO_READ", "FRAME: lat: " + currPos.lat + " lon: " + currPos.lon + " hdop: " + currPos.hdop + " speed: " + currPos.speed + " date: " + Config.GetCurrentTimeString());
               	
                // Only fixes with hdop strictly between 0 and validHDoP are kept. A position from
                // create with no geolokalizacja has hdop 0, so it is dropped here.
                if(currPos.hdop>0 && currPos.hdop< Config.geolokalizacja.validHDoP)
                {
                	// Distance is the journey difference from the last accepted fix: journey 1250
                	// now and 1200 before gives 50. The first accepted fix keeps the 0 from
                	// create. lastPosition advances only on accepted fixes.
                	if(lastPosition!=null){
               		 	currPos.updateDistanceByJourneyDiff(lastPosition.journey);
                    }
               		currPos.updateRuntime();
                	addToDictionary(currPos);
               		lastPosition = currPos;
                }
                
            }
         }
		
		/**
		 * Saves the position to Buffer once per configured send action and queues it once. An
		 * empty action list stores nothing.
		 */
		private void addToDictionary(GeoPosition pos)
        {
            // Locks on the same list as the sender, so an append cannot interleave with its get
            // and remove.
            synchronized (geoPositionList) 
            {
            	for(int i=0 ; i<Config.geolocalizationSendActionNames.length ; i++){
            		Buffer.save(Config.geolocalizationSendActionNames[i], pos, Config.geolocalizationSendActionNames[i]);
            	}
            	if(Config.geolocalizationSendActionNames.length>0){
            		geoPositionList.add(pos);
            	}
            }
        }
	}
	static class GeolokalizacjaSend extends ProcessThreadTask<Void, Void, Void, Void, Void, Void>{

		private ClientTCP clientTcp;
		/**
		 * Volatile so that a stopSend call from another thread is seen by the loop.
		 */
		private volatile boolean inProgress = false;
		
		public GeolokalizacjaSend() {
			super(null,null,null);
		}
		
		public void initialize(){
			if(clientTcp==null){
				clientTcp = ClientTCP.getInstance();
			}
		}
		
		public void startSend(){
			initialize();
			if(!inProgress)
			{
				runTask();
			}
		}
        public void stopSend(){
        	inProgress = false;
		}
		
		@Override
		protected void onPreExecute(Void object) {
			super.onPreExecute(object);
			this.inProgress = true;
		}

		/**
		 * The loop runs process and then sleeps 1 s. An exception from process is logged and the
		 * loop continues, so one failure does not stop sending.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setName("Geolokalziacja Read");
			while(inProgress){
				try{
				process();
				}catch(Exception e){
					Exceptions.ToLog(this, e);
					Log.d("GEO_SEND","Process exception: "+e.getMessage());
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			return null;
		}
		Frame frame;
		private void process(){
			// Keeps draining until the queue is empty. The size check is outside the lock, but
			// only this loop removes entries.
			while(geoPositionList.size()>0)
			{
				if(20 < 0){
					Helper.Sleep(20000);
				}
				BackgroundService.updateNotification(BackgroundService.EventType.START_GEO);
				GeoPosition geoPos = null;
				
				synchronized (geoPositionList) 
				{
					// Takes the oldest queued position first.
					geoPos = geoPositionList.get(0);
					geoPositionList.remove(0);
					// positions still queued behind this one are sent as archive
					if(geoPositionList.size()>0) {
						geoPos.isArchive = true;
					}
				}
				
				// Sends one frame per configured action, each with params built for that action.
				// When getFrame returns null nothing is sent, but Buffer.delete still runs for
				// that action with the same row id.
				for(int i=0 ; i<Config.geolocalizationSendActionNames.length ; i++) {
					frame = geoPos.getFrame();
					if(frame!=null) {
						clientTcp.send(Config.geolocalizationSendActionNames[i], geoPos.toParams(Config.geolocalizationSendActionNames[i]), false, geoPos.getFrame().getFrameNr());
					}
					Buffer.delete(geoPos.getBufferRowId());
				}
				
				BackgroundService.updateNotification(BackgroundService.EventType.STOP_GEO);
			}
			
		}
	}
	
	/**
	 * A snapshot of location and device readings built by create. Most fields are final; distance,
	 * journey, runtime, isArchive and gpsMode are changed later by the reader and sender.
	 */
	public static class GeoPosition extends BufferClass
    {
    	 public final int userId;
         public final double lon;
         public final double lat;
         public final double hdop;
         public final double speed;
         public double distance = 0;
         public final String date;
         public final double alt;
         public final int gsmSignal;
         public final int satellites;
         public final int heading;
         public final int battery;
         public final int power;
         public int journey;
         public int runtime;
    	 public final int ad1;
    	 public final int ad2;
    	 public final int ad3;
    	 public boolean isArchive = false;
    	 /**
    	  * Stays -1 until setMode receives one of the three MODE values.
    	  */
    	 private int gpsMode = -1;
    	
    	private GeoPosition(int userId, double lon, double lat, double hdop, double speed, double distance, 
    			String date, double alt, int satellites, int gsmSignal, int heading, int journey, int runtime,
    			int battery, int power, int ad1, int ad2, int ad3){
    		this.userId = userId;
    		this.lon = lon;
    		this.lat = lat;
    		this.hdop = hdop;
    		this.speed = speed;
    		this.distance = distance;
    		this.date = date;
    		this.alt = alt;
    		this.satellites = satellites;
    		this.gsmSignal = gsmSignal;
    		this.heading = heading;
    		this.journey = journey;
    		this.runtime = runtime;
    		this.battery = battery;
    		this.power = power;
    		this.ad1 = ad1;
    		this.ad2 = ad2;
    		this.ad3 = ad3;
    	}
    	
    	/**
    	 * For SEND_GEO_POSITION the result is 20 semicolon-separated fields in the order written
    	 * here, ending with the archive flag and gpsMode, for example "7;19.9;50.0;1.2;...;0;1".
    	 * SEND_GEO_POSITION_EPRO gives six fields with formatted lon and lat. Any other action
    	 * gives "". A null action throws.
    	 */
    	@Override
		public String toParams(String action)
        {
            String params = "";
            if(action.equals("SEND_GEO_POSITION")) {
	            params += userId + ";";
	            params += lon+ ";";
	            params += lat + ";";
	            params += hdop+ ";";
	            params += speed+ ";";
	            params += distance+ ";";
	            params += date+ ";";
	            params += alt+ ";";
	            params += satellites+ "";
	            params += ";"+gsmSignal;
	            params += ";"+heading;
	            params += ";"+journey;
	            params += ";"+runtime;
	            params += ";"+battery;
	            params += ";"+power;
	            params += ";"+ad1;
	            params += ";"+ad2;
	            params += ";"+ad3;
	            
	            if(isArchive){
	            	params += ";1";
	            }else{
	            	params += ";0";
	            }
	            
	            params += ";"+gpsMode;
            }else if(action.equals("SEND_GEO_POSITION_EPRO")) {
            	// If formatting throws, the assignment never completes, so params stays "".
            	try {
					params = Config.geolokalizacja.getFormattedLon(lon) + ";"
							+ Config.geolokalizacja.getFormattedLat(lat) + ";"
							+ hdop + ";"
							+ speed + ";"
							+ date + ";"
							+ userId;
				} catch (Exception e) {
					Exceptions.ToLog(this, e);
				}
            }
           
            return params;
        }
         
         /**
          * Sets distance in metres as the straight-line distance from last, taken from
          * Location.distanceBetween results[0]. A null last gives 0.
          */
         public void updateDistanceFromGeoPosition(GeoPosition last){
        	if(last==null) {
        		this.distance = 0;
        	} else {
        		float[] results = {0,0,0,0};
         		Location.distanceBetween(last.lat, last.lon, lat, lon, results);
         		if(results!=null && results.length>0){
         			this.distance = results[0]; 
         		}
        	}
         }
	/**
	 * Reads all values under a lock on geolokalizacja. It returns null only when reading lon, lat
	 * or the date throws. With no geolokalizacja it returns a position with zero readings and the
	 * current time, and userId is 0 when no user is set.
	 */
	public static GeoPosition create()
    {
		int userId = 0;
		if(Config.currentUser!=null) {
			userId = Config.currentUser.id;
		}
        double lon = 0.0;
        double lat = 0.0;
        double hdop = 0.0;
        double speed = 0.0;
    	double distance = 0;
        double alt = 0.0;
        int satellites = 0;
        boolean ok = true;
        String date = Config.GetCurrentTimeString();
        int gsmSignal = 0;
        int heading = 0;
    	int journey = 0;
    	int runtime = 0;
    	int battery = 0;
    	int power = 0;
    	int ad1 = 0;
    	int ad2 = 0;
    	int ad3 = 0;
        if (Config.geolokalizacja != null)
        {
            synchronized (Config.geolokalizacja)
            {
                try
                {
                	lon = Config.geolokalizacja.getLongitude();
    	            lat = Config.geolokalizacja.getLatitude();
    	            date = Helper.getDateTimeString(Config.geolokalizacja.getDate());
                }
                catch (Exception e)
                {
                	Exceptions.ToLog(Geolokalizacja.class, e);
                    ok = false;
                    Log.d("EXC" ,"GeoPosition.create: Cannot get lon/lat from geolokalizacja! EXC: "+e.getMessage());
                }
                // These are read even after a failed lon/lat read. Exceptions from them are not
                // caught here and reach the caller.
                hdop = Config.geolokalizacja.getHDoP();
    	        speed = Config.geolokalizacja.getSpeed();
    	        alt = Config.geolokalizacja.getAltitude();
    	        satellites = Config.geolokalizacja.getSatellites();
    	        gsmSignal = Config.geolokalizacja.getGsmSignal();
    	        heading = Config.geolokalizacja.getHeading();
    	        journey = Config.geolokalizacja.getJourney();
    	        runtime = Config.getRuntime();
    	        battery = Config.getBattery();
    	        power = Config.getPower();
    	    	ad1 = Config.getAD1();
    	    	ad2 = Config.getAD2();
    	    	ad3 = Config.getAD3();
            }
        }
        if(ok)
        {
            return new GeoPosition(userId, lon, lat, hdop, speed, distance, date, alt, satellites, gsmSignal, heading, journey, runtime, battery, power, ad1, ad2, ad3);
        }
        return null;
    }
	/**
	 * Any other value is ignored and the previous mode is kept.
	 */
	public void setMode(int mode) {
		if(mode==MODE_TIME ||
				mode==MODE_DISTANCE ||
				mode==MODE_SPEED) {
			
			this.gpsMode = mode;
		}
	}
	/**
	 * Requires Config.geolokalizacja to be non-null.
	 */
	public void updateJourney() {
		this.journey = Config.geolokalizacja.getJourney();
	}
	/**
	 * Example: journey 1250 and journeyFromLastFrame 1200 give distance 50. A smaller current
	 * journey gives a negative distance.
	 */
	public void updateDistanceByJourneyDiff(	int journeyFromLastFrame) {
     	 this.distance = this.journey - journeyFromLastFrame;
	}
	public void updateRuntime() {
		this.runtime = Config.getRuntime();
	}
    }
}
