/*
 * Room row keyed by the SMS sequence number, holding the raw text and the receive time used for
 * expiry.
 */
package com.fs.sms

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sms_data")
data class SmsEntity(
	@PrimaryKey val number: Int,
	@ColumnInfo(name = "message") val message: String,
	@ColumnInfo(name = "receive_timestamp") val receiveTimeStamp: Long
)
