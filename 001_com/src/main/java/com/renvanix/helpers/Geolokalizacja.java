/*
 * Tracks the device position through the platform location service and the GSM signal strength,
 * and keeps the latest fix in fields read by the getters. A fix is accepted only when its HDoP,
 * derived from accuracy, is above 0 and below validHDoP. Each accepted fix becomes a GeoPosition,
 * which is compared with the previous one to grow a journey total stored in Config under
 * "journey". Thresholds read from Config on every fix decide when the distance, overspeed and
 * elapsed-time listeners fire, and correct-localization listeners get every accepted fix.
 * manageLocation runs a reduced form of the same path for a Location passed in.
 */
package com.renvanix.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renvanix.processes.GeolokalizacjaProcess.GeoPosition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Geolokalizacja
{
	/**
	 * The four listener types share one method signature and differ only in the condition under
	 * which the live callback calls them.
	 */
	public interface OnCorrectLocalizationReadListener
	{
	    public void onLocalizationRead(GeoPosition pos);
	}
	public interface OnDrivenDistanceAchievedListener
	{
	    public void onLocalizationRead(GeoPosition pos);
	}
	public interface OnOverspeedListener
	{
	    public void onLocalizationRead(GeoPosition pos);
	}
	
	public interface OnTimeElapsedListener
	{
	    public void onLocalizationRead(GeoPosition pos);
	}
	
	/**
	 * Static, so the LocationManager taken from the first non-null context is reused by every
	 * later instance.
	 */
	private static LocationManager lm=null;
	private List<OnCorrectLocalizationReadListener> onCorrectLocalizationReadListeners=null;
	/**
	 * Exclusive upper bound on HDoP, shared by all correct-localization listeners; the last add
	 * call sets it.
	 */
	public double validHDoP=10;
	private List<OnDrivenDistanceAchievedListener> onDrivenDistanceAchieved=null;
	private List<OnOverspeedListener> onOverspeed=null;	
	private List<OnTimeElapsedListener> onTimeElapsed=null;
	private double lat=0;
	private double lon=0;
	private float accuracy;
	private double altitude=0;
	private float speed=0;
	private Date lastDate=Calendar.getInstance().getTime();
	private int satellites=0;
	private int gsmSignal=0;
	private int heading=0;
	private double journey=0;
	/**
	 * Previous accepted fix; distances and the upward overspeed test are measured against it, and
	 * while it is null neither runs.
	 */
	private GeoPosition lastGeoPos=null;
	/**
	 * Distance added since the last distance event; it is reset to 0 when gps_mode_distance is
	 * reached, so any excess is dropped.
	 */
	public float currentDistanceFromLastFrame=0;
	/**
	 * Whole seconds counted since the last time event, advanced only when an accepted fix arrives.
	 */
	public long timeFromLastFrame=0;
	private long lastFrameTime;
	private Criteria criteria=null;
	// Divisor converting location accuracy (metres) to HDoP
	private final double stalaAdama;
	@SuppressLint("MissingPermission") public Geolokalizacja(Context ctx)
	{
		stalaAdama=6.4;
		if(ctx!=null)
		{
			lastFrameTime=System.currentTimeMillis();
			if(lm==null)
			{
				lm=(LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
			}
			
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String journeyStr=Config.GetValue("journey");
			
			// A missing value is written back as "0", so later reads find a number; a value that
			// fails to parse is logged and journey stays 0.
			if(journeyStr==null)
			{
				Config.SetValue("journey", "0");
				journey=0;
			}
			else
			{
				try
				{
					journey=Integer.parseInt(journeyStr);
				}
				catch(Exception e)
				{
					Exceptions.ToLog(this, e);
				}
			}
			
			criteria=new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_FINE);
			// Only enabled providers are considered; if none matches, GPS is requested anyway.
			String provider = lm.getBestProvider(criteria, true);
			if(provider==null)
			{
				provider=LocationManager.GPS_PROVIDER;
			}
			
			try 
			{
				// Zero minimum time and distance ask for every update the provider produces.
				lm.requestLocationUpdates(provider, 0, 0,new LocationListener()
				{
					@Override
					public void onStatusChanged(String provider, int status, Bundle extras)
					{Log.d("GEO", "status change");}
		
					@Override
					public void onProviderEnabled(String provider)
					{
						try 
						{
							{
								String text="Sygnal GPS jest dostepny ("+provider+")";
								Log.d("GEO", text);
							}
						} catch (Exception e) {
						}
					}
		
					@Override
					public void onProviderDisabled(String provider)
					{
						try 
						{
							{
								String text="Brak sygnalu GPS ("+provider+")";
								Log.d("GEO", text);
							}
						} catch (Exception e) {
						}
					}
		
					@Override
					public void onLocationChanged(Location location)
					{	
						try
						{
							{
								lon = location.getLongitude();
								lat = location.getLatitude();
								speed = location.getSpeed();
								accuracy =(float)location.getAccuracy();
								lastDate = Calendar.getInstance().getTime();
								// A fix whose extras are null reports 0 satellites.
								satellites = location.getExtras()!=null ? location.getExtras().getInt("satellites") : 0;
								altitude = location.getAltitude();
								heading = (int)location.getBearing();
								String text="Pozycja: LAT: "+getFormattedLat()+" LON: "+getFormattedLon()+" SPEED: "+getSpeed()+" HDOP: "+getHDoP() +" DATE: " + Helper.getDateTimeString(getDate());
								Log.d("GEO", text);
								// For example, accuracy 12.8 gives HDoP 2.0 and is accepted under
								// the default 10; accuracy 0 gives 0 and is rejected, as is 64,
								// which gives exactly 10.
								if(getHDoP()>0 && getHDoP()<validHDoP)
								{
									GeoPosition pos=GeoPosition.create();
									if(pos!=null)
									{
										if(lastGeoPos!=null)
										{
											// From here on pos.distance holds the step from the
											// previous fix; only steps above 1 are added to the
											// frame counter and to journey.
											pos.updateDistanceFromGeoPosition(lastGeoPos);
											
											if(pos.distance>1)
											{
												currentDistanceFromLastFrame+=pos.distance;
												journey+=pos.distance;
												
												Config.SetValue("journey", String.valueOf((int)journey));
												pos.updateJourney();
											}
												
											long gpsDrivenDistance=0;
											double gpsOverspeed=0;
											String distance=Config.GetValue("gps_mode_distance");
											// This local String hides the speed field inside the
											// block, so the comparison below uses the speeds of
											// the GeoPosition objects.
											String speed=Config.GetValue("gps_mode_speed");
											
											if(distance!=null)
											{
												// A non-numeric setting throws here; the outer catch
												// logs it, and lastGeoPos is then not advanced.
												gpsDrivenDistance=Long.parseLong(distance);
											}
											if(speed!=null)
											{
												gpsOverspeed=Double.parseDouble(speed);
											}
											
											if(gpsDrivenDistance>0)
											{
												if(currentDistanceFromLastFrame>=gpsDrivenDistance)
												{
													if(onDrivenDistanceAchieved!=null)
													{
														for (OnDrivenDistanceAchievedListener onDrivenDistanceAchievedListener : onDrivenDistanceAchieved)
														{
															onDrivenDistanceAchievedListener.onLocalizationRead(pos);
														}
													}
													currentDistanceFromLastFrame=0;
												}
											}
											
											if(gpsOverspeed>0)
											{
												// Fires only on an upward crossing: with a limit of
												// 50, a move from 48 to 52 notifies, and a following
												// 55 does not, because the previous 52 is already
												// above 50.
												if(lastGeoPos.speed<=gpsOverspeed && pos.speed>gpsOverspeed)
												{
													if(onOverspeed!=null)
													{
														for (OnOverspeedListener onOverspeedListener : onOverspeed)
														{
															onOverspeedListener.onLocalizationRead(pos);
														}
													}	
												}
											}
										}
										//TIME ELAPSED
										long currTime=System.currentTimeMillis();
										// Only whole seconds are moved out of lastFrameTime, so
										// the remainder carries over: 2.7 s adds 2 and leaves 0.7
										// s toward the next fix.
										long elapsedSeconds=(currTime-lastFrameTime)/1000;
										timeFromLastFrame+=elapsedSeconds;
										lastFrameTime+=elapsedSeconds*1000;
										long gpsTime=0;
										String time=Config.GetValue("gps_mode_time");
										if(time!=null)
										{
											gpsTime=Long.parseLong(time);
										}
										if(gpsTime>0)
										{
											if(timeFromLastFrame>=gpsTime)
											{
												if(onTimeElapsed!=null)
												{
													for (OnTimeElapsedListener onTimeElapsedListener : onTimeElapsed)
													{
														onTimeElapsedListener.onLocalizationRead(pos);
													}
												}
												timeFromLastFrame=0;
											}
										}
										
										// Runs for every accepted fix, including the first one,
										// which has no previous position to measure from.
										if(onCorrectLocalizationReadListeners!=null)
										{
											for (OnCorrectLocalizationReadListener correctLoc : onCorrectLocalizationReadListeners)
											{
												correctLoc.onLocalizationRead(pos);
											}
										}
										
										// Set last, so a listener that throws leaves the previous
										// fix as the reference.
										lastGeoPos=pos;
									}
								}
							}
						}
						catch (Exception e) {
							Log.d("EXC", String.valueOf(e.getMessage()));
						}
					}
				});
				
				telephonyManager.listen(new PhoneStateListener()
				{
					public void onSignalStrengthsChanged (SignalStrength signalStrength)
					{
						// Stored as reported by the platform and exposed through getGsmSignal.
						gsmSignal=signalStrength.getGsmSignalStrength();
						super.onSignalStrengthsChanged(signalStrength);
					}
				}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);					
			} catch (Exception e)
			{
				System.out.println(e.toString());
			}
		}
	}
	
	public void addOnCorrectLocalizationReadListener(OnCorrectLocalizationReadListener onCorrectLocalizationReadListener)
	{
		if (onCorrectLocalizationReadListeners==null)
		{
			onCorrectLocalizationReadListeners=new ArrayList<OnCorrectLocalizationReadListener>();
		}
		onCorrectLocalizationReadListeners.add(onCorrectLocalizationReadListener);
		// Resets the shared threshold: adding one listener with 3 and then one without a value
		// brings the threshold back to 10 for both.
		validHDoP=10;
	}
	
	public void addOnCorrectLocalizationReadListener(OnCorrectLocalizationReadListener onCorrectLocalizationReadListener, double HDoP)
	{
		if (onCorrectLocalizationReadListeners==null)
		{
			onCorrectLocalizationReadListeners=new ArrayList<OnCorrectLocalizationReadListener>();
		}
		onCorrectLocalizationReadListeners.add(onCorrectLocalizationReadListener);
		validHDoP=HDoP;
	}
	
	public void addOnDrivenDistanceAchievedListener(OnDrivenDistanceAchievedListener onDrivenDistanceAchievedListener)
	{
		if (onDrivenDistanceAchieved==null)
		{
			onDrivenDistanceAchieved=new ArrayList<Geolokalizacja.OnDrivenDistanceAchievedListener>();
		}
		onDrivenDistanceAchieved.add(onDrivenDistanceAchievedListener);
	}
	
	public void addOnOerspeedListener(OnOverspeedListener onOverspeedListener)
	{
		if (onOverspeed==null)
		{
			onOverspeed=new ArrayList<Geolokalizacja.OnOverspeedListener>();
		}
		onOverspeed.add(onOverspeedListener);
	}
	
	public void addOnTimeElapsedListener(OnTimeElapsedListener onTimeElapsedListener)
	{
		if (onTimeElapsed==null)
		{
			onTimeElapsed=new ArrayList<Geolokalizacja.OnTimeElapsedListener>();
		}
		onTimeElapsed.add(onTimeElapsedListener);
	}
	
	/**
	 * Feeds the last known location of the best enabled provider through manageLocation.
	 */
	@SuppressLint("MissingPermission") private void checkLocationTh()
	{
		String provider = lm.getBestProvider(criteria, true);
		Location location= lm.getLastKnownLocation(provider);
		manageLocation(location);		
	}
	
	/**
	 * Like the live callback, this notifies overspeed listeners only when the speed crosses
	 * gps_mode_speed upward. Unlike it, this adds every move to journey without a minimum distance.
	 */
	public void manageLocation(Location location)
	{
		try
		{
			{
				lon = location.getLongitude();
				lat = location.getLatitude();
				speed = location.getSpeed();
				accuracy =(float)location.getAccuracy();
				lastDate = Calendar.getInstance().getTime();
				satellites = location.getExtras()!=null ? location.getExtras().getInt("satellites") : 0;
				altitude = location.getAltitude();
				heading = (int)location.getBearing();
				String text="Pozycja: LAT: "+getFormattedLat()+" LON: "+getFormattedLon()+" SPEED: "+getSpeed()+" HDOP: "+getHDoP() +" DATE: " + Helper.getDateTimeString(getDate());
				Log.d("GEO", text);
				if(getHDoP()>0 && getHDoP()<validHDoP)
				{
					GeoPosition pos=GeoPosition.create();
					if(pos!=null)
					{
						if(lastGeoPos!=null)
						{
							pos.updateDistanceFromGeoPosition(lastGeoPos);
							// The cast drops each step's fraction, so a step of 0.8 adds nothing
							// and one of 3.7 adds 3. This path leaves the frame distance and time
							// counters alone and does not notify correct-localization listeners.
							journey+=(int)pos.distance;
							Config.SetValue("journey", String.valueOf((int)journey));
						}
							
						String limit=Config.GetValue("gps_mode_speed");
						double gpsOverspeed=limit!=null ? Double.parseDouble(limit) : 0;
						if(onOverspeed!=null && lastGeoPos!=null && gpsOverspeed>0 && lastGeoPos.speed<=gpsOverspeed && pos.speed>gpsOverspeed)
						{
							for (OnOverspeedListener onLocalizationRead : onOverspeed)
							{
								onLocalizationRead.onLocalizationRead(pos);
							}
						}
						lastGeoPos=pos;
					}
				
				}
			}
		}
		catch (Exception e) {
			// A null location ends up here as well, because the first field access throws.
			Log.d("EXC", String.valueOf(e.getMessage()));
		}
	}
	
	/**
	 * Builds a fixed-point integer with five decimal digits: 52.2297 splits into "52" and "2297",
	 * is padded to "22970" and gives 5222970; extra digits are cut, so 52.229712 gives 5222971. A
	 * value printed in exponent form, such as 1.0E-5, produces a fraction part that is not all
	 * digits, so parsing fails, is logged and rethrown.
	 */
	public int getFormattedLat(double lat) throws Exception
	{
		// The comma replacement turns a comma separator into a dot before the text is split.
		String[] lats=Helper.split(String.valueOf(lat).replace(",", "."), ".");
		String intPart=lats[0];
		String fracPart=lats[1];
		if(fracPart.length()>5)
		{
			fracPart=fracPart.substring(0,5);
		}
		while(fracPart.length()<5)
		{
			fracPart=fracPart+"0";
		}
		try
		{
			return Integer.parseInt(intPart+fracPart);
		}
		catch(Exception e)
		{
			Exceptions.ToLog(this, e);
			Log.d("EXC","getFormattedLat: Cannot parse int from string: "+intPart+fracPart+". EXC: "+e.getMessage());
			throw e;
		}
	}
	
	public int getFormattedLat() throws Exception
	{
		return getFormattedLat(lat);
	}
	
	/**
	 * Same conversion as getFormattedLat: -21.0122 becomes "-21" plus "01220", giving -2101220.
	 */
	public int getFormattedLon(double lon) throws Exception
	{
		String[] lons=Helper.split(String.valueOf(lon).replace(",", "."), ".");
		String intPart=lons[0];
		String fracPart=lons[1];
		if(fracPart.length()>5)
		{
			fracPart=fracPart.substring(0,5);
		}
		while(fracPart.length()<5)
		{
			fracPart=fracPart+"0";
		}
		try
		{
			return Integer.parseInt(intPart+fracPart);
		}
		catch(Exception e)
		{
			Exceptions.ToLog(this, e);
			Log.d("EXC","getFormattedLon: Cannot parse int from string: "+intPart+fracPart+". EXC: "+e.getMessage());
			throw e;
		}
	}
	
	public int getFormattedLon() throws Exception
	{
		return getFormattedLon(lon);
	}
	
	public double getLatitude()
	{
		return lat;
	}
	
	public double getLongitude()
	{
		return lon;
	}
	
	public double getHDoP()
	{
		// Rounds to at most four decimals; DecimalFormat uses the default locale, so a comma
		// separator is turned into a dot before parsing back.
		DecimalFormat df=new DecimalFormat("#.####");
		return Double.valueOf(df.format(accuracy/stalaAdama).replace(",", "."));
	}
	
	public double getSpeed()
	{
		// Converts metres per second to kilometres per hour: 10 m/s gives 36.
		return speed*3600f/1000f;
	}
	
	public Date getDate()
	{
		return lastDate;
	}
	
	public int getSatellites()
	{
		return satellites;
	}
	
	public double getAltitude()
	{
		return altitude;
	}
	
	public int getHeading()
	{
		// The bearing is truncated to whole degrees when stored.
		return heading;
	}
	
	public int getJourney()
	{
		// Reports the total truncated to whole units, matching what is saved in Config.
		return (int)journey;
	}
	
	public int getGsmSignal()
	{
		return gsmSignal;
	}
}
