/*
 * Serializable value object for one e-Card transaction detail, read by the detail adapter and by
 * code that takes it from a row tag.
 */
package com.renvanix.ecard;

import java.io.Serializable;

public class ECardDetailsRow implements Serializable {
	/**
	 * wiersze listy szczegółowych transakcji z e-Card
	 */
	String costAccount;
	String costAccountDetails;
	String date;
	String driverName;
	String registerNumer;
	
	/**
	 * The argument order differs from the field order: the driver name comes second and the date
	 * third. Callers must pass them in this order, since all five parameters are Strings and a
	 * swap would not fail to compile.
	 */
	public ECardDetailsRow(String aCostAccount, String aDriverName, String aDate, String aCostAccountDetails, String aRegisterNumber) {
		costAccount = aCostAccount;
		driverName = aDriverName;
		date = aDate;
		costAccountDetails = aCostAccountDetails;
		registerNumer = aRegisterNumber;
	}
	
	public String getRegisterNumer() {
		return registerNumer;
	}

	public String getCostAccount() {
		return costAccount;
	}

	public String getCostAccountDetails() {
		return costAccountDetails;
	}
	
	public void setDate(String aDate) {
		date = aDate;
	}
	
	public String getDate() {
		return date;
	}
}
