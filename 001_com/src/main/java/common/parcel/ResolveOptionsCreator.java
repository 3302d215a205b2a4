/*
 * Rebuilds ResolveOptions from a tagged Parcel object: fields are read by id until the end
 * position from the object header, then passed to the constructor.
 */
package common.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResolveOptionsCreator implements Parcelable.Creator<ResolveOptions> {

    @Override
    public final ResolveOptions createFromParcel(Parcel parcel) {
        int headerPosition = ParcelReader.readSize(parcel);
        // Any field missing from the parcel keeps these defaults: null for the nested binding and
        // both int arrays, false for the booleans, and 0 for the timeout.
        FragmentScenarioStartBinding resolution = null;
        boolean retryAccountPicker = false;
        boolean retryAuthentication = false;
        int[] debugWaitForDisplayRetries = null;
        int interstitialTimeout = 0;
        int[] debugWaitForAdapterResponseWaitRetries = null;
        while (parcel.dataPosition() < headerPosition) {
            int field = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(field)) {
                case 1:
                    // Id 1 holds a nested object decoded by FragmentScenarioStartBinding.CREATOR.
                    resolution = ParcelReader.readParcelable(
                            parcel, field, FragmentScenarioStartBinding.CREATOR);
                    break;
                case 2:
                    retryAccountPicker = ParcelReader.readBoolean(parcel, field);
                    break;
                case 3:
                    retryAuthentication = ParcelReader.readBoolean(parcel, field);
                    break;
                case 4:
                    debugWaitForDisplayRetries = ParcelReader.readIntArray(parcel, field);
                    break;
                case 5:
                    interstitialTimeout = ParcelReader.readInt(parcel, field);
                    break;
                case 6:
                    debugWaitForAdapterResponseWaitRetries = ParcelReader.readIntArray(parcel, field);
                    break;
                // Unknown ids are skipped by their encoded size, so a parcel with extra fields
                // still decodes the known ones.
                default:
                    ParcelReader.skipUnknownField(parcel, field);
            }
        }
        // Closes the object at the end position read from its header.
        ParcelReader.finishObject(parcel, headerPosition);
        return new ResolveOptions(resolution, retryAccountPicker,
                retryAuthentication, debugWaitForDisplayRetries, interstitialTimeout, debugWaitForAdapterResponseWaitRetries);
    }

    @Override
    public final ResolveOptions[] newArray(int size) {
        // Only allocates, and the elements are null.
        return new ResolveOptions[size];
    }
}
