package app.sms;

import com.fs.sms.SmsReceiver;

import storage.LocalStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmsReceiverInjector {

  public static void injectCallback(SmsReceiver instance, LocalStorage callback) {
    instance.localStorage = callback;
  }

  public static void injectSettings(SmsReceiver instance, SmsRepository settings) {
    instance.smsRepository = settings;
  }
}
