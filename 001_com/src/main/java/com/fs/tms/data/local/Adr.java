/*
 * Holds class (read from JSON key class), group, material and an unrnr number. The string getters
 * go through nn, which hands off to Guards.nullToEmpty with this object, and validate calls only
 * Guards.noop.
 */
package com.fs.tms.data.local;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import app.guard.Environment2;
import app.guard.Guards;

public class Adr implements Serializable, Environment2 {

	/**
	 * class is a Java keyword, so the field is named clazz and mapped back to the JSON key here.
	 */
	@SerializedName("class")
	String clazz;
	String group;
	String material;
	int unrnr;

	public String getClazz() {
		return nn(clazz);
	}

	public String getGroup() {
		return nn(group);
	}

	public String getMaterial() {
		return nn(material);
	}

	public int getUnrnr() {
		return unrnr;
	}

	/**
	 * A value of 0 or below yields an empty string, so an absent number (0 after Gson parsing)
	 * shows as blank.
	 */
	public String getUnrnrString() {
		if (getUnrnr() > 0)
			return String.valueOf(getUnrnr());
		else
			return "";
	}

	public String nn(String value) {
		return Guards.nullToEmpty(this, value);
	}

	public void throwIf(boolean condition, String message) {
		Guards.checkState(this, condition, message);
	}

	@Override
	public String toString() {
		return "Adr{" +
				"clazz='" + clazz + '\'' +
				", group='" + group + '\'' +
				", material='" + material + '\'' +
				", unrnr=" + unrnr +
				'}';
	}

	public void validate() {
		Guards.noop(this);
	}

	public Date nn(Date date) {
		return Guards.nullToEpochDate(this, date);
	}
}
