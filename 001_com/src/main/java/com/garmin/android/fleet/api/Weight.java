/*
 * Represents a weight in one of four units, each a final nested subclass that holds its own value.
 * Each subclass has value equality, a hash consistent with it, a readable string, and a validate
 * check that throws InvalidProfileException when the value falls outside that unit's range.
 * Kilograms and pounds store ints, while the two ton units store floats rounded to hundredths on
 * construction. No conversion happens between units, so objects of different subclasses never
 * compare equal.
 */
package com.garmin.android.fleet.api;

import java.io.Serializable;

import lombok.SneakyThrows;

public abstract class Weight {
    /**
     * Scales ton values to hundredths: 1.234 times 100 is 123.4, which rounds to 123 and divides
     * back to about 1.23.
     */
    private static final float PRECISION_FACTOR = 100.0f;

    public static final class Kilograms extends Weight implements Serializable {
        public static final long serialVersionUID = 0;
        private int mValue;

        public Kilograms(int value) {
            mValue = value;
        }

        @Override
        public boolean equals(Object rhs) {
            if (this == rhs)
                return true;
            if (rhs == null)
                return false;

            // A failed cast means rhs is another Weight unit or an unrelated type, so the result
            // is false rather than an attempt to convert units.
            Kilograms other;
            try {
                other = (Kilograms) rhs;
            } catch (ClassCastException cce) {
                return false;
            }

            return mValue == other.mValue;
        }

        public int getValue() {
            return mValue;
        }

        @Override
        public int hashCode() {
            // Equal mValue gives an equal hash, matching equals, which compares only mValue.
            return 17 * 37 + mValue;
        }

        @Override
        public String toString() {
            return String.format("%d kilograms", mValue);
        }

        @Override
        @SneakyThrows
        public void validate() {
            // Zero and negative weights fail, and the upper bound is inclusive, so 1000000 passes
            // and 1000001 throws; @SneakyThrows lets the exception escape without a throws clause.
            if (getValue() <= 0 || getValue() > 1000000) {
                throw new InvalidProfileException(String.format(
                    "Invalid weight of %d kilograms. Must be > 0 and <= %d.", getValue(),
                    1000000));
            }
        }
    }

    public static final class MetricTons extends Weight implements Serializable {
        public static final long serialVersionUID = 0;
        private float mValue;

        public MetricTons(float value) {
            // Rounds the input to two decimals, so 2.346 becomes 234.6, then 235, then about 2.35.
            mValue = Math.round(value * PRECISION_FACTOR) / PRECISION_FACTOR;
        }

        @Override
        public boolean equals(Object rhs) {
            if (this == rhs)
                return true;
            if (rhs == null)
                return false;

            MetricTons other;
            try {
                other = (MetricTons) rhs;
            } catch (ClassCastException cce) {
                return false;
            }

            // Compares rounded hundredths instead of raw floats, so tiny float differences left by
            // the constructor's division do not make equal weights unequal.
            return Math.round(mValue * PRECISION_FACTOR) == Math.round(other.mValue
                * PRECISION_FACTOR);
        }

        public float getValue() {
            return mValue;
        }

        @Override
        public int hashCode() {
            // Hashes the same rounded hundredths that equals compares, so equal tons values always
            // hash alike.
            return (int) (17 * 37 + Math.round(mValue * PRECISION_FACTOR));
        }

        @Override
        public String toString() {
            // Two decimals match the precision kept by the constructor.
            return String.format("%.2f metric tons", mValue);
        }

        @Override
        @SneakyThrows
        public void validate() {
            // The limit 1060.0 is inclusive, and any value at or below zero is rejected.
            if (getValue() <= 0f || getValue() > 1060.0f) {
                throw new InvalidProfileException(String.format(
                    "Invalid weight of %.2f metric tons. Must be > 0.0 and <= %.2f.", getValue(),
                    1060.0f));
            }
        }
    }

    public static final class Pounds extends Weight implements Serializable {
        public static final long serialVersionUID = 0;

        private int mValue;

        public Pounds(int value) {
            mValue = value;
        }

        @Override
        public boolean equals(Object rhs) {
            if (this == rhs)
                return true;
            if (rhs == null)
                return false;

            Pounds other;
            try {
                other = (Pounds) rhs;
            } catch (ClassCastException cce) {
                return false;
            }

            return mValue == other.mValue;
        }

        public int getValue() {
            return mValue;
        }

        @Override
        public int hashCode() {
            return 17 * 37 + mValue;
        }

        @Override
        public String toString() {
            return String.format("%d pounds", mValue);
        }

        @Override
        @SneakyThrows
        public void validate() {
            // Same rule as kilograms with a limit of 2000000, so 2000000 pounds passes and 2000001
            // throws.
            if (getValue() <= 0 || getValue() > 2000000) {
                throw new InvalidProfileException(String.format(
                    "Invalid weight of %d pounds. Must be > 0 and <= %d.", getValue(),
                    2000000));
            }
        }
    }

    public static final class Tons extends Weight implements Serializable {
        public static final long serialVersionUID = 0;
        private float mValue;

        public Tons(float value) {
            mValue = Math.round(value * PRECISION_FACTOR) / PRECISION_FACTOR;
        }

        @Override
        public boolean equals(Object rhs) {
            if (this == rhs)
                return true;
            if (rhs == null)
                return false;

            Tons other;
            try {
                other = (Tons) rhs;
            } catch (ClassCastException cce) {
                return false;
            }

            return Math.round(mValue * PRECISION_FACTOR) == Math.round(other.mValue
                * PRECISION_FACTOR);
        }

        public float getValue() {
            return mValue;
        }

        @Override
        public int hashCode() {
            return (int) (17 * 37 + Math.round(mValue * PRECISION_FACTOR));
        }

        @Override
        public String toString() {
            return String.format("%.2f tons", mValue);
        }

        @Override
        @SneakyThrows
        public void validate() {
            // The inclusive limit is 1168.45 tons, checked against the stored value after
            // rounding.
            if (getValue() <= 0f || getValue() > 1168.45f) {
                throw new InvalidProfileException(String.format(
                    "Invalid weight of %.2f tons. Must be > 0.0 and <= %.2f", getValue(),
                    1168.45f));
            }
        }
    }

    /**
     * Each unit supplies its own range check and signals failure by throwing
     * InvalidProfileException rather than returning a result.
     */
    public abstract void validate();

}
