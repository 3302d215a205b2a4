/*
 * Looks up document types that belong to the fleet and firm held in AppSettings. Every query
 * builds a DataSource without a context and filters on flota_id and firma_id, sometimes adding an
 * id, flota_doc_type_id or category condition. Single-row lookups return the first match or null,
 * while list lookups return whatever findWithSelection gives.
 */
package com.fs.db;

import android.os.Parcel;

import app.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class Doc_types extends TableDoc_types {

    public static final Creator<Doc_types> CREATOR = new Creator<Doc_types>() {
        @Override
        public Doc_types createFromParcel(Parcel in) {
            return new Doc_types(in);
        }

        @Override
        public Doc_types[] newArray(int size) {
            return new Doc_types[size];
        }
    };

    public Doc_types() {
    }

    public Doc_types(Parcel in) {
        super(in);
    }

    public static List<Doc_types> getTypes() {
        DataSource<Doc_types> dataSource = new DataSource<>(Doc_types.class);
        List<Doc_types> doc_typesList = dataSource.findWithSelection("flota_id = ? AND firma_id = ?",
                new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id")
                });
        return doc_typesList;
    }

    /**
     * Returns the first row matching the id within the current fleet and firm, or null when
     * nothing matches.
     */
    public static Doc_types getType(int id) {
        DataSource<Doc_types> dataSource = new DataSource<>(Doc_types.class);


        List<Doc_types> doc_typesList = dataSource.findWithSelection("flota_id = ? AND firma_id = ? AND id = ?",
                new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id"),
                        Integer.toString(id)
                });
        if (doc_typesList.size() > 0) {
            return doc_typesList.get(0);
        }
        return null;
    }

    /**
     * Follows the same pattern as getType but is keyed on flota_doc_type_id; the first match wins
     * if several rows share it.
     */
    public static Doc_types getTypeByFleetDocTypeId(int flota_doc_type_id) {
        DataSource<Doc_types> dataSource = new DataSource<>(Doc_types.class);


        List<Doc_types> doc_typesList = dataSource.findWithSelection("flota_id = ? AND firma_id = ? AND flota_doc_type_id = ?",
                new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id"),
                        Integer.toString(flota_doc_type_id)
                });
        if (doc_typesList.size() > 0) {
            return doc_typesList.get(0);
        }
        return null;
    }

    /**
     * Converts category to a string because every selection argument is passed as text.
     */
    public static List<Doc_types> getByCategory(int category) {
        DataSource<Doc_types> dataSource = new DataSource<>(Doc_types.class);


        List<Doc_types> doc_typesList = dataSource.findWithSelection("flota_id = ? AND firma_id = ? AND category = ?",
                new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id"),
                        String.valueOf(category)
                });
        return doc_typesList;
    }

    /**
     * Builds one OR group from the list. For example, categories [2, 5] yield "flota_id = ? AND
     * firma_id = ? AND (category = ? OR category = ?)" with the arguments fleet, firm, "2" and
     * "5". The substring call drops the trailing " OR " left by the last term.
     */
    public static List<Doc_types> getByCategories(List<Integer> categories) {
        String filter_string = "flota_id = ? AND firma_id = ? AND ";
        List<String> strings = new ArrayList<>();
        strings.add(AppSettings.getString3("flota_id"));
        strings.add(AppSettings.getString3("firma_id"));

        for (Integer cat : categories) {
            filter_string += "category = ? OR ";
            strings.add(String.valueOf(cat));
        }
        filter_string = filter_string.substring(0, filter_string.length() - 4);
        // For an empty list the same trim removes the trailing "AND " instead. That leaves only
        // the fleet and firm filter, which matches rows of any category, so no parentheses are
        // added.
        if (!categories.isEmpty()) {
            // group the category alternatives so they stay under the fleet and firm filter
            filter_string = filter_string.replaceFirst("AND category", "AND (category") + ")";
        }

        DataSource<Doc_types> dataSource = new DataSource<>(Doc_types.class);


        List<Doc_types> doc_typesList = dataSource.findWithSelection(filter_string,
                strings.toArray(new String[strings.size()]));
        return doc_typesList;
    }
}
