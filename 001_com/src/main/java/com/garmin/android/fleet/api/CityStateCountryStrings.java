/*
 * Holds one place-search result, which may be a city, postal code, state or country, and turns it
 * into a full or short label picked by mType. It travels through an Android Parcel as the
 * SearchResult parent's data followed by its own six strings and the type. A parcel-built object
 * first gets the empty defaults and then has them overwritten, so writeToParcel and readFromParcel
 * must keep the same field order.
 */
package com.garmin.android.fleet.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class provides information about a matching city result from a search.
 */
public final class CityStateCountryStrings extends SearchResult {

        private String mCity;
        private String mPostalCode;
        private String mState;
        private String mStateAbbv;
        private String mCountry;
        private String mCountryAbbv;

        /**
         * Indicates this is city information.
         */
        public static final int TYPE_CITY = 0;
        /**
         * Indicates this is postal code information.
         */
        public static final int TYPE_POSTAL_CODE = 1;
        /**
         * Indicates this is result is state information.
         */
        public static final int TYPE_STATE = 2;
        /**
         * Indicates this is result is country information.
         */
        public static final int TYPE_COUNTRY = 3;


        /**
         * Chooses which fields getName and getAbbv read; any value other than 0 to 3, including
         * the -1 set by the empty constructor, yields the invalid placeholder string.
         */
        private int mType;

        /**
         * Constructs an empty object.
         */
        public CityStateCountryStrings() {
                mCity = "";
                mPostalCode = "";
                mState = "";
                mStateAbbv = "";
                mCountry = "";
                mCountryAbbv = "";
                mType = -1;
        }

        public CityStateCountryStrings(String city, String postalCode, String state, String stateAbbv,
                        String country, String countryAbbv, int type) {
                mCity = city;
                mPostalCode = postalCode;
                mState = state;
                mStateAbbv = stateAbbv;
                mCountry = country;
                mCountryAbbv = countryAbbv;
                mType = type;
        }

        protected CityStateCountryStrings(Parcel in) {
                // The defaults from this() are replaced in full by readFromParcel, which reads the
                // parent's data before this class's fields.
                this();
                readFromParcel(in);
        }

        @Override
        public String getName() {
                // City joins the city with the state abbreviation, so city "Springfield" and
                // stateAbbv "IL" give "Springfield, IL"; state joins the full state name with the
                // country abbreviation.
                switch (mType) {
                case TYPE_CITY:
                        return mCity + ", " + mStateAbbv;
                case TYPE_POSTAL_CODE:
                        return mPostalCode;
                case TYPE_STATE:
                        return mState + ", " + mCountryAbbv;
                case TYPE_COUNTRY:
                        return mCountry;
                default:
                        return "<Invalid CityStateCountryStrings>";
                }
        }

        /**
         * Designates which member variable is used to return a string for {@link #getName()} and {@link #getAbbv()}.
         */
        public int getCityStateCountryType() {
                return mType;
        }

        /**
         * Abbreviated Name for the type of search result.
         * @return abbreviated name.
         */
        public String getAbbv() {
                // The short form drops the joined part: a city result returns the bare city and a
                // state result returns only its abbreviation, while postal code is the same in
                // both forms.
                switch (mType) {
                case TYPE_CITY:
                        return mCity;
                case TYPE_POSTAL_CODE:
                        return mPostalCode;
                case TYPE_STATE:
                        return mStateAbbv;
                case TYPE_COUNTRY:
                        return mCountryAbbv;
                default:
                        return "<Invalid CityStateCountryStrings>";
                }
        }

        @Override
        public int describeContents() {

                return super.describeContents();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // The parent's data goes first, then seven values in a fixed order; readFromParcel
                // reads them back in that same order, and any change to one side shifts every
                // later field.
                super.writeToParcel(dest, flags);
                dest.writeString(mCity);
                dest.writeString(mPostalCode);
                dest.writeString(mState);
                dest.writeString(mStateAbbv);
                dest.writeString(mCountry);
                dest.writeString(mCountryAbbv);
                dest.writeInt(mType);
        }

        @Override
        public void readFromParcel(Parcel in) {
                super.readFromParcel(in);
                // The order matches writeToParcel: the strings from city to country abbreviation,
                // then the type int.
                mCity = in.readString();
                mPostalCode = in.readString();
                mState = in.readString();
                mStateAbbv = in.readString();
                mCountry = in.readString();
                mCountryAbbv = in.readString();
                mType = in.readInt();
        }

        public static final Parcelable.Creator<CityStateCountryStrings> CREATOR = new Parcelable.Creator<CityStateCountryStrings>() {

                @Override
                public CityStateCountryStrings createFromParcel(Parcel source) {
                        // Goes through the protected Parcel constructor, which applies the
                        // defaults and then the parcel data.
                        return new CityStateCountryStrings(source);
                }

                @Override
                public CityStateCountryStrings[] newArray(int size) {
                        return new CityStateCountryStrings[size];
                }
        };

        public String toString() {
                // The text comes from getName, so an unknown type shows the invalid placeholder
                // inside the braces.
                return "CityStateCountryStrings : { " + getName() + " }";
        }
}
