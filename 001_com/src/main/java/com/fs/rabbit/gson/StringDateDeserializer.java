/*
 * Parses a JSON string into a Date by trying GsonProvider's patterns in order, returning the first
 * one that parses and otherwise throwing JsonParseException that lists every pattern.
 */
package com.fs.rabbit.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

class StringDateDeserializer implements JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)  {
		for (SimpleDateFormat format : GsonProvider.FORMATS) {
			try {
				// The shared format is cloned so the static instances are never used for parsing
				// directly. Order matters here: a value with seconds but no fraction fails the
				// first pattern and is read by the second.
				return ((SimpleDateFormat) format.clone()).parse(json.getAsString());
			} catch (ParseException e) {
				// try the next format
			}
		}

		throw new JsonParseException("Unparseable date: \"" + json.getAsString() + "\". Supported formats: " + Arrays.toString(GsonProvider.DATE_FORMATS));
	}
}
