/*
 * Writes a Date as its epoch milliseconds, a JSON number, which LongDateDeserializer reads back
 * unchanged.
 */
package com.fs.rabbit.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class LongDateSerializer implements JsonSerializer<Date> {
	@Override
	public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
		return context.serialize(date.getTime(), Long.class);
	}
}
