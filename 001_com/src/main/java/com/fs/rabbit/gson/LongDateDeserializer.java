/*
 * Reads a JSON number as a Date. An exact integer is taken as epoch milliseconds, and a value with
 * a nonzero fraction makes longValueExact throw, so it falls back to seconds; for example, 1.5
 * becomes 1500 ms, while 2.0 stays 2 ms.
 */
package com.fs.rabbit.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class LongDateDeserializer implements JsonDeserializer<Date> {
	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		try {
			return new Date(json.getAsJsonPrimitive().getAsBigDecimal().longValueExact());//millc
		} catch (Exception e) {
			return new Date((long) (json.getAsJsonPrimitive().getAsDouble() * 1000.));//sec
		}
	}
}
