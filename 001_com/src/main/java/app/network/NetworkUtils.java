/*
 * Single helper that asks a ConnectivityManager whether the active network is metered.
 */
package app.network;

import android.net.ConnectivityManager;

public final class NetworkUtils {

   @Deprecated
   public static boolean isMetered(ConnectivityManager connectivityManager) {
      return connectivityManager.isActiveNetworkMetered();
   }

}
