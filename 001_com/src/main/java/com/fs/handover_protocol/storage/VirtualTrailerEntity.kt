/*
 * Stores a virtual trailer in Room and makes it Parcelable. writeToParcel and createFromParcel
 * must handle fields in the same order: id, registration, template, flagged fleet id, active,
 * createDate; a new field means changing both.
 */
package com.fs.handover_protocol.storage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "virtual_trailers")
data class VirtualTrailerEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val registrationNumber: String,
    var templateId: Int,
    var fleetId: Int?,
    /**
     * 1: set as active
     * */
    var active: Int = 0,
    val createDate: Long,
    ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(registrationNumber)
        dest.writeInt(templateId)
        // presence flag, followed by the value only when present
        val fleetId = fleetId
        if (fleetId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fleetId)
        }
        dest.writeInt(active)
        dest.writeLong(createDate)
    }

    class Creator : Parcelable.Creator<VirtualTrailerEntity> {
        /**
         * Reads the flag first: for fleetId 7 the parcel holds 1 then 7 and yields 7; for null it
         * holds only 0, so the next read is active.
         */
        override fun createFromParcel(parcel: Parcel) = VirtualTrailerEntity(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
        )
        override fun newArray(size: Int) : Array<VirtualTrailerEntity?> {
           return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VirtualTrailerEntity> = Creator()
    }
}
