/*
 * Binds to the navigation app's RENNORIO service, sends it Messenger messages and reports
 * connection changes, sent messages and send failures to a ServiceCallback. The constructor stores
 * the context and reply messenger and builds the ServiceConnection. bind resolves the service and
 * binds to it, but messages can reach the service only after onServiceConnected sets
 * serviceMessenger. Every outgoing message carries replyTo.
 */
package app.rennorio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import app.route.message.NavigationServiceClient;
import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.List;

public class ServiceBinder {


  private final static String TAG = "c";
  private ServiceConnection connection;
  private Context context;
  private Messenger serviceMessenger;
  private Messenger replyTo;
  public final ServiceCallback listener;
  /**
   * True after a successful bindService until unbind runs. A service disconnect on its own leaves
   * it set.
   */
  private boolean bound;

  public ServiceBinder(Context context, Messenger replyTo,
      final NavigationServiceClient.IncomingHandler handler, ServiceCallback listener) {
    this.serviceMessenger = null;
    this.listener = listener;
    this.initialize(context, replyTo, handler);
    this.connection = this.onDisconnected();
  }

  /**
   * Returns an explicit intent for the first matching service, or null when the package offers
   * none.
   */
  private Intent getRENNORIOServiceIntent() {
    PackageManager pm = this.context.getPackageManager();
    Intent rennorioIntent = new Intent("com.navngo.igo.javaclient.RENNORIO_SERVER");
    // Only the navigation app's package is asked, so another app offering this action is not bound.
    rennorioIntent.setPackage("com.nng.igo.primong");
    List<ResolveInfo> resolveInfo = pm.queryIntentServices(rennorioIntent, 0);
    if (resolveInfo != null && resolveInfo.size() != 0) {
      // If several of its services offer this action, the first match is used.
      ResolveInfo serviceInfo = resolveInfo.get(0);
      String packageName = serviceInfo.serviceInfo.packageName;
      String className = serviceInfo.serviceInfo.name;
      ComponentName cn = new ComponentName(packageName, className);
      Intent myIntent = new Intent();
      myIntent.setComponent(cn);
      LogFacade.debug(TAG, myIntent.toString());
      return myIntent;
    } else {
      return null;
    }
  }

  private void initialize(Context context, Messenger replyTo,
      final NavigationServiceClient.IncomingHandler handler) {
    this.context = context;
    this.replyTo = replyTo;
  }

  public boolean bind() {
    Intent serviceIntent = this.getRENNORIOServiceIntent();
    // no RENNORIO service installed
    if (serviceIntent == null) {
      return false;
    }
    // The bindService result is both stored and returned, so a refused binding leaves bound false
    // and a later unbind does nothing.
    return bound = context.bindService(serviceIntent, this.connection,
        Context.BIND_AUTO_CREATE);
  }

  public void unbind() {
    if (bound) {
      // Command 3, carrying replyTo's hash, is sent only while a Messenger exists. Before
      // onServiceConnected or after a disconnect there is nothing to send it to.
      if (this.serviceMessenger != null) {
        this.sendCommandWithArg(3, this.replyTo.hashCode());
      }

      // Errors from unbindService are swallowed so that the local state below is still reset.
      try {
        this.context.unbindService(this.connection);
      } catch (Throwable t) {
        // ignored
      }
      this.serviceMessenger = null;
      bound = false;
    }
  }

  public ServiceConnection onDisconnected() {
    return new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName className, IBinder service) {
        serviceMessenger = new Messenger(service);
        Log.d(TAG, "RENNORIO service connected");
        if (listener != null) {
          listener.onConnected();
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName className) {
        // bound is left unchanged here, since the binding stays registered and Android calls
        // onServiceConnected again if the service comes back.
        if (listener != null) {
          listener.onDisconnected();
        }

        serviceMessenger = null;
        Log.d(TAG, "RENNORIO server disconnected.");
      }
    };
  }

  public boolean isBound() {
    return bound;
  }

  public void sendCommand(int messageId) {
    sendMessage(Message.obtain(null, messageId));
  }

  public void sendCommandWithArg(int messageId, int value) {
    // value goes in arg1 and arg2 is zero. No target Handler is set because the message travels
    // through the Messenger.
    sendMessage(Message.obtain(null, messageId, value, 0));
  }

  /**
   * If no service is connected, serviceMessenger is null. The exception this causes is caught and
   * passed to onError like any failed send, and onMessage runs only after send returns normally.
   */
  public void sendMessage(Message message) {
    message.replyTo = replyTo;
    try {
      this.serviceMessenger.send(message);
      if (listener != null) {
        listener.onMessage(message);
      }
    } catch (Throwable e) {
      if (listener != null) {
        listener.onError(e);
      }
    }
  }

  public interface ServiceCallback {

    public void onConnected();

    public void onDisconnected();

    public void onMessage(Message message);

    public void onError(Throwable t);
  }
}
