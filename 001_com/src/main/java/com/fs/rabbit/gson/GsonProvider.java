/*
 * Builds a Gson instance that reads dates in any of four UTC patterns and writes them in the
 * first, decodes EtaStatus values with a custom deserializer, and skips a field on write when its
 * Expose annotation has serialize set to false. The static block builds one SimpleDateFormat per
 * pattern, and the date adapters clone these shared instances before each use. The constructor
 * configures the builder once, so each create call returns a Gson with the same setup.
 */
package com.fs.rabbit.gson;

import com.fs.eta.rabbit.ChangeEtaStatusModel;
import com.fs.system.gson.EtaStatusTypeDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GsonProvider {
	static final String DATE_FORMATS[] = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss",};
	static final SimpleDateFormat FORMATS[];
	static final SimpleDateFormat DEFAULT_FORMAT;


	protected final GsonBuilder gsonBuilder;


	static {
		// UTC is applied to every pattern, so the literal 'Z' patterns and the unzoned ones are
		// all read and written as UTC.
		final TimeZone timeZone = TimeZone.getTimeZone("UTC");
		FORMATS = new SimpleDateFormat[DATE_FORMATS.length];
		for (int i = 0; i < DATE_FORMATS.length; i++) {
			// Locale.US keeps parsing and formatting independent of the device locale.
			FORMATS[i] = new SimpleDateFormat(DATE_FORMATS[i], Locale.US);
			FORMATS[i].setTimeZone(timeZone);
		}

		// Index 0 is the millisecond pattern, which StringDateSerializer uses for every written
		// date.
		DEFAULT_FORMAT = FORMATS[0];
	}


	public GsonProvider() {
		gsonBuilder = new GsonBuilder();
		prepareBuilder();
	}

	public Gson create() {
		return gsonBuilder.create();
	}

	/**
	 * Subclasses can override this to add adapters, but it runs from the constructor, before any
	 * subclass fields are set.
	 */
	protected GsonBuilder prepareBuilder() {
		return gsonBuilder
				.registerTypeAdapter(Date.class, new StringDateDeserializer())
				.registerTypeAdapter(Date.class, new StringDateSerializer())
				.registerTypeAdapter(ChangeEtaStatusModel.EtaStatus.class, new EtaStatusTypeDeserializer())
				.addSerializationExclusionStrategy(new SerializationExclusionStrategy(false));
	}
}
