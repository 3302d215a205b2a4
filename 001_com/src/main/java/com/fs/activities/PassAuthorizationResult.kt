/*
 * Carries two optional password-check outcomes across a Parcel. Each nullable Boolean is written
 * as a presence int, followed by a value int only when present.
 */
package com.fs.activities

import android.os.Parcel
import android.os.Parcelable

class PassAuthorizationResult(
    val pass1Success: Boolean? = null,
    val pass2Success: Boolean? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Each field is written as 0 for null, or as 1 and then 1 or 0 for true or false; for
        // example (true, null) writes 1, 1, 0.
        pass1Success?.let {
            dest.writeInt(1)
            dest.writeInt(if (pass1Success) 1 else 0)
        }?: dest.writeInt(0)

        pass2Success?.let {
            dest.writeInt(1)
            dest.writeInt(if (pass2Success) 1 else 0)
        }?: dest.writeInt(0)

    }

    companion object CREATOR : Parcelable.Creator<PassAuthorizationResult> {
        override fun createFromParcel(parcel: Parcel): PassAuthorizationResult {
            // The presence int must be read first and the value int only when it is nonzero, so
            // the second field starts at the right offset.
            return PassAuthorizationResult(if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                                           if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PassAuthorizationResult?> {
            return arrayOfNulls(size)
        }
    }
}
