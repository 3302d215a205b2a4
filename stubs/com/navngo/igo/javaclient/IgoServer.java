package com.navngo.igo.javaclient;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iGO navigation app's RENNORIO Messenger service (action
 * com.navngo.igo.javaclient.RENNORIO_SERVER): answers the hello, keeps the route it is told
 * (delete 101, waypoints 212, destination 206) and the point shown on the map (213), and answers
 * route info (112 -> 322: latitude, longitude, metres and seconds left to each point, straight legs
 * at 60 km/h from the device position) and the address of the position (103 -> 314). No iGO runs here:
 * iGO has no SDK package, so the caller hands messenger()'s binder out as the bound service's.
 */
public final class IgoServer extends Handler {
    private static final double AVERAGE_SPEED_MPS = 60 / 3.6;

    public final List<float[]> route = new ArrayList<>();
    public float[] shown;
    private final Location position;
    private final String address;

    /** The device stands at position, whose address is address. */
    public IgoServer(Location position, String address) {
        super(started().getLooper());
        this.position = position;
        this.address = address;
    }

    private static HandlerThread started() {
        HandlerThread thread = new HandlerThread("RENNORIO server");
        thread.start();
        return thread;
    }

    public Messenger messenger() {
        return new Messenger(this);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        float[] point = {data.getFloat("Latitude"), data.getFloat("Longitude")};
        synchronized (route) {
            switch (msg.what) {
                case 1: reply(msg, Message.obtain(null, 2)); break;
                case 101: route.clear(); break;
                case 212: route.add(point); break;
                case 206: route.add(point); break;
                case 213: shown = point; break;
                case 103: {
                    Message answer = Message.obtain(null, 314);
                    answer.getData().putString("Address", address);
                    reply(msg, answer);
                    break;
                }
                case 112: {
                    float[] info = new float[route.size() * 4];
                    double lat = position.getLatitude(), lon = position.getLongitude(), metres = 0;
                    for (int i = 0; i < route.size(); i++) {
                        float[] result = new float[1];
                        Location.distanceBetween(lat, lon, route.get(i)[0], route.get(i)[1], result);
                        metres += result[0];
                        lat = route.get(i)[0];
                        lon = route.get(i)[1];
                        info[i * 4] = route.get(i)[0];
                        info[i * 4 + 1] = route.get(i)[1];
                        info[i * 4 + 2] = (float) metres;
                        info[i * 4 + 3] = (float) (metres / AVERAGE_SPEED_MPS);
                    }
                    Message answer = Message.obtain(null, 322);
                    answer.getData().putFloatArray("WayPoints", info);
                    reply(msg, answer);
                    break;
                }
                default: break;
            }
        }
    }

    private static void reply(Message request, Message answer) {
        try {
            request.replyTo.send(answer);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
