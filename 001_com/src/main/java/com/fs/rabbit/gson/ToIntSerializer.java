/*
 * Writes any IntConvertible as the JSON number returned by its toInt, regardless of the concrete
 * type.
 */
package com.fs.rabbit.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import util.IntConvertible;

public class ToIntSerializer implements JsonSerializer<IntConvertible> {

	@Override
	public JsonElement serialize(IntConvertible src, Type typeOfSrc, JsonSerializationContext context) {
		return context.serialize(src.toInt(), Integer.class);
	}
}
