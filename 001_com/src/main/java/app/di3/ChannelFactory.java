package app.di3;

import android.app.NotificationChannel;

/**
 * Thin wrapper over the NotificationChannel constructor, which exists only on API 26 and later.
 */
public final class ChannelFactory {
    public static NotificationChannel createChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
