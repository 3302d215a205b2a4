package com.fs.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import com.fs.injection.Injector
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Receives configuration SMS: keeps each part in [smsRepository] and, once every part of the series
 * has arrived, writes their key/value pairs into [localStorage] and clears the parts.
 */
class SmsReceiver : BroadcastReceiver() {

	@Inject
	lateinit var smsRepository: SmsRepository

	@Inject
	lateinit var localStorage: ILocalStorage

	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
		Injector.get().inject(this)
		// The parts of one long SMS come in one intent and make one message.
		val message = Telephony.Sms.Intents.getMessagesFromIntent(intent).joinToString("") { it.messageBody ?: "" }
		val number = SmsData(message).number
		if (number <= 0) return
		val pending = goAsync()
		CoroutineScope(Dispatchers.IO).launch {
			try {
				smsRepository.clearObsolete()
				smsRepository.save(number, message)
				if (smsRepository.hasCompleteSmsData()) {
					smsRepository.getAllSms().forEach { sms ->
						sms.keyValueMap.forEach { (key, value) -> localStorage.setString(key, value) }
					}
					smsRepository.clear()
				}
			} finally {
				pending.finish()
			}
		}
	}
}
