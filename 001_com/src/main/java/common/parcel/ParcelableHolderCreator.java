/*
 * Rebuilds a ParcelableHolder from a tagged Parcel object. Fields are read by id until the
 * object's end position, then passed to the constructor in its own order: extras, features,
 * version, options.
 */
package common.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import feature.Feature;

public final class ParcelableHolderCreator implements Parcelable.Creator<ParcelableHolder> {
    @Override
    public final ParcelableHolder createFromParcel(Parcel parcel) {
        int headerPosition = ParcelReader.readSize(parcel);
        // Each field left unread stays null, or 0 for version.
        Feature[] features = null;
        int version = 0;
        Bundle extras = null;
        ResolveOptions options = null;

        while (parcel.dataPosition() < headerPosition) {
            int field = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(field)) {
                case 1:
                    extras = ParcelReader.readBundle(parcel, field);
                    break;
                case 2:
                    features = ParcelReader.readTypedArray(parcel, field, Feature.CREATOR);
                    break;
                case 3:
                    version = ParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    // Options are decoded as a nested object through ResolveOptions.CREATOR.
                    options = ParcelReader.readParcelable(parcel, field, ResolveOptions.CREATOR);
                    break;
                // Unknown ids are skipped by size so later fields still line up.
                default:
                    ParcelReader.skipUnknownField(parcel, field);
            }
        }
        ParcelReader.finishObject(parcel, headerPosition);
        return new ParcelableHolder(
                extras, features, version, options);
    }

    @Override
    public final ParcelableHolder[] newArray(int size) {
        // Only allocates, and the elements are null.
        return new ParcelableHolder[size];
    }
}
