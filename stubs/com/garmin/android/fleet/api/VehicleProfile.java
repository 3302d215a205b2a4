package com.garmin.android.fleet.api;

import java.io.Serializable;

/**
 * Stand-in for the Garmin Fleet API's vehicle profile: the vehicle's name, type, dimensions and
 * weight, with the members the tree's BusProfile builds on (equality is the object's own).
 */
public class VehicleProfile implements Serializable
{
    public static final long serialVersionUID = 0L;

    public enum VehicleTypes
    {
        TRUCK, BUS
    }

    /** A length in meters. */
    public static final class VehicleDimension implements Serializable
    {
        public static final long serialVersionUID = 0L;
        private final float mMeters;

        public VehicleDimension(float meters)
        {
            mMeters = meters;
        }

        @Override
        public String toString()
        {
            return String.format("%.2f m", mMeters);
        }
    }

    protected String profileName;
    protected VehicleTypes vehicleType = VehicleTypes.TRUCK;
    protected VehicleDimension length;
    protected VehicleDimension width;
    protected VehicleDimension height;
    protected Weight grossWeight;
    /** Meters per second; 0 when not limited. */
    protected float maxSpeed;
    protected boolean audibleAdvisories;
    protected boolean alertNoTrucksAllowed;
    protected boolean alertSpeedLimitChange;

    public VehicleProfile()
    {
    }

    public VehicleProfile(String profileName, VehicleDimension length, VehicleDimension width, VehicleDimension height, Weight grossWeight)
    {
        this.profileName = profileName;
        this.length = length;
        this.width = width;
        this.height = height;
        this.grossWeight = grossWeight;
    }

    public VehicleTypes getVehicleType()
    {
        return vehicleType;
    }

    protected void appendAudibleAdvisoriesString(StringBuilder info)
    {
        info.append(audibleAdvisories ? "on" : "off");
    }

    public void validate() throws InvalidProfileException
    {
        if (profileName == null || profileName.isEmpty())
            throw new InvalidProfileException("profile name is missing");
        for (VehicleDimension dimension : new VehicleDimension[]{length, width, height})
            if (dimension == null || dimension.mMeters <= 0)
                throw new InvalidProfileException("dimension must be > 0");
        if (grossWeight == null)
            throw new InvalidProfileException("gross weight is missing");
        grossWeight.validate();
    }
}
