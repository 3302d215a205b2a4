/*
 * Creates an Android NotificationChannel from the given id, display name and importance, passing
 * all three through unchanged.
 */
package app.di3;

import android.app.NotificationChannel;

public final class ChannelFactory {
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
