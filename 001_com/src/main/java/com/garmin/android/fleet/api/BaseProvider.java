package com.garmin.android.fleet.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * This is the base provider class that implements that relevant functionality.
 * It is meant to be subclassed by all "Provider" classes.
 */
public abstract class BaseProvider<T extends BaseProvider<T>> implements ServiceConnection {
   private static final String TAG = "fleet.api.base";
   /**
    * checkWaitService stops waiting this many milliseconds after it starts. Polling every 100 ms
    * gives about 20 checks before NotConnectedException.
    */
   private static final int BINDER_TIMEOUT_MS = 2000;
   protected static final int SLEEP_TIME_IN_MILLIS = 100;

   /**
    *  Time to wait before checking if a service has become available
    */
   protected static final int SLEEP_TIME_SERVICE_NA = 1000;

   /**
    * These flags are guarded by this object's monitor. isBound means bindService was accepted.
    * isConnected is set by onServiceConnected. isReady caches a true result of checkServiceReady.
    * serviceNeeded is cleared by unbindService, and clearing it stops the polling and rebind
    * loops.
    */
   private boolean isBound = false;
   private boolean isConnected = false;
   private boolean isReady = false; /// True when we are connected and the service reported it is ready.
   private IConnectionListener<T> listener = null;
   private Context context = null;
   private boolean serviceNeeded = false;

   private Handler handler = null;  // The single thread of this provider (background part)
   private HandlerThread handlerThread = null;

   /**
    * Abstract method that needs to be extended by the specific child service
    * provider class.
    * @return the service string to be used when binding to this service.
    */
   protected abstract String getBindServiceAction();

   protected abstract String getServicePackageName();

   /**
    * Connects the service interface to the given binder.
    * @param service IBinder.
    */
   protected abstract void connectServiceInterface(IBinder service);

   /**
    * Disconnects the service interface.
    */
   protected abstract void disconnectServiceInterface();

   /**
    * The abstract checkServiceReady() must be implemented in the sub-class and its
    * job is to make sure the binding is ready and not just has connected using bindService()
    * It might need to call other methods on the binding (other than bindService handshake)
    * to make sure it is ready.
    * It may throw RemoteException if there is a problem talking to the service.
    */
   protected abstract boolean checkServiceReady();

   /**
    * Each provider starts its own handler thread. Readiness retries and rebind attempts run there,
    * so their sleeps never block the caller or the main thread.
    */
   protected BaseProvider() {
      handlerThread = new HandlerThread("Base Provider Handler");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
   }


   /**
    * The caller must hold the lock. checkServiceReady is called only while the service is needed,
    * connected and not yet ready. Once it returns true, the result is kept until a disconnect or
    * an unbind clears isReady.
    */
   private boolean isServiceReady_Locked() {
      if(serviceNeeded && isConnected && !isReady) {
         isReady = checkServiceReady();
      }
      return isReady;
   }

   private synchronized boolean isNeededAndReady() {
      return serviceNeeded && isReady;
   }


   /**
    * This methods asks (nicely) the HandlerThread of this provider if the service it is bound to is ready.
    * When ready, the listener is notified on the main thread.
    */
   final private void postOnServiceConnectedNotify() {

      IConnectionListener m_l;

      // The listener is captured under the lock and notified after the lock is released, so the
      // callback can call back into this provider.
      synchronized (this) {
         if(!serviceNeeded) {
            return;
         }

         try {
            if (false) {
               // checkServiceReady() may throw this without declaring it
               throw (RemoteException) null;
            }
            if(isServiceReady_Locked()) {
               m_l = listener;
               // unlocking.
            }
            else {
               // otherwise, run the check again in one second.
               handler.postDelayed(
                  new Runnable() {
                     @Override
                     public void run() {
                        //we need to post this to our looper in case notifyCallback
                        //accesses this object, like for unbinding.
                        postOnServiceConnectedNotify();
                        return;
                     }
                  }, SLEEP_TIME_SERVICE_NA);

               return;
            }
         }
         catch (RemoteException e) {
            return;
         }
      }

      //Now we notify outside of the lock.
      if(isNeededAndReady()) {
         if (m_l != null) {
            // If listener is there, make sure to notify onto a different thread
            final IConnectionListener connectionListener = m_l;
            final BaseProvider provider = this;
            // onServiceConnected is always delivered on the main looper, never on the thread that
            // found the service ready.
            new Handler(Looper.getMainLooper()).post(
               new Runnable() {
                  @SuppressWarnings("synthetic-access")
                  @Override
                  public void run() {
                     if (isNeededAndReady()) {
                        connectionListener.onServiceConnected(provider);
                     }
                  }
               });
         }
      }
   }


   /**
    * the runner - this method will block until bind is successful or timeout happen.
    */
   protected void checkWaitService() {
      try {
         // The deadline is now plus 2000 ms.
         long m_t = System.currentTimeMillis();
         m_t += BINDER_TIMEOUT_MS;
         boolean firstBind = true;

         for (;;) {
            synchronized (this) {
               if(!serviceNeeded) {
                  throw new NotConnectedException();
               }
               if(isConnected && isServiceReady_Locked()) {
                  break;
               }
               if (System.currentTimeMillis() > m_t) {
                  //timeout, quit.
                  throw new NotConnectedException();
               }
               // A rebind is requested once per wait, on the first pass that finds the service not
               // ready.
               if(firstBind) {
                  postReBindRunner();
                  firstBind = false;
               }
            }
            // we do not hold any local lock here. (so binderDied can release us)
            try {
               // placing the thread in a waiting state until isServiceReady() will report true.
               Thread.sleep(SLEEP_TIME_IN_MILLIS);
            } catch (InterruptedException e) {
                  // keep going
            }
         }
      } catch (Throwable undeclared) {
         // The throwable is passed out unchanged, without wrapping, even when it is a checked
         // exception.
         throw rethrow$(undeclared);
      }
   }

   /**
    * isBound is cleared before the rebind loop is posted, so binderDeath does not return early and
    * actually calls bindService. Binder death also leads here.
    */
   private void postReBindRunner() {
      synchronized (this) {
         if (isBound) {
            context.unbindService(this);
         }
         isBound = false;
         // Send this to daemon
         handler.post(
            new Runnable() {
               @Override
               public void run() {
                  binderDeath();
               }
            });
      }
   }

   private void binderDeath()
   {
      try {
         Thread.sleep(SLEEP_TIME_IN_MILLIS * 10);  // Long sleep before the first rebind attempt.
      } catch (InterruptedException e) {
         SentryLogcatAdapter.e(TAG, "Sleep interrupted before rebind attempt");
      }

      for (;;) {
         synchronized(this) {
            // The loop ends when unbindService clears serviceNeeded or a bind succeeds. A refused
            // bind throws ServiceNotAvailableException and is retried after 1000 ms.
            if(!serviceNeeded || isBound) {
               return; // Done.
            }
            try {
               if (false) {
                  // bindService() may throw these without declaring them
                  throw (ServiceNotAvailableException) null;
               }
               if (false) {
                  throw (AlreadyBoundException) null;
               }
               // bindService synchronizes on this same object; the lock is reentrant, so the call
               // is made while this loop still holds it.
               bindService(this.context, this.listener);
            }
            catch(ServiceNotAvailableException e) {
               //Service is not yet available, wait...
               Log.i(TAG, "Service not available. Waiting...");
            }
            catch (AlreadyBoundException e) {
               // impossible.
               SentryLogcatAdapter.e(TAG, "Already bound when waiting to rebind");
               isBound = true;
               return;
            }
            catch(SecurityException e) {
               // No handling...
               Log.v(TAG, "Security Exception while trying to rebind: " + e);
               return;
            }
         }

         // No lock of this object is held while sleeping.
         try {
            Thread.sleep(SLEEP_TIME_SERVICE_NA);
         } catch (InterruptedException e) {
            SentryLogcatAdapter.e(TAG, "Sleep interrupted on rebind attempt");
         }
      }
   }

   //Binder connected.
   @Override
   public void onServiceConnected(ComponentName name, IBinder service) {
      synchronized (this) {
         this.isConnected = true;
         this.serviceBinder = service;
         //After service connects - make sure service is ready.
         connectServiceInterface(service);

         try {
            // Linking to death makes a crash of the remote process start a rebind. If linking
            // fails, this is only logged, and no rebind will follow a later crash.
            service.linkToDeath(deathMonitor, 0);
         }
         catch(RemoteException e) {
            SentryLogcatAdapter.e(TAG, "Could not link to binder death");
         }
      }
      // Readiness is checked and the listener is notified only after the lock above is released.
      postOnServiceConnectedNotify();
   }

   private IBinder serviceBinder = null;
   private final class DeathMonitor implements IBinder.DeathRecipient {

      @Override
      public void binderDied() {
         postReBindRunner();
      }
   }
   private DeathMonitor deathMonitor = new DeathMonitor();

   // In case the service has disconnected from us.
   @Override
   public void onServiceDisconnected(ComponentName name) {
      IConnectionListener m_l = null;
      synchronized (this) {
         this.isReady = false;
         this.isConnected = false;

         disconnectServiceInterface();

         this.serviceBinder = null;

         m_l = listener;
      }
      if (m_l != null) {
         m_l.onServiceDisconnected(this);
      }
   }


   /**
    * Bind to the service binder only.
    * 
    * @param context
    * @param listener
    * @throws AlreadyBoundException
    * @throws ServiceNotAvailableException
    * @throws SecurityException
    */
   public synchronized void bindService(Context context, IConnectionListener<T> listener) throws AlreadyBoundException, ServiceNotAvailableException {
      try {
         boolean ok;
         Intent intent;

         // serviceNeeded and context are set before the already-bound check, so they change even
         // when this call is rejected.
         serviceNeeded = true;
         this.context = context; // Note, in case context gets recycled, we won't validate its a valid context...
         if (isBound) {
            throw new AlreadyBoundException();
         }
         this.listener = listener;
         try {
            intent = new Intent(this.getBindServiceAction());
            intent.setPackage(getServicePackageName());
            ok = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
         }
         catch(java.lang.SecurityException e) {
            context.unbindService(this); //clean any list
            throw e;
         }
         catch(java.lang.IllegalArgumentException e) {
            Log.v(TAG, "bindService(): Failed to BIND. IllegalArgumentException", e);
            // An IllegalArgumentException from the platform is reported to callers as a
            // SecurityException.
            throw new SecurityException("IllegalArgumentException: " + e.getMessage());
         }

         // When the bind is refused, the listener is dropped and ServiceNotAvailableException is
         // thrown. The rebind loop catches this exception and retries.
         isBound = ok;
         if(!ok) {
            this.listener = null;
            throw new ServiceNotAvailableException();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   /**
    * called by the app to un-bind.
    * @param context
    */
   public void unbindService(Context context) {
      IConnectionListener m_l = null;
      synchronized (this) {
         this.isReady = false;
         // Clearing serviceNeeded makes any pending readiness check or rebind loop stop at its
         // next pass.
         this.serviceNeeded = false; // We no longer need this service, since previous call was to unbind!
         if(isConnected) {
            // Service will be not ready.
            this.isConnected = false;
            disconnectServiceInterface();
            if(serviceBinder != null) {
               // Unlinking keeps a later death of the old binder from starting a rebind after
               // unbind.
               serviceBinder.unlinkToDeath(deathMonitor, 0);
            }
            serviceBinder = null;

            m_l = listener; // Must be de-refd in order to be executed outside the lock...
         }
         if(isBound) {
            this.isBound = false;
            context.unbindService(this);
         }
         this.listener = null;
      }
      if (m_l != null) {
         m_l.onServiceDisconnected(this);
      }
   }


   protected String getApplicationPackageName() {
      if(this.context != null) {
         // This returns the process name from the application info. It returns "unknown" until
         // bindService has stored a context.
         return this.context.getApplicationContext().getApplicationInfo().processName;
      }
      return "unknown";
   }

   protected Context getContext() {
      return this.context;
   }

   public boolean isServiceReady() throws RemoteException {
      boolean m_ret = false;
      synchronized (this) {
         m_ret = this.isServiceReady_Locked();
      }
      return m_ret;
   }

   /**
    * Rethrows the given throwable without it having to be declared.
    */
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
      // Because of type erasure the cast is unchecked, so the throwable is thrown as is. The
      // RuntimeException return type lets callers write "throw rethrow$(...)".
      throw (E) thrown;
   }
}
