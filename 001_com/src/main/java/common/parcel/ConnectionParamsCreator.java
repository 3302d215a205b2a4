/*
 * Converts HandoverViewModel to and from a Parcel as a tagged object: each field is written with a
 * numeric id and read back in whatever order the ids appear. writeParams and createFromParcel must
 * agree on each id-to-field pairing, and changing one side alone sends values into the wrong
 * fields. Reading stops at the end position taken from the object header, so ids this code does
 * not know are skipped rather than breaking later reads.
 */
package common.parcel;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import parcel.ParcelReader;
import app.parcel.ParcelWriter;

import feature.Feature;

public final class ConnectionParamsCreator implements Parcelable.Creator<HandoverViewModel> {

    static void writeParams(
            HandoverViewModel viewModel, Parcel parcel, int flags) {
        // The header start position is kept so finishObjectHeader can record the object's size
        // once all fields are written.
        int blockStartPosition = ParcelWriter.beginObjectHeader(parcel);

        ParcelWriter.writeInt(parcel, 1, viewModel.version);
        ParcelWriter.writeInt(parcel, 2, viewModel.clientVersion);
        ParcelWriter.writeInt(parcel, 3, viewModel.sessionId);
        ParcelWriter.writeString(parcel, 4, viewModel.token, false);
        ParcelWriter.writeBinder(parcel, 5, viewModel.callback, false);
        ParcelWriter.writeParcelableArray(parcel, 6, viewModel.scopes, flags, false);
        ParcelWriter.writeBundle(parcel, 7, viewModel.extras, false);
        ParcelWriter.writeParcelable(parcel, 8, viewModel.account, flags, false);
        // Id 9 is never written, and the reader treats it like any unknown id.
        ParcelWriter.writeParcelableArray(parcel, 10, viewModel.features, flags, false);
        ParcelWriter.writeParcelableArray(parcel, 11, viewModel.extraFeatures, flags, false);
        ParcelWriter.writeBoolean(parcel, 12, viewModel.autoAuth);
        ParcelWriter.writeInt(parcel, 13, viewModel.connectionType);
        ParcelWriter.writeBoolean(parcel, 14, viewModel.useDefaultAccount);
        // The account name is written from getAccountName() rather than from a field. It is read
        // back as id 15 into the constructor's last argument.
        ParcelWriter.writeString(parcel, 15, viewModel.getAccountName(), false);

        ParcelWriter.finishObjectHeader(parcel, blockStartPosition);
    }

    @Override
    public final HandoverViewModel createFromParcel(Parcel parcel) {
        // readSize returns the position where this object's data ends, and the loop below reads
        // field headers until that position.
        int headerPosition = ParcelReader.readSize(parcel);
        int version = 0;
        int clientVersion = 0;
        int sessionId = 0;
        String token = null;
        IBinder callback = null;
        // These defaults apply to any field absent from the parcel: scopes and both feature arrays
        // fall back to the shared default arrays, extras to a fresh empty Bundle, and the rest to
        // zero, false or null.
        Scope[] scopes = HandoverViewModel.DEFAULT_SCOPES;
        Bundle extras = new Bundle();
        Account account = null;
        String accountName = null;
        Feature[] features = HandoverViewModel.DEFAULT_FEATURES;
        Feature[] extraFeatures = features;
        boolean useDefaultAccount = false;
        int connectionType = 0;
        boolean autoAuth = false;
        while (parcel.dataPosition() < headerPosition) {
            int field = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(field)) {
                case 1:
                    version = ParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    clientVersion = ParcelReader.readInt(parcel, field);
                    break;
                case 3:
                    sessionId = ParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    token = ParcelReader.readString(parcel, field);
                    break;
                case 5:
                    callback = ParcelReader.readBinder(parcel, field);
                    break;
                case 6:
                    scopes = ParcelReader.readTypedArray(parcel, field, Scope.CREATOR);
                    break;
                case 7:
                    extras = ParcelReader.readBundle(parcel, field);
                    break;
                case 8:
                    account = ParcelReader.readParcelable(parcel, field, Account.CREATOR);
                    break;
                // Id 9 and any unknown id are skipped by their encoded size, so the next header is
                // read from the right place.
                case 9:
                default:
                    ParcelReader.skipUnknownField(parcel, field);
                    break;
                case 10:
                    features = ParcelReader.readTypedArray(parcel, field, Feature.CREATOR);
                    break;
                case 11:
                    extraFeatures = ParcelReader.readTypedArray(parcel, field, Feature.CREATOR);
                    break;
                case 12:
                    autoAuth = ParcelReader.readBoolean(parcel, field);
                    break;
                case 13:
                    connectionType = ParcelReader.readInt(parcel, field);
                    break;
                case 14:
                    useDefaultAccount = ParcelReader.readBoolean(parcel, field);
                    break;
                case 15:
                    accountName = ParcelReader.readString(parcel, field);
            }
        }
        // Closes the object at its end position before the model is built.
        ParcelReader.finishObject(parcel, headerPosition);
        return new HandoverViewModel(
                version, clientVersion, sessionId, token, callback, scopes, extras, account, features,
                extraFeatures, autoAuth, connectionType, useDefaultAccount, accountName);
    }

    @Override
    public final HandoverViewModel[] newArray(int size) {
        // newArray only allocates, and every element starts as null.
        return new HandoverViewModel[size];
    }
}
