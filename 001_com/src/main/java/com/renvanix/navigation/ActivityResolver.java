/*
 * Declares what an activity offers the navigation code: whether a service is connected and the
 * screen is landscape, tab, list and service state flags, bringToBackg, isAppStarted, and integer
 * coordinates for addItin and via points.
 */
package com.renvanix.navigation;

public interface ActivityResolver {
	
	public boolean isServiceConnected();
	public boolean isLandscape();
	public void setTabsState(boolean state);
	
	public void setListState(boolean state);
	public void setServiceState(boolean state);
	
	public void bringToBackg(long timeout);
	public boolean isAppStarted(int waitTimeout);
	
	public void addItin(int startLongitude, int endLongitude, int startLatitude, int endLatitude);
	public void addVisibleViapoint(int longitude, int latitude);
	public void addInvisibleViapoint(int longitude, int latitude);
}
