package com.obsatro.navapp;

/**
 * Stand-in for the NavApp client SDK's client: makes tracks and routeables and hands out the trip
 * and location managers and the geocoder (see internals.NavAppClientImpl). No NavApp runs here.
 */
public interface NavAppClient
{
    Track makeTrack();

    Routeable makeRouteable(double latitude, double longitude);

    TripManager getTripManager();

    LocationManager getLocationManager();

    GeoCoder getGeoCoder();

    void close();
}
