/*
 * Turns a server reply into DBRow objects, which callers can then walk one by one or turn into a
 * DBResultSet. Rows are split on "|", a trailing "|" is dropped, columns are split on ";", and
 * each value passes through BaseClientServerAndroid.MyConvertResponse to undo the escaping. Every
 * constructor parses at once into an internal list, and HasNext and Next walk that list with a
 * cursor that only moves forward until the next Parse. Column types come from a type array, from
 * an action structure row, or from "type,value" pairs in the reply, depending on the constructor.
 */
package com.fs.baseclienttest;

import com.fs.db.DBResultSet;
import com.fs.db.DBRow;
import com.fs.helpers.Helper;

import java.util.ArrayList;
import java.util.List;

public class DataParser {
    private int current;
    private List<DBRow> list;
    private String[] types;
    public Class<?>[] classesStructure;

    /**
     * Types and classes come from the structure row, and Parse also attaches actionStruct.get(j)
     * to each value.
     */
    public DataParser(String text, DBRow actionStruct) {
        classesStructure = actionStruct.getClassesStructure();
        types = actionStruct.GetTypes();
        Parse(text, actionStruct);
    }

    /**
     * With no types, every column is stored as a value only, and toResultSet gets an empty class
     * structure.
     */
    public DataParser(String text) {
        classesStructure = new Class[0];
        types = new String[0];
        Parse(text, false);
    }

    /**
     * Maps each SQLite type name to a Java class for toResultSet, and keeps the names as
     * per-column types.
     */
    public DataParser(String text, String[] types) {
        classesStructure = new Class[types.length];
        for(int i = 0; i< types.length; i++) {
            classesStructure[i] = Helper.convertSQLiteTypeToClass(types[i]);
        }
        this.types = types;
        Parse(text, false);
    }

    /**
     * This constructor does not set classesStructure, so getClassesStructure returns null for
     * parsers built this way.
     */
    public DataParser(String text, boolean getTypesFromResponse) {
        types = new String[0];
        if (getTypesFromResponse == false) {
            Parse(text, false);
        } else {
            Parse(text, true);
        }
    }

    protected void Parse(String text, String[] types) {
        this.types = types;
        Parse(text, false);
    }

    // odczytywanie danych z databaseStruct response'a
    protected void Parse(String text, boolean getTypesFromResponse) {
        current = 0;
        list = new ArrayList<DBRow>();

        text = text.trim();
        int len = text.length();

        if (len == 0)
            return;

        if (text.endsWith("|")) {
            text = text.substring(0, text.length() - 1);
        }

        // Example with types read from the reply: "int,5;text,ab|int,7;" gives two rows, and the
        // first row gets Add("int","5") and Add("text","ab"). A column without a comma is stored
        // as a bare value. Because String.split drops trailing empty strings, "a;b;;" yields only
        // two columns.
        String[] rows = Helper.split(text, "|");
        for (int i = 0; i < rows.length; ++i) {
            String[] cols = rows[i].split(";");
            DBRow _dbRow = new DBRow();
            for (int j = 0; j < cols.length; ++j) {
                if (getTypesFromResponse == true) {
                    String[] tokens = cols[j].split(",");
                    if (tokens.length >= 2) {
                        _dbRow.Add(BaseClientServerAndroid.MyConvertResponse(tokens[0]), BaseClientServerAndroid.MyConvertResponse(tokens[1]));
                    } else {
                        _dbRow.Add(BaseClientServerAndroid.MyConvertResponse(cols[j]));
                    }
                } else {
                    if (j < types.length) {
                        _dbRow.Add(BaseClientServerAndroid.MyConvertResponse(types[j]), BaseClientServerAndroid.MyConvertResponse(cols[j]));
                    } else {
                        _dbRow.Add(BaseClientServerAndroid.MyConvertResponse(cols[j]));
                    }
                }
            }
            list.add(_dbRow);
        }
    }

    protected void Parse(String text, DBRow actionStruct) {
        current = 0;
        list = new ArrayList<DBRow>();

        text = text.trim();
        int len = text.length();

        if (len == 0)
            return;

        if (text.endsWith("|")) {
            text = text.substring(0, text.length() - 1);
        }

        String[] rows = Helper.split(text, "|");
        for (int i = 0; i < rows.length; ++i) {
            String[] cols = rows[i].split(";");
            DBRow _dbRow = new DBRow();
            for (int j = 0; j < cols.length; ++j) {
                // A column gets a type and a structure entry only when both arrays reach index j;
                // otherwise it is typed "void" and labelled with its index, such as "3".
                if (j < types.length && j < actionStruct.length()) {
                    _dbRow.Add(types[j], BaseClientServerAndroid.MyConvertResponse(cols[j]), actionStruct.get(j));
                } else {
                    _dbRow.Add("void", BaseClientServerAndroid.MyConvertResponse(cols[j]), j+"");
                }
            }
            list.add(_dbRow);
        }
    }

    public void SetTypes(String[] types) {
        this.types = types;
    }

    public boolean HasNext() {
        return current < list.size();
    }

    /**
     * Does not check HasNext, so calling it past the end throws IndexOutOfBoundsException from the
     * list.
     */
    public DBRow Next() {
        DBRow _dbRow = list.get(current);
        ++current;
        return _dbRow;
    }

    public Class<?>[] getClassesStructure(){
        return classesStructure;
    }

    /**
     * Consumes the rows from the current cursor onward, so HasNext is false afterwards. Each value
     * is converted using the class derived from that row's own type string, not from
     * classesStructure.
     */
    public DBResultSet toResultSet(){
        Class<?>[] structure = classesStructure;
        DBResultSet rs = new DBResultSet(structure);
        while(HasNext()){
            DBRow row = Next();
            Object[] values = new Object[row.length()];
            for(int i = 0; i < row.length(); i++){
                Class<?> clazz = Helper.convertSQLiteTypeToClass(row.GetType(i));
                values[i] = row.getValue(i,clazz);
            }
            rs.addRow(values);
        }
        return rs;
    }

}
