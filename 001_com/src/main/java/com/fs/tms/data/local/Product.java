/*
 * Gson model of one cargo line of an event, with quantities, dimensions, temperatures and an
 * optional Adr entry. Most string getters go through nn, which hands off to Guards.nullToEmpty,
 * while packageType and registrationNumber are returned as stored and may be null. Loading meters
 * and zone id start at -1, and toProductZone pairs the cargo id with the zone id in a
 * ChangeRouteEventStatusModel.CargoZone.
 */
package com.fs.tms.data.local;

import com.google.gson.annotations.SerializedName;

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel;

import java.io.Serializable;
import java.util.Date;

import app.guard.Environment2;
import app.guard.Guards;

public class Product implements Serializable, Environment2 {

	public static final String PRODUCT_INDEX = "productIndex";
	Adr adr;
	String brand;
	int cargoId;
	String cargoNumber;
	String cnCode;
	float cubature;
	int litres;
	String model;
	String name;
	/**
	 * Boxed so that an absent quantity stays null instead of becoming 0.
	 */
	@SerializedName("packageQuantity")
	Integer packageQuantity;
	@SerializedName("packageType")
	String packageType;
	float packageUnit;
	String packageUnitMeasurement;
	int palletNumber;
	String palletType;
	int quantity;
	/**
	 * JSON key vrn fills this field, and getRegistrationNumber returns it without nn.
	 */
	@SerializedName("vrn")
	String registrationNumber;
	/**
	 * The boxed temperatures stay null when not sent, so callers can tell a missing value from
	 * zero degrees.
	 */
	Float tempMax;
	Float tempMin;
	@SerializedName("tempSetting")
	Float tempSetting;
	String vinNumber;
	String wasteCode;
	float weight;
	/**
	 * Read from JSON key ldm; the -1 set by the initializer remains when the key is missing,
	 * because the implicit no-argument constructor runs before Gson fills present fields.
	 */
	@SerializedName("ldm")
	private float loadingMeters = -1;
	/**
	 * -1 until setZoneId is called or a zoneId key is parsed, since Gson maps every non-transient
	 * field by name.
	 */
	private int zoneId = -1;

	public Adr getAdr() {
		return adr;
	}

	public String getBrand() {
		return nn(brand);
	}

	public int getCargoId() {
		return cargoId;
	}

	public String getCargoNumber() {
		return nn(cargoNumber);
	}

	public String getCnCode() {
		return nn(cnCode);
	}

	public float getCubature() {
		return cubature;
	}

	public int getLitres() {
		return litres;
	}

	public float getLoadingMeters() {
		return loadingMeters;
	}

	public String getModel() {
		return nn(model);
	}

	public String getName() {
		return nn(name);
	}

	public Integer getPackageQuantity() {
		return packageQuantity;
	}

	public String getPackageType() {
		return packageType;
	}

	public float getPackageUnit() {
		return packageUnit;
	}

	public String getPackageUnitMeasurement() {
		return nn(packageUnitMeasurement);
	}

	public int getPalletNumber() {
		return palletNumber;
	}

	public String getPalletType() {
		return nn(palletType);
	}

	public int getQuantity() {
		return quantity;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public Float getTempMax() {
		return tempMax;
	}

	public Float getTempMin() {
		return tempMin;
	}

	public Float getTempSetting() {
		return tempSetting;
	}

	public String getVinNumber() {
		return nn(vinNumber);
	}

	public String getWasteCode() {
		return nn(wasteCode);
	}

	public float getWeight() {
		return weight;
	}

	public int getZoneId() {
		return zoneId;
	}

	/**
	 * The value set here is what toProductZone sends, so an unset zone goes out as -1.
	 */
	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public String nn(String value) {
		return Guards.nullToEmpty(this, value);
	}

	public void throwIf(boolean condition, String message) {
		Guards.checkState(this, condition, message);
	}

	@Override
	public String toString() {
		// Leaves out cnCode, litres, packageUnit, packageUnitMeasurement, registrationNumber,
		// wasteCode, loadingMeters and zoneId.
		return "Product{" +
				"name='" + name + '\'' +
				", cargoId='" + cargoId + '\'' +
				", cargoNumber='" + cargoNumber + '\'' +
				", quantity=" + quantity +
				", cubature=" + cubature +
				", palletType='" + palletType + '\'' +
				", palletNumber=" + palletNumber +
				", vinNumber='" + vinNumber + '\'' +
				", brand='" + brand + '\'' +
				", model='" + model + '\'' +
				", weight=" + weight +
				", adr=" + adr +
				", tempMin=" + tempMin +
				", tempMax=" + tempMax +
				", tempSetting=" + tempSetting +
				", packageType=" + packageType +
				", packageQuantity=" + packageQuantity +
				'}';
	}

	public ChangeRouteEventStatusModel.CargoZone toProductZone() {
		// Reads through the getters, so a missing cargo id goes out as 0 and an unset zone as -1.
		return new ChangeRouteEventStatusModel.CargoZone(getCargoId(), getZoneId());
	}

	/**
	 * The only call is Guards.noop, so no field of the product is checked here.
	 */
	public void validate() {
		Guards.noop(this);
	}

	public Date nn(Date date) {
		return Guards.nullToEpochDate(this, date);
	}
}
