package com.fs.sms

/**
 * Buffers a multi-part sms series until every part up to the one marked last is stored.
 */
interface SmsRepository {

	/**
	 * Store single sms data with receive time
	 * @param number Unique number of single sms
	 * @param message Sms message
	 */
	suspend fun save(number: Int, message: String)

	/**
	 * Check if stored sms data contains all sms messages
	 * @return true when stored sms data contains all sms messages, false otherwise
	 */
	suspend fun hasCompleteSmsData(): Boolean

	/**
	 * Get all sms message stored
	 * @return List of sms messages
	 */
	suspend fun getAllSms(): List<SmsData>

	/**
	 * Clear obsolete sms data
	 * look at [SMS_VALIDITY_TIME]
	 */
	suspend fun clearObsolete()

	/**
	 * Clear all sms data
	 */
	suspend fun clear()
}
