/*
 * Gathers device and network diagnostics on request and sends them through the SK client as a
 * DiagnosticFrame. sendDiagnostic takes a JSON array of parameter names plus a query id.
 * getDiagnosticJSON then builds one object keyed by each recognised name, and setJsonObject wraps
 * each entry as a value array with a change_date. Most values are read live, but airplaneMode and
 * dataTransfer come from the Diagnostic store. setAirplaneMode and checkDataTransfer must have
 * written "enabled" or "disabled" there beforehand.
 */
package com.fs.helpers;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fs.FS;
import com.fs.clientTCP.action_frames.DiagnosticFrame;
import com.fs.db.Diagnostic;

import eu.zalvelin.fs.commons.utils.AndroidUtil;
import eu.zalvelin.fs.commons.utils.NetworkUtil;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class FSDiagnostic {

  private static final String TAG = "FsDiagnostic";

    /**
     * Wraps one key/value pair in a one-element array, so single readings have the same shape as
     * getBuildVersion and Diagnostic.getAllByName results. A failing put is swallowed.
     */
    private static JSONArray createJSONArray(String key, String value) {
        JSONArray output = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {

        }
        output.put(jsonObject);
        return output;
    }

    /**
     * Builds one single-key object per Build field, in a fixed order. A JSONException stops the
     * sequence and returns only the entries added so far.
     */
    private static JSONArray getBuildVersion() {
        JSONArray output = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VERSION.RELEASE", Build.VERSION.RELEASE);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("VERSION.SDK", Build.VERSION.SDK_INT);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("BOARD", Build.BOARD);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("BRAND", Build.BRAND);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("DEVICE", Build.DEVICE);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("FINGERPRINT", Build.FINGERPRINT);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("HOST", Build.HOST);
            output.put(jsonObject);
            jsonObject = new JSONObject();
            jsonObject.put("ID", Build.ID);
            output.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return output;
    }

  /**
   * Uses Build.getSerial when AndroidUtil reports API 26, otherwise the Build.SERIAL field.
   */
  private static String getSerialNumber() {
    if (AndroidUtil.INSTANCE.isApi26()) {
      return Build.getSerial();
    } else {
      return Build.SERIAL;
    }
  }

    /**
     * Stored under "airplaneMode"; a later "airplaneMode" query reads it back through
     * Diagnostic.getAllByName.
     */
    public static void setAirplaneMode(boolean isEnabled) {
        if (isEnabled) {
            Diagnostic.insertValue("airplaneMode", "enabled");
        } else {
            Diagnostic.insertValue("airplaneMode", "disabled");
        }
    }

    // Reads the hidden ConnectivityManager#getMobileDataEnabled via reflection; any failure counts as disabled
    private static boolean isDataTransferEnabled() {
        try {
            final ConnectivityManager dataManager  = (ConnectivityManager) FS.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method dataMtd;
            try {
                dataMtd = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            } catch (final Exception e1) {
                return false;
            }
            // Lets invoke reach the method regardless of its declared access.
            dataMtd.setAccessible(true);
            final Object ret = dataMtd.invoke(dataManager);
            // A null result fails on unboxing, and the outer catch turns that into false.
            return (Boolean) ret;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Stores the current reading so that a later "dataTransfer" query has a value to report.
     */
    public static void checkDataTransfer() {
        boolean isEnabled = isDataTransferEnabled();
        setDataTransfer(isEnabled);
    }

    private static void setDataTransfer(boolean isEnabled) {
        if (isEnabled) {
            Diagnostic.insertValue("dataTransfer", "enabled");
        } else {
            Diagnostic.insertValue("dataTransfer", "disabled");
        }
    }

    /**
     * True only when the secure setting "data_roaming" equals 1. A missing setting throws, and the
     * catch treats that as false.
     */
    private static boolean isDataRoamingEnabled() {
        try {
            return Settings.Secure.getInt(FS.getContext().getContentResolver(), "data_roaming") == 1;
        } catch (Exception e) {
            return false;
        }
    }

  /**
   * Only logs the public ConnectivityManager method names and flags setMobileDataEnabled; nothing
   * is returned or stored.
   */
  public static void getAvailableParameters() {
    ConnectivityManager cm = (ConnectivityManager) FS.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      Method[] methods = cm.getClass().getMethods();
      for (Method method : methods) {
        Log.d(TAG, "Method name is: " + method.getName());
        if (method.getName().equals("setMobileDataEnabled"))
          Log.d(TAG, "Found method calling");
      }
    }
  }

  /**
   * If getDiagnosticJSON fails, it sends its own error frame for this query id and returns null,
   * which is then sent here as a second frame.
   */
  public static void sendDiagnostic(JSONArray jsonArray, int diagnosticQueryId) {
    String diagnosticJson = getDiagnosticJSON(jsonArray, diagnosticQueryId);
    FS.get().getSKClient().send(DiagnosticFrame.create(diagnosticJson, diagnosticQueryId));
  }

  private static String getAndroidVersion() {
    String version = Build.VERSION.RELEASE;
    int sdk = Build.VERSION.SDK_INT;
    return "Android SDK: " + sdk + " (" + version + ")";
  }

  /**
   * Unrecognised names are skipped, and a repeated name overwrites its key. For example,
   * ["isRoaming","foo"] yields {"isRoaming":{"value":[{"isRoaming":"false"}],"change_date":...}}
   * when roaming is off.
   */
  private static String getDiagnosticJSON(JSONArray jsonArray, int diagnosticQueryId) {
    try {
      JSONObject output = new JSONObject();
      for (int j = 0; j < jsonArray.length(); j++) {
        String param = jsonArray.getString(j);
        switch (param) {
          case "isRoaming":
            JSONArray isRoamingJsonArray = createJSONArray("isRoaming", String.valueOf(isDataRoamingEnabled()));
            JSONObject isRoamingJsonObj = setJsonObject(isRoamingJsonArray);
            output.put("isRoaming", isRoamingJsonObj);
            break;
          case "airplaneMode":
            JSONObject airplaneModeJsonObj = setJsonObject(Diagnostic.getAllByName("airplaneMode"));
            output.put("airplaneMode", airplaneModeJsonObj);
            break;
          case "dataTransfer":
            JSONObject dataTransferJsonObj = setJsonObject(Diagnostic.getAllByName("dataTransfer"));
            output.put("dataTransfer", dataTransferJsonObj);
            break;
          case "defaultAPN":
            JSONArray defaultAPNJsonArray = createJSONArray("defaultAPN", Config.getDefaultAPN(FS.getContext()));
            JSONObject defaultAPNJsonObj = setJsonObject(defaultAPNJsonArray);
            output.put("defaultAPN", defaultAPNJsonObj);
            break;
          case "androidVersion":
            JSONArray androidVersionJsonArray = createJSONArray("androidVersion", getAndroidVersion());
            JSONObject androidVersionJsonObj = setJsonObject(androidVersionJsonArray);
            output.put("androidVersion", androidVersionJsonObj);
            break;
          case "osVersion":
            JSONArray osVersionJsonArray = createJSONArray("osVersion", System.getProperty("os.version"));
            JSONObject osVersionJsonObj = setJsonObject(osVersionJsonArray);
            output.put("osVersion", osVersionJsonObj);
            break;
          case "appsDataTransfer":
            JSONObject appDataTransferJsonObj = setJsonObject(DataUsage.getTrafficTableUsage());
            output.put("appsDataTransfer", appDataTransferJsonObj);
            break;
          case "simIccid":
            TelephonyManager telephonyManager = (TelephonyManager) FS.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The simIccid key is omitted entirely when there is no telephony service or
            // READ_PHONE_STATE is not granted.
            if (telephonyManager != null) {
              if (AndroidUtil.INSTANCE.checkPermission(FS.getContext(), Manifest.permission.READ_PHONE_STATE)) {
                JSONArray simIccidJsonArray = createJSONArray("simIccid", telephonyManager.getSimSerialNumber());
                JSONObject simIccidJsonObj = setJsonObject(simIccidJsonArray);
                output.put("simIccid", simIccidJsonObj);
              }
            }
            break;
          case "macAddress":
            JSONArray macAddressJsonArray = createJSONArray("macAddress", NetworkUtil.INSTANCE.getWifiMacAddress());
            JSONObject macAddressJsonObj = setJsonObject(macAddressJsonArray);
            output.put("macAddress", macAddressJsonObj);
            break;
          case "serialNumber":
            JSONArray serialNumberJsonArray = createJSONArray("serialNumber", getSerialNumber());
            JSONObject serialNumberJsonObj = setJsonObject(serialNumberJsonArray);
            output.put("serialNumber", serialNumberJsonObj);
            break;
          case "buildNumber":
            JSONObject buildNumberJsonObj = setJsonObject(getBuildVersion());
            output.put("buildNumber", buildNumberJsonObj);
            break;
        }
      }
      return output.toString();
    } catch (Exception e) {
      FS.get().getSKClient().send(DiagnosticFrame.create("PROBLEM IN getDiagnosticJSON: " + e.getMessage(), diagnosticQueryId));
      return null;
    }
  }

  /**
   * change_date is the moment of reporting, not when a stored value was recorded. A failing put is
   * logged, and the object is returned with whatever keys were set.
   */
  private static JSONObject setJsonObject(JSONArray value) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("value", value);
      jsonObject.put("change_date", TimeUtil.getDateTimeString(TimeUtil.getCurrentTime()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

}
