/*
 * Static helpers that store an ILocalStorage and an SmsRepository directly into an SmsReceiver's
 * fields; the parameter names callback and settings do not match the fields they fill.
 */
package app.sms;

import com.fs.sms.SmsReceiver;
import com.fs.sms.SmsRepository;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmsReceiverInjector {

  public static void injectCallback(SmsReceiver instance, ILocalStorage callback) {
    instance.localStorage = callback;
  }

  public static void injectSettings(SmsReceiver instance, SmsRepository settings) {
    instance.smsRepository = settings;
  }
}
