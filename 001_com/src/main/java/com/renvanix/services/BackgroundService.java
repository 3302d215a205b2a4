/*
 * Runs a foreground Android service that keeps a status notification and, on its first start,
 * connects the TCP client and resends buffered frames. onCreate stores the instance in a static
 * field and starts a HandlerThread. onStartCommand posts a message only for the first start ID.
 * The handler then moves the service to the foreground and starts a thread that waits for
 * authorization and sends each buffered action in order, while the handler thread itself sleeps
 * until it is interrupted. Other code reports sending activity through the static
 * sendingInProgress and updateNotification, which reach the stored instance. onDestroy posts a
 * final notification, clears the instance and stops the looper thread.
 */
package com.renvanix.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.NotificationCompat;

import com.fs.activities.LoginActivity;
import com.fs.activities.MenuActivity;
import com.fs.activities.R;
import com.renvanix.bluetooth.SkautClient;
import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.clientTCP.FrameAnswer;
import com.renvanix.db.Buffer;
import com.renvanix.helpers.Config;
import com.renvanix.threads.ManagedThread;

import java.util.List;

public class BackgroundService extends Service {
	
	public enum EventType {
		DEFAULT,
		START_GEO,
		STOP_GEO,
		START_SENDING,
		STOP_SENDING
	}
	
	private static String getDefaultTitle() { return "FS.zalveLin transport"; }	// nagłówek (pierwsa linijka) powiadomień

	private static String getDefaultText() { return "Communication service"; }	// treść powiadomień

    private static String getSendingDataText() { return "Sending data in progress..."; }

    private static String getSendingGeoText() { return "Sending geolocalization data in progress..."; }
	
	
	/**
	 * Only one instance is kept, and it is cleared in onDestroy. The static updateNotification does nothing until
	 * onCreate has run.
	 */
	private static BackgroundService service = null;
	
	/**
	 * Raised once for each completion notification, so every finished run gets its own
	 * notification ID instead of replacing the previous one.
	 */
	private static int NOTIFICATION_ID = 0;
	
	/**
	 * Countdown in roughly one-second ticks, shared between callers and the watcher thread and
	 * guarded by the class lock.
	 */
	private static int inProgressCount = 0;
	/**
	 * Each call resets the countdown to 5, and only a call that finds it at zero starts a watcher
	 * thread. Example: calls at t=0 and t=3 s; the thread decrements once a second, the second
	 * call resets the count to 5, and STOP_SENDING is shown about 5 s after the last call, near
	 * t=8 s.
	 */
	public static synchronized void sendingInProgress() {
		boolean wasInProgress = (inProgressCount > 0);
		
		inProgressCount = 5;
		if (!wasInProgress) {
			new ManagedThread(new Runnable() {
				@Override
				public void run() {
					updateNotification(EventType.START_SENDING);
					
					while (true) {
						try {
							Thread.sleep(1*1000);
						} catch (InterruptedException e) {
						}
						// Uses the same class lock as the static synchronized sendingInProgress,
						// so a reset can't slip between the decrement and the test.
						synchronized (BackgroundService.class) {
							if (--inProgressCount <= 0) {
								updateNotification(EventType.STOP_SENDING);
								break;
							}
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * START_SENDING and START_GEO show their own text with an indeterminate progress bar. Every
	 * other event, STOP_SENDING and STOP_GEO included, restores the default text without a bar.
	 * The method does nothing while no instance is stored.
	 */
	public static void updateNotification(EventType eType) {
		if (service != null) {
			String title = getDefaultTitle();
			String text = getDefaultText();
			
			switch(eType) {
				case START_SENDING:
					text = getSendingDataText();
					service.updateNotification(title, text, 0, 0, true);
					break;
					
				case START_GEO :
					text = getSendingGeoText();
					service.updateNotification(title, text, 0, 0, true);
					break;
					
				default:
					service.updateNotification(title, text, 0, 0, false);
			}
		}
	}

	private NotificationCompat.Builder builder;
	private NotificationManager notifyManager;

	/**
	 * Before onCreate the builder is null, so a blank Notification is returned and not posted.
	 * Otherwise it posts under ID 1, the same as MAIN_ID, which replaces the foreground
	 * notification. Tapping it opens MenuActivity through Config.appContext.
	 */
	public Notification updateNotification(String title, String subTitle, int max, int progress, boolean indeterminate) {
		Notification note;
		
		if (builder != null) {
			Intent notyficationIntent = new Intent(Config.appContext, MenuActivity.class);
			
			PendingIntent intent = PendingIntent.getActivity(Config.appContext, 0, notyficationIntent, 0);

			builder
				.setContentTitle(title)
				.setContentText(subTitle)
				.setSmallIcon(R.drawable.application_icon)
				.setProgress(max, progress, indeterminate)
				.setContentIntent(intent);
			
			note = builder.build();
			notifyManager.notify(1, note);
		} else {
			note = new Notification();
		}
		
		return note ;
	}

    /**
     * Must equal the ID that updateNotification posts under, so later updates change the
     * foreground notification rather than add a second one.
     */
    private final int MAIN_ID = 1;

    // Looper handler
    private ServiceHandler mServiceHandler;

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        // Runs the service in the foreground, connects and sends the buffered frames
        @Override
        public void handleMessage(Message msg) {
            Notification note = updateNotification(getDefaultTitle(), getDefaultText(), 0, 0, false);
            // Stops the user from clearing the ongoing notification.
            note.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(MAIN_ID, note);

            boolean flag = true;

            // Every handled message assigns a new client to the shared static field.
            SkautClient.skautClient = new SkautClient();

            ClientTCP clientTCP = ClientTCP.getInstance();
            clientTCP.connect();
            Thread t = new Thread(new Runnable() {
                public void run() {
                    List<Buffer> actions = Buffer.getBufferedActions();
                    updateNotification(getDefaultTitle(), getSendingDataText(), 0, 0, true);
                    // Frames are sent oldest-first as returned by the buffer. Only successful
                    // frames are deleted, and the loop stops at the first failure, so the failed
                    // frame and everything after it stay buffered for a later run.
                    for (Buffer b : actions) {
                        // Czekam aż zostanie wykonana autoryzacja
                        while(!ClientTCP.isAuthorization) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The trailing arguments pass the buffered user and frame number, so each
                        // frame is resent under its original identity.
                        FrameAnswer answer = clientTCP.send(b.action_name, b.params, false, true, b.user_id, b.frame_nr);
                        if(answer.success) {
                            Buffer.delete(b.id);
                        } else { // operacji nie udało się wykonać.
                            break;
                        }
                    }
                    // Powrót do domyślnego Notification
                    updateNotification(getDefaultTitle(), getDefaultText(), 0, 0, false);
                }
            }, "Zalegle ramki");
            t.start();

            Thread.currentThread().setName("Background Services" );
            // Keeps the handler thread busy in 10-second sleeps until onDestroy interrupts it,
            // then stops the service for this start ID.
            do {
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e1) {
                    flag = false;
                }
            } while (flag);

            // With the start ID, the service stops only if no newer start request has arrived
            // since.
            stopSelf(msg.arg1);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // If an instance is already stored it is kept, and the static updateNotification targets
        // that instance.
        if (service == null) {
            service = this;
        }
        notifyManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);

        // Start up the thread running the service.  In order to make this service a background service
        // we need to create a new thread and have out service do it's work there.  Background services
        // are threads that the user does not interact with.  We will be creating a new one using
        // HandlerThread
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

        super.onCreate();
    }

    private Looper mServiceLooper;



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only start ID 1 posts a message, so the connect-and-resend work runs once per service
        // instance. Later starts return START_NOT_STICKY without doing any work.
        int result = 0;

        // Do not run the service multiple times
        if(startId > 1) {
            // Do not recreate the service if Android kills it
            result = Service.START_NOT_STICKY;
        } else {
            // Message is used by Looper to run the service
            Message msg = mServiceHandler.obtainMessage();
            msg.arg1 = startId;
            mServiceHandler.sendMessage(msg);
            // Redeliver the intent if Android kills the service
            result = Service.START_REDELIVER_INTENT;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        makeNotification("Service done", "Service has been finished!");
        if (service == this) {
            service = null;
        }
        // Quitting the looper alone would not end handleMessage, which is inside its sleep loop;
        // the interrupt ends that loop.
        mServiceLooper.quit();
        mServiceLooper.getThread().interrupt();
    }

    /**
     * NOTIFICATION_ID is raised before makeNotification posts under it, so each finished service
     * gets a separate notification that opens LoginActivity.
     */
    private Notification createNotification(String title, String msg) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(msg);
        NOTIFICATION_ID++;
        Intent targetIntent = new Intent(this, LoginActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setLights(Color.BLUE, 500, 500);
        // Android reads this as alternating off and on durations in milliseconds, starting with a
        // 500 ms delay before the first vibration.
        long[] pattern = {500, 500, 1500, 500, 500, 500, 1500};
        mBuilder.setVibrate(pattern);
        mBuilder.setStyle(new NotificationCompat.InboxStyle());
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);
        return mBuilder.build();
    }

    private void makeNotification(String title, String msg) {
        Notification notification = createNotification(title, msg);
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nManager.notify(NOTIFICATION_ID, notification);
    }

}
