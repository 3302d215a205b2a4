package com.fs.rabbit.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

public class FsExclusionStrategy implements ExclusionStrategy {
    private final boolean isDeserialize;

    public FsExclusionStrategy(boolean isDeserialize){
        this.isDeserialize = isDeserialize;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // The null check must come first because isEnabled reads the annotation without checking
        // it.
        return field.getAnnotation(Expose.class) != null && !isEnabled(field);
    }

    /**
     * Depending on {@link #isDeserialize} checks if deserialization/serialization is enabled for given
     * field. Assumes that the field is annotated with {@link Expose}.
     *
     * @param field field to check.
     *
     * @return true if isDeserialize && annotation is deserialize enabled or !isDeserialize &&
     * annotation is serialize enabled
     */
    private boolean isEnabled(FieldAttributes field) {
        if (isDeserialize) {
            return field.getAnnotation(Expose.class).deserialize();
        } else {
            return field.getAnnotation(Expose.class).serialize();
        }
    }
}
