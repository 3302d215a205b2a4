/*
 * Describes one field by its name, value, modifiers and type, and writes its value into an Android
 * Bundle under the field's name. The constructor classifies the field once into a FieldType.
 * saveToBundle later uses that type to choose which Bundle put method to call.
 */
package com.fs.save_state;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.List;

public class FieldDefinition {
    public final String name;
    public final String longType;
    public final String typeString;
    public final Object value;
    public final List<Class> genTypeClasses;
    public final boolean isStatic;
    public final FieldType type;

    public enum FieldType {
        INT, FLOAT, DOUBLE, STRING, OBJECT, UNSUPPORTED
    }

    /**
     * The value must be assigned before getFieldType runs, because the choice between OBJECT and
     * UNSUPPORTED looks at it.
     */
    public FieldDefinition(String name, Object value, int modifiers, String type, String typeString, String longType, List<Class> genTypeClasses) {
        this.name = name;
        this.value = value;
        this.genTypeClasses = genTypeClasses;
        isStatic = Modifier.isStatic(modifiers);
        this.longType = longType;
        this.type = getFieldType(type);
        this.typeString = typeString;
    }

    /**
     * Returns false when a cast or unboxing fails, for example an INT field whose value is null;
     * UNSUPPORTED fields write nothing but still return true.
     */
    public boolean saveToBundle(Bundle bundle) {
        boolean success = false;
        try {
            switch (type) {
                case INT:
                    bundle.putInt(name, (Integer) value);
                    break;
                case FLOAT:
                    bundle.putFloat(name, (Float) value);
                    break;
                case DOUBLE:
                    bundle.putDouble(name, (Double) value);
                    break;
                case STRING:
                    bundle.putString(name, (String) value);
                    break;
                case OBJECT:
                    bundle.putSerializable(name, (Serializable) value);
                    break;
                case UNSUPPORTED:
                    break;
            }
            success = true;
        } catch (Exception e) {
            Log.d("SAVE_FIELD", "ERROR: " + e);
        }
        return success;
    }

    /**
     * Matches the type name against four names, ignoring case; anything else falls through, so
     * type "Integer" with value 5 becomes OBJECT because the value is Serializable, and a null
     * value also yields OBJECT.
     */
    private FieldType getFieldType(String type) {
        return type.equalsIgnoreCase("int") ?
                FieldType.INT :
                type.equalsIgnoreCase("float") ?
                        FieldType.FLOAT :
                        type.equalsIgnoreCase("double") ?
                                FieldType.DOUBLE :
                                type.equalsIgnoreCase("String") ?
                                        FieldType.STRING :
                                        value != null && !(value instanceof Serializable) ? FieldType.UNSUPPORTED : FieldType.OBJECT;
    }
}
