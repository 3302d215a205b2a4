/*
 * Static setters that write straight into four SettingsRepository fields from outside the class.
 * Note the pairing: setCredentials fills localStorage and setPreferences fills session. Nothing is
 * checked, so a null value is stored as given.
 */
package app.settings2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

import deviceinfo.Session;

public final class AppStateInjector {
  public static void setContext(@NonNull SettingsRepository injectedClass, Context value) {
    injectedClass.context = value;
  }

  public static void setGson(@NonNull SettingsRepository injectedClass, Gson value) {
    injectedClass.gson = value;
  }

  public static void setCredentials(@NonNull SettingsRepository injectedClass,
      ILocalStorage value) {
    injectedClass.localStorage = value;
  }

  public static void setPreferences(@NonNull SettingsRepository injectedClass, Session value) {
    injectedClass.session = value;
  }
}
