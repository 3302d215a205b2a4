/*
 * Maps one row of the translates table, which links a lang_id and a word_id to the content string
 * for that pair. getCreationSQL supplies the create statement. The Parcel constructor and
 * writeToParcel carry id, lang_id, word_id and content in that order.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableTranslates extends Table {
    public int lang_id;
    public int word_id;
    public String content;

    public TableTranslates() {
        super();
        _name = "translates";
    }

    @Override
    public String getCreationSQL() {
        // Appends three nullable columns after the shared prefix and closes the statement.
        return getCreationPrefix()
                +", lang_id int null, word_id int null, content text null);";
    }

    public TableTranslates(Parcel in) {
        super();
        _name = "translates";
        try {
            // Reads must mirror writeToParcel exactly; if one throws, the earlier fields keep
            // their values and the later ones stay 0 or null.
            this.id = in.readInt();
            this.lang_id = in.readInt();
            this.word_id = in.readInt();
            this.content = in.readString();
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableTranslates> CREATOR = new Parcelable.Creator<TableTranslates>() {
        @Override
        public TableTranslates[] newArray(int size) {
            return new TableTranslates[size];
        }

        @Override
        public TableTranslates createFromParcel(Parcel in) {
            return new TableTranslates(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.lang_id);
            dest.writeInt(this.word_id);
            dest.writeString(this.content);
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
