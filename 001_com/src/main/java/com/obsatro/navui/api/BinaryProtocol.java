/*
 * Encodes a JSONObject into a Parcel as a tree of type-tagged values and decodes it back. An
 * object is written as the TYPE_JSON_OBJECT byte, an entry count, then a key string and a tagged
 * value per entry; an array is a TYPE_JSON_ARRAY byte, a count and its tagged elements. writeJSON
 * and readJSON check their arguments and delegate to the recursive pairs
 * internalWriteJSON/internalWriteObject and internalReadJSON/internalReadObject. The format holds
 * no byte lengths, so a reader cannot skip unknown data and both sides must stay in step byte for
 * byte.
 */
package com.obsatro.navui.api;

import android.os.Parcel;

import com.obsatro.navui.api.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BinaryProtocol provides marshalling and unmarshalling JSON.
 */
final class BinaryProtocol {

    private static final String TAG = "BinaryProtocol";
    /**
     * The reader dispatches on these exact byte values, so each must be the same on the writing
     * and the reading side.
     */
    private static final byte TYPE_NULL = 0;
    private static final byte TYPE_INTEGER = 1;
    private static final byte TYPE_LONG = 2;
    private static final byte TYPE_SHORT = 3;
    private static final byte TYPE_FLOAT = 4;
    private static final byte TYPE_DOUBLE = 5;
    private static final byte TYPE_BOOLEAN = 6;
    private static final byte TYPE_ENUM = 7;
    private static final byte TYPE_STRING = 8;
    private static final byte TYPE_JSON_OBJECT = 9;
    private static final byte TYPE_JSON_ARRAY = 10;

    static void writeJSON(Parcel out, JSONObject obj) throws JSONException {
        if (out == null) {
            throw new NullPointerException("Output parcel cannot be null");
        }
        if (obj == null) {
            throw new NullPointerException("JSONObject cannot be null");
        }
        internalWriteJSON(out, obj);
        if (Log.V) {
            Log.v(TAG, "Data written to output parcel (bytes): " + out.dataSize());
        }
    }

    static JSONObject readJSON(Parcel in) throws JSONException {
        if (in == null) {
            throw new NullPointerException("Input parcel cannot be null");
        }
        if (Log.V) {
            Log.v(TAG, "Data available in input parcel (bytes): " + in.dataSize());
        }
        return internalReadJSON(in);
    }

    private static void internalWriteJSON(Parcel out, JSONObject obj) throws JSONException {
        Iterator<String> keys = obj.keys();
        // internalWriteObject also writes this tag before calling here, so a nested object carries
        // two TYPE_JSON_OBJECT bytes in a row; on reading, internalReadObject consumes the first
        // and internalReadJSON checks the second.
        out.writeByte(TYPE_JSON_OBJECT);
        // The count is taken from length() and the loop writes one entry per key, so the reader's
        // loop over the count lines up with the entries written.
        out.writeInt(obj.length());
        while (keys.hasNext()) {
            String key = keys.next();
            out.writeString(key);
            internalWriteObject(out, obj.get(key));
        }
    }

    private static JSONObject internalReadJSON(Parcel in) throws JSONException {
        JSONObject result = new JSONObject();

        byte checkJSONType = in.readByte();
        if (checkJSONType != TYPE_JSON_OBJECT) {
            throw new IllegalStateException("Protocol error while reading from input stream. "
                    + "Expected TYPE_JSON_OBJECT but found " + checkJSONType);
        }
        int mapSize = in.readInt();
        // Each entry needs at least a key and a tag byte, so a count above the bytes left is
        // rejected up front; e.g. 1000000 with 64 bytes left throws instead of looping.
        if (mapSize < 0 || mapSize > in.dataAvail()) {
            throw new IllegalStateException("Protocol error while reading from input stream. "
                    + "Invalid object size " + mapSize);
        }
        for (int k = 0; k < mapSize; k++) {
            String key = in.readString();
            // Values are put under their keys in read order; a repeated key would overwrite the
            // earlier value.
            result.put(key, internalReadObject(in));
        }
        return result;
    }

    /*
     * Internal method where the basic marshalling/unmarshalling of objects takes place
     */
    private static void internalWriteObject(final Parcel out, final Object value) throws JSONException {
        // Java null and JSONObject.NULL both become TYPE_NULL, which the reader returns as
        // JSONObject.NULL, so a Java null comes back as the JSON null sentinel.
        if (value == null || value == JSONObject.NULL) {
            out.writeByte(TYPE_NULL);
            return;
        }
        if (value instanceof Integer) {
            out.writeByte(TYPE_INTEGER);
            out.writeInt(((Integer) value).intValue());
        } else if (value instanceof Long) {
            out.writeByte(TYPE_LONG);
            out.writeLong(((Long) value).longValue());
        } else if (value instanceof Short) {
            out.writeByte(TYPE_SHORT);
            // A short travels as a full int and is cast back to short on read, so its value comes
            // through unchanged.
            out.writeInt(((Short) value).intValue());
        } else if (value instanceof Float) {
            out.writeByte(TYPE_FLOAT);
            out.writeFloat(((Float) value).floatValue());
        } else if (value instanceof Double) {
            out.writeByte(TYPE_DOUBLE);
            out.writeDouble(((Double) value).doubleValue());
        } else if (value instanceof Boolean) {
            out.writeByte(TYPE_BOOLEAN);
            // True is byte 1 and false is 0; the reader treats only 1 as true.
            out.writeByte(((Boolean) value).booleanValue() ? (byte) 1 : (byte) 0);
        } else if (value instanceof Enum<?>) {
            // Enums are written as plain strings
            out.writeByte(TYPE_STRING);
            // toString() gives the enum's name unless it is overridden, and the reader gets back a
            // String, not the enum constant.
            out.writeString(value.toString());
        } else if (value instanceof String) {
            out.writeByte(TYPE_STRING);
            out.writeString((String) value);
        } else if (value instanceof JSONObject) {
            out.writeByte(TYPE_JSON_OBJECT);
            internalWriteJSON(out, (JSONObject) value);
        } else if (value instanceof JSONArray) {
            out.writeByte(TYPE_JSON_ARRAY);
            JSONArray array = (JSONArray) value;
            int size = array.length();
            out.writeInt(size);
            // Elements are written in index order, each with its own tag, so an array may mix
            // types and nest further arrays or objects.
            for (int i = 0; i < size; i++) {
                internalWriteObject(out, array.get(i));
            }

        } else {
            // Any other type, such as a Character, stops the write with an unchecked exception
            // after the earlier values are already in the parcel.
            throw new IllegalArgumentException("Unsupported data type while writing to output stream: " + value.getClass().getName());
        }
    }

    private static Object internalReadObject(Parcel in) throws JSONException {
        Object result = null;
        byte typeMarker = in.readByte();
        switch (typeMarker) {
        case TYPE_NULL:
            result = JSONObject.NULL;
            break;

        case TYPE_INTEGER:
            result = Integer.valueOf(in.readInt());
            break;

        case TYPE_LONG:
            result = Long.valueOf(in.readLong());
            break;

        case TYPE_SHORT:
            result = Short.valueOf((short) in.readInt());
            break;

        case TYPE_FLOAT:
            result = Float.valueOf(in.readFloat());
            break;

        case TYPE_DOUBLE:
            result = Double.valueOf(in.readDouble());
            break;

        case TYPE_BOOLEAN:
            result = Boolean.valueOf(in.readByte() == 1);
            break;

        case TYPE_STRING:
            result = in.readString();
            break;

        case TYPE_ENUM:
            // The enum class name is skipped; the value is returned as a string
            in.readString();
            result = in.readString();
            break;

        case TYPE_JSON_OBJECT:
            result = internalReadJSON(in);
            break;

        case TYPE_JSON_ARRAY:
            int size = in.readInt();
            // Same guard as for object sizes: each element needs at least its tag byte, so a
            // negative count or one above the remaining bytes is rejected.
            if (size < 0 || size > in.dataAvail()) {
                throw new IllegalStateException("Protocol error while reading from input stream. "
                        + "Invalid array size " + size);
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < size; i++) {
                // put(i, ...) fills slots 0 to size-1 in order, matching the writer's index order.
                array.put(i, internalReadObject(in));
            }
            result = array;
            break;
        default:
            // An unknown tag means the reader is no longer at a value boundary, so reading stops
            // rather than misinterpreting the following bytes.
            throw new IllegalArgumentException("Unsupported data type while reading from input stream: " + typeMarker);
        }
        return result;
    }
}
