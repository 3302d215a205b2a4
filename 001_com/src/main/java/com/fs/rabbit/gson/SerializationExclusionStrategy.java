/*
 * Decides per field whether Gson skips it, based on Expose. A field without Expose is always kept.
 * An annotated field is kept only when the flag for the chosen mode, deserialize or serialize, is
 * true. No class is skipped.
 */
package com.fs.rabbit.gson;

import com.google.gson.annotations.Expose;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class SerializationExclusionStrategy implements ExclusionStrategy {
	private final boolean deserializing;

	public SerializationExclusionStrategy(final boolean deserializing) {
		this.deserializing = deserializing;
	}

	private boolean isExcludedForMode(final FieldAttributes fieldAttributes) {
		if (deserializing) {
			// Returns the annotation's flag for the current mode; true means the field takes part
			// in that mode.
			return fieldAttributes.getAnnotation(Expose.class).deserialize();
		} else {
			return fieldAttributes.getAnnotation(Expose.class).serialize();
		}
	}

	@Override
	public boolean shouldSkipField(final FieldAttributes fieldAttributes) {
		// The null check must run first, because isExcludedForMode reads the annotation without
		// checking for null.
		return fieldAttributes.getAnnotation(Expose.class) != null && !isExcludedForMode(fieldAttributes);
	}

	@Override
	public boolean shouldSkipClass(final Class<?> clazz) {
		return false;
	}
}
