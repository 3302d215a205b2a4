package com.fs.newappclient_api;

import com.fs.navappclient_common.ITomTom;

/**
 * The TomTom client as the app sees it: the navigation-app client operations plus listener
 * registration.
 */
public interface IMyTomTom extends ITomTom {

    void addTomTomListener(TomTomListener tomTomListener);

    void removeTomTomListener(TomTomListener tomTomListener);
}
