/*
 * Street address with coordinates. Both coordinates default to negative infinity to mark them
 * unset, and each string getter turns null into an empty string so the formatting methods can join
 * parts without null checks.
 */
package com.fs.tms.data.local;

import java.io.Serializable;

public class Address implements Serializable {

	String number;
	double longitude;
	String street;
	String postcode;
	double latitude;
	String country;
	String city;

	public Address() {
		this(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
	}

	public Address(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	private String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public String getCity() {
		return orEmpty(city);
	}

	public String getCityAndCountry() {
		if (getCountry().isEmpty())
			return getCity();
		// Example: city Paris and country FR give Paris (FR); an empty country gives just Paris.
		return String.format("%s (%s)", getCity(), getCountry());
	}

	public String getCountry() {
		return orEmpty(country);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getNumber() {
		return orEmpty(number);
	}

	public String getPostcode() {
		return orEmpty(postcode);
	}

	public String getStreet() {
		return orEmpty(street);
	}

	public boolean hasValidCoordinates() {
		// Zero also counts as unset, so a point exactly on the equator or the prime meridian is
		// reported as invalid.
		return longitude != Double.NEGATIVE_INFINITY && latitude != Double.NEGATIVE_INFINITY && longitude != 0 && latitude != 0;
	}

	@Override
	public String toString() {
		// Empty parts leave double spaces, which the regex collapses; street Main, no number and
		// postcode 100 give Main 100 followed by city and country.
		return (getStreet() + " " + getNumber() + " " + getPostcode() + " " + getCity() + " " + getCountry()).trim().replaceAll(" +", " ");
	}
}
