/*
 * Returns a fresh, unbuilt GsonBuilder on each call, with Date mapped through LongDateDeserializer
 * and LongDateSerializer, so callers can add settings before build().
 */
package q9;

import com.fs.rabbit.gson.LongDateDeserializer;
import com.fs.rabbit.gson.LongDateSerializer;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonProvider {

    public GsonBuilder createGson() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new LongDateDeserializer()).registerTypeAdapter(Date.class, new LongDateSerializer());
    }
}
