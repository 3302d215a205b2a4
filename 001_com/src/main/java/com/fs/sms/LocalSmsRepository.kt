/*
 * Stores incoming SMS texts with a receive timestamp through SmsDao, then rebuilds them as parsed
 * SmsData to check whether a full numbered sequence has arrived.
 */
package com.fs.sms

import app.sms.SmsDao
import java.util.concurrent.TimeUnit

/**
 * Time how long save incoming sms data
 */
val SMS_VALIDITY_TIME = TimeUnit.DAYS.toMillis(2)

class LocalSmsRepository(
	private val smsDao: SmsDao,
	private val timeProvider: TimeProvider
) : SmsRepository {
	override suspend fun save(number: Int, message: String) {
		smsDao.insert(
			SmsEntity(
				number,
				message,
				timeProvider.current()
			)
		)
	}

	override suspend fun hasCompleteSmsData(): Boolean {
		val allSmsMessages = getAllSms()
		// The message ending in "#" carries the total count; e.g. last number 3 with stored
		// numbers 1, 2, 3 is complete, while 1 and 3 alone is not.
		val lastNumber = allSmsMessages.firstOrNull { it.isLast }?.number ?: return false

		if (lastNumber <= 0) return false
		val receivedNumbers = allSmsMessages.map { it.number }.filter { it in 1..lastNumber }.toSet()
		return receivedNumbers.size == lastNumber
	}

	override suspend fun getAllSms(): List<SmsData> = smsDao.getAll().map { SmsData(
		message = it.message,
	) }

	override suspend fun clearObsolete() {
		smsDao.deleteOlderThan(timeProvider.current() - SMS_VALIDITY_TIME)
	}

	override suspend fun clear() {
		smsDao.deleteAll()
	}
}
