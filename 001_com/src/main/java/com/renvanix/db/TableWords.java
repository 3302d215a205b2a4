/*
 * Maps one row of the words table, which holds just an id and a word string. Rows in translates
 * refer to it through word_id. getCreationSQL supplies the create statement, and the parcel
 * carries id then word.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableWords extends Table {
    public String word;


    public TableWords() {
        super();
        _name = "words";
    }

    @Override
    public String getCreationSQL() {
        // Adds the single nullable text column and closes the column list opened by the prefix.
        return getCreationPrefix()
                +", word text null);";
    }

    public TableWords(Parcel in) {
        super();
        _name = "words";
        try {
            // Read in the same order writeToParcel writes; a failure leaves word null.
            this.id = in.readInt();
            this.word = in.readString();
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableWords> CREATOR = new Parcelable.Creator<TableWords>() {
        @Override
        public TableWords[] newArray(int size) {
            return new TableWords[size];
        }

        @Override
        public TableWords createFromParcel(Parcel in) {
            return new TableWords(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try{
            dest.writeInt(this.id);
            dest.writeString(this.word);
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
