package com.thanosfisherman.wifiutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A small replacement of the WifiUtils library over Android's WifiManager: switch Wi-Fi on and
 * off, scan (answered on the scan-results broadcast, or with the last results when the scan
 * cannot start or times out), and connect to a network by SSID with or without a WPA password
 * (answered on the network-state broadcast, or failed after the timeout). Only what the app calls.
 */
@SuppressWarnings("deprecation")
public final class WifiUtils
{
    public interface WifiStateListener
    {
        void isSuccess(boolean isSuccess);
    }

    public interface ScanResultsListener
    {
        void onScanResults(List<ScanResult> scanResults);
    }

    /** How long a scan or switching Wi-Fi on may take before the current state is reported. */
    private static final long TIMEOUT_MILLIS = 10_000;

    private final Context mContext;
    private final WifiManager mWifiManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScanResultsListener mScanListener;
    private String mSsid;
    private String mPassword;
    private long mTimeoutMillis = 30_000;
    private ConnectionSuccessListener mConnectionListener;

    private WifiUtils(Context context)
    {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils withContext(Context context)
    {
        return new WifiUtils(context);
    }

    /** Tells the listener once Wi-Fi is on; false when it cannot be switched on. */
    public void enableWifi(final WifiStateListener listener)
    {
        if (mWifiManager.isWifiEnabled())
        {
            listener.isSuccess(true);
            return;
        }
        Runnable report = () -> listener.isSuccess(mWifiManager.isWifiEnabled());
        Runnable now = once(new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION),
                intent -> mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED, report, TIMEOUT_MILLIS, report);
        if (!mWifiManager.setWifiEnabled(true) || mWifiManager.isWifiEnabled())
            now.run();
    }

    public void disableWifi()
    {
        mWifiManager.setWifiEnabled(false);
    }

    public WifiUtils scanWifi(ScanResultsListener listener)
    {
        mScanListener = listener;
        return this;
    }

    public WifiUtils connectWith(String ssid)
    {
        return connectWith(ssid, null);
    }

    public WifiUtils connectWith(String ssid, String password)
    {
        mSsid = ssid;
        mPassword = password;
        return this;
    }

    public WifiUtils setTimeout(long timeoutMillis)
    {
        mTimeoutMillis = timeoutMillis;
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener)
    {
        mConnectionListener = listener;
        return this;
    }

    /** Runs the scan or the connection set up before. */
    public void start()
    {
        if (mScanListener != null)
            scan(mScanListener);
        else if (mSsid != null)
            connect();
    }

    public boolean isWifiConnected(String ssid)
    {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1 && ('"' + ssid + '"').equals(info.getSSID());
    }

    private void scan(final ScanResultsListener listener)
    {
        Runnable report = () -> listener.onScanResults(mWifiManager.getScanResults());
        Runnable now = once(new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), intent -> true, report, TIMEOUT_MILLIS, report);
        if (!mWifiManager.startScan())
            now.run();
    }

    private void connect()
    {
        final String ssid = mSsid;
        final ConnectionSuccessListener listener = mConnectionListener;
        if (isWifiConnected(ssid))
        {
            listener.success();
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = '"' + ssid + '"';
        if (mPassword != null)
            config.preSharedKey = '"' + mPassword + '"';
        else
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int networkId = mWifiManager.addNetwork(config);
        if (networkId == -1 || !mWifiManager.enableNetwork(networkId, true))
        {
            listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        mWifiManager.reconnect();
        if (isWifiConnected(ssid))
        {
            listener.success();
            return;
        }
        once(new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION), intent -> {
            NetworkInfo network = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            return isWifiConnected(ssid) && (network == null || network.isConnected());
        }, listener::success, mTimeoutMillis, () -> {
            if (isWifiConnected(ssid))
                listener.success();
            else
                listener.failed(ConnectionErrorCode.TIMEOUT_REACHED);
        });
    }

    private interface Matcher
    {
        boolean matches(Intent intent);
    }

    /**
     * Waits for a broadcast that matches and then runs onMatch, or runs onTimeout after the
     * timeout or when the returned Runnable runs first; only one of them runs.
     */
    private Runnable once(IntentFilter filter, final Matcher matcher, final Runnable onMatch, long timeoutMillis, final Runnable onTimeout)
    {
        final AtomicBoolean done = new AtomicBoolean();
        final BroadcastReceiver receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (!done.get() && matcher.matches(intent) && done.compareAndSet(false, true))
                {
                    mContext.unregisterReceiver(this);
                    onMatch.run();
                }
            }
        };
        mContext.registerReceiver(receiver, filter);
        Runnable now = () -> {
            if (done.compareAndSet(false, true))
            {
                mContext.unregisterReceiver(receiver);
                onTimeout.run();
            }
        };
        mHandler.postDelayed(now, timeoutMillis);
        return now;
    }
}
