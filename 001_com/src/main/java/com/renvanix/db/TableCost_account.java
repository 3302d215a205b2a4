/*
 * Maps the cost_account table, which has seven text columns after an autoincrement id and no
 * numeric column apart from the key. The Parcel constructor reads, and writeToParcel writes, the
 * id followed by the seven strings in the same order as the fields are declared. The two must stay
 * aligned. Exceptions on either side are logged under the "Parcel" tag and swallowed.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableCost_account extends Table {

    public static final Parcelable.Creator<TableCost_account> CREATOR = new Parcelable.Creator<TableCost_account>() {
        @Override
        public TableCost_account[] newArray(int size) {
            return new TableCost_account[size];
        }

        @Override
        public TableCost_account createFromParcel(Parcel source) {
            return new TableCost_account(source);
        }
    };
    public String path_in_controlling_support_app;
    public String jo;
    public String name;
    public String central_decret_code;
    public String unit_decret_code;
    public String mpk_account_wroclaw;
    public String mpk_account_krakow;

    /**
     * All seven fields after id are strings, so a change in order on one side would not fail. It
     * would silently move values between fields; for example, swapping jo and name only here would
     * put each value in the other's field.
     */
    public TableCost_account(Parcel p) {
        _name = "cost_account";
        _autoIncrement = true;
        try {
            id = p.readInt();
            path_in_controlling_support_app = p.readString();
            jo = p.readString();
            name = p.readString();
            central_decret_code = p.readString();
            unit_decret_code = p.readString();
            mpk_account_wroclaw = p.readString();
            mpk_account_krakow = p.readString();

        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableCost_account() {
        _name = "cost_account";
        _autoIncrement = true;
    }

    /**
     * The statement is split over two string literals. Each field gets one nullable text column,
     * in the same order as the fields are declared.
     */
    public String getCreationSQL() {
        return getCreationPrefix() + ", path_in_controlling_support_app text null, jo text null, name text null, " +
                "central_decret_code text null, unit_decret_code text null, mpk_account_wroclaw text null, mpk_account_krakow text null" + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeString(path_in_controlling_support_app);
            dest.writeString(jo);
            dest.writeString(name);
            dest.writeString(central_decret_code);
            dest.writeString(unit_decret_code);
            dest.writeString(mpk_account_wroclaw);
            dest.writeString(mpk_account_krakow);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

}
