package com.garmin.android.fleet.api;

import java.io.Serializable;

/**
 * This class is specialization of VehicleProfile for buses.
 *
 */
public final class BusProfile extends VehicleProfile implements Serializable {

	public static final long serialVersionUID = 0L;

	protected boolean tempo100Approved;

	/**
	 * Empty ctor.
	 */
	public BusProfile() {
		vehicleType = VehicleTypes.BUS;
		tempo100Approved = false;
	}

	/**
	 * Fully qualified ctor.
	 * 
	 * @param profileName
	 * @param length
	 * @param width
	 * @param height
	 * @param grossWeight
	 */
	public BusProfile(
			final String profileName, final VehicleDimension length, final VehicleDimension width,
			final VehicleDimension height, final Weight grossWeight) {
		super(profileName, length, width, height, grossWeight);
		vehicleType = VehicleTypes.BUS;
		tempo100Approved = false;
	}

	/**
	 * equals
	 * @return true iff equal
	 */
	@Override
	public boolean equals(Object obj) {
		// Type and base fields are compared first. If the base accepts a non-BusProfile, the
		// failed cast below returns false.
		if (!super.equals(obj)) {
			return false;
		}

		BusProfile bp;
		try {
			bp = (BusProfile) obj;
		} catch (ClassCastException e) {
			return false;
		}

		if (vehicleType != bp.vehicleType) {
			 return false;
		}

		return (tempo100Approved == bp.tempo100Approved);
	}

	@Override
	public int hashCode() {
		// Each step multiplies by 37 and then adds a field term. Example: a base hash of 5,
		// vehicle ordinal 2 and not approved gives 37 * (37 * 5 + 2) + 1 = 6920. A null type adds
		// 0.
		int result = super.hashCode();

		// include vehicle types in hash
		if (vehicleType == null) {
			result = 37 * result;
		} else {
			result = 37 * result + vehicleType.ordinal();
		}

		// boolean add
		if (tempo100Approved) {
			result = 37 * result;
		} else {
			result = 37 * result + 1;
		}

		return result;
	}

	/**
	 * Returns information about this profile for logging. Also overrides
	 * baseclass
	 * 
	 * @return string containing the profiles identify and values
	 */
	@Override
	public String toString() {
		StringBuilder info = new StringBuilder(1024);

		// base class info
		info.append("BusProfile(").append(profileName).append(", vehicleType=")
				.append(vehicleType.name()).append(", length=").append(length)
				.append(", width=").append(width).append(", height=")
				.append(height).append(", grossWeight=").append(grossWeight)
				.append(", maxSpeed=").append(String.format("%.2f mps", maxSpeed))
				.append(", audibleAlerts=");
		// show audible alerts as string for readability and debugging
		appendAudibleAdvisoriesString(info);
		info.append(", noTrucksAllowedAlert=").append(alertNoTrucksAllowed)
				.append(", speedLimitChangeAlert=")
				.append(alertSpeedLimitChange);

		// and the bus specific things
		info.append(", tempo100Approved=").append(
				String.valueOf(tempo100Approved)).append(')');
		return info.toString();
	}

	/**
	 * Returns if this vehicle is Tempo 100 approved.
	 * 
	 * @return true if this vehicle is Tempo100 approved
	 */
	public boolean isTempo100Approved() {
		return tempo100Approved;
	}

	/**
	 * Sets if this vehicle is Tempo 100 approved.
	 * 
	 * @param tempo100Approved set to true if approved
	 */
	public void setTempo100Approved(final boolean tempo100Approved) {
		this.tempo100Approved = tempo100Approved;
	}
	
	/**
	 * Validate this vehicle profile.
	 * Throws InvalidProfileException if the profile is not valid.
	 */
	@Override
	public void validate() {
		try {
			super.validate();
			
			// The bus-type rule runs only after the base checks pass, so a profile failing both
			// reports the base error.
			if (getVehicleType() != VehicleTypes.BUS) {
				throw new InvalidProfileException("vehicle type must be BUS");
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Rethrows the given throwable without it having to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
