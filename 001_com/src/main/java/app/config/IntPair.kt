/*
 * Holds two ints that travel through a Parcel as two consecutive ints, first then second; the
 * class is open so a subclass can fix particular values.
 */
package app.config

import android.os.Parcel
import android.os.Parcelable

internal open class IntPair(
        val first: Int,
        val second: Int,
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(first)
        parcel.writeInt(second)
    }


    companion object {

        @JvmField
        val CREATOR = IntPairCreator()
    }

    class IntPairCreator : Parcelable.Creator<IntPair?> {

        override fun newArray(size: Int): Array<IntPair?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): IntPair? {
            // Arguments are evaluated left to right, so the first int read becomes first.
            return IntPair(parcel.readInt(), parcel.readInt())
        }
    }
}
