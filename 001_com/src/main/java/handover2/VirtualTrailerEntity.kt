/*
 * Room row for a virtual trailer, indexed on every column except the id, which can also be passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must keep the same field
 * order: id, registration number, template id, fleet id with its presence flag, active, create
 * date. Changing only one side misreads every field after the change.
 */
package handover2

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "Handover_VirtualTrailer", indices = [
    Index("RegistrationNumber"),
    Index("TemplateId"),
    Index("FleetId"),
    Index("Active"),
    Index("CreateDate")
])
data class VirtualTrailerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val registrationNumber: String,
    var templateId: Int,
    var fleetId: Int?,
    var active: Int = 0,

    val createDate: Long
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VirtualTrailerEntity> {
            override fun createFromParcel(source: Parcel) = VirtualTrailerEntity(
                id = source.readLong(),
                registrationNumber = source.readString()!!,
                templateId = source.readInt(),
                // a presence flag precedes the optional fleet id
                fleetId = if (source.readInt() == 0) null else source.readInt(),
                active = source.readInt(),
                createDate = source.readLong()
            )
            override fun newArray(size: Int) = arrayOfNulls<VirtualTrailerEntity?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(registrationNumber)
        dest.writeInt(templateId)
        // A non-null fleet id is written as 1 followed by the value, and null as a single 0; for
        // example, fleetId 7 writes 1 then 7.
        fleetId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeInt(active)
        dest.writeLong(createDate)
    }
}
