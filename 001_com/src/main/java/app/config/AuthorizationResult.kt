/*
 * Carries two optional yes/no results through a Parcel so an activity can return them in an
 * Intent. Each flag is written as a presence int followed by its value, and the creator reads them
 * back in the same order.
 */
package app.config

import android.os.Parcel
import android.os.Parcelable

internal class AuthorizationResult(

    val authorizedFlag: Boolean? = null,

    val secondaryFlag: Boolean? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: true and null are written as 1, 1, 0. A reader that sees 0 reads no value for
        // that flag.
        if (authorizedFlag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (authorizedFlag) 1 else 0)
        }
        if (secondaryFlag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (secondaryFlag) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = AuthorizationResultCreator()
    }

    class AuthorizationResultCreator : Parcelable.Creator<AuthorizationResult?> {

        override fun newArray(size: Int): Array<AuthorizationResult?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads must follow the write order exactly, and the named arguments are evaluated top to
         * bottom, so authorizedFlag's two ints are consumed before secondaryFlag's.
         */
        override fun createFromParcel(parcel: Parcel): AuthorizationResult {
            return AuthorizationResult(
                authorizedFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                secondaryFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }
    }
}
