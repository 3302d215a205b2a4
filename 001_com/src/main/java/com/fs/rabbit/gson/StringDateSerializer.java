/*
 * Writes a Date as a string in GsonProvider's default millisecond pattern in UTC, the first
 * pattern StringDateDeserializer tries when reading it back.
 */
package com.fs.rabbit.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

class StringDateSerializer implements JsonSerializer<Date> {
	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		// Cloning gives each call its own formatter instead of sharing the static one.
		final SimpleDateFormat simpleDateFormat = (SimpleDateFormat) GsonProvider.DEFAULT_FORMAT.clone();

		return context.serialize(simpleDateFormat.format(src), String.class);
	}
}
