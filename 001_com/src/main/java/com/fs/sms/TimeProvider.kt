/*
 * Supplies the current time, read via TimeUtil from local storage, for SMS timestamps and expiry.
 */
package com.fs.sms

import com.fs.helpers.TimeUtil
import eu.zalvelin.fs.commons.local_storage.ILocalStorage

class TimeProvider(
	private val localStorage: ILocalStorage
) {
	fun current(): Long = TimeUtil.getCurrentTime(localStorage).time
}
