/*
 * Fetches an Account from an AccountAccessor binder, returning null when the accessor is null or
 * its process has died.
 */
package common.parcel;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

import io.sentry.android.core.SentryLogcatAdapter;

public class RemoteAccountHelper extends AccountAccessor.Stub {
    public static Account getAccountSafely(AccountAccessor accessor) {
        if (accessor != null) {
            // The caller's binder identity is cleared for the remote call and restored in finally,
            // even when the call throws.
            long callingIdentity = Binder.clearCallingIdentity();
            try {
                return accessor.getAccount();
            } catch (RemoteException e) {
                SentryLogcatAdapter.w("AccountAccessor", "Remote account accessor probably died");
                return null;
            } finally {
                Binder.restoreCallingIdentity(callingIdentity);
            }
        }
        return null;
    }
}
