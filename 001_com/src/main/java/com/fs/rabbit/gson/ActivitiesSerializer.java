/*
 * Writes an ActivityType to JSON as the integer from its getValue, so Gson's context emits a plain
 * number instead of an object.
 */
package com.fs.rabbit.gson;

import com.fs.evvazo.model.ActivityType;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ActivitiesSerializer implements JsonSerializer<ActivityType> {
	@Override
	public JsonElement serialize(ActivityType activityType, Type typeOfSrc, JsonSerializationContext context) {
		return context.serialize(activityType.getValue(), Integer.class);
	}
}
