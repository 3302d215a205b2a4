/*
 * Describes one status an event can move to: its Type, whether it ends the event or the route, a
 * scenario name and dynamic scenario keys. The nested Type enum maps numeric status ids to
 * constants, accepts four-digit ids in another range by rewriting the first digit to 1, and builds
 * display labels from FleetLookups with the constant name as the last fallback.
 */
package com.fs.tms.data.local;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.AppSettings;

import com.fs.db.FleetLookups;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import util.IntConvertible;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.guard.Environment2;
import app.guard.Guards;

@SuppressWarnings("SpellCheckingInspection")
public class EventStatus implements Serializable, Environment2
{
	@SerializedName("executed")
	@Deprecated
	private boolean executed;
	/**
	 * JSON key statusId fills type; validate fails when it remains null.
	 */
	@SerializedName("statusId")
	Type type;
	public boolean isEndingPoint;
	public boolean isEndingRoute;

	/**
	 * Starts empty, but a JSON null can replace it, which getScenario turns back into an empty
	 * string through nn.
	 */
	String scenario = "";
	@SerializedName("dynamicScenarioProperties")
	public DynamicScenarioProp[] dynamicScenarioProperties;

	public String getScenario() {
		return nn(scenario);
	}

	public Type getType() {
		return type;
	}

	@Deprecated
	public boolean isExecuted() {
		return executed;
	}

	public String nn(String value) {
		return Guards.nullToEmpty(this, value);
	}

	@Override
	public String toString() {
		return "EventStatus{" +
				"type=" + type +
				", scenario='" + scenario + '\'' +
				", isEndingPoint='" + isEndingPoint + '\'' +
				", isEndingRoute='" + isEndingRoute + '\'' +
				", executed='" + executed + '\'' +
				", dynamicScenarioProperties='" + Arrays.toString(dynamicScenarioProperties) + '\'' +
				'}';
	}

	public void validate() {
		if (type == null) {
			throw new IllegalStateException("type is null in EventStatus object");
		}
	}

	public Date nn(Date date) {
		return Guards.nullToEpochDate(this, date);
	}

	public enum Type implements IntConvertible {
		NEW(-1),
		APPROACH(1001),
		RETURN(1002),
		ARRIVE_AT_LOADING_POINT(1020),
		START_LOADING(1021),
		END_LOADING(1022),
		DEPARTURE_FROM_LOADING_POINT(1023),
		ARRIVE_AT_UNLOADING_POINT(1024),
		START_UNLOADING(1025),
		END_UNLOADING(1026),
		DEPARTURE_FROM_UNLOADING_POINT(1027),
		REALISATION(1036),
		DOCUMENTATION(1037),
		Realised(1038),
		DEPARTURE(1200),
		CANCELLED(1201),
		RECEIPT(1202),
		NO_STATUS(1203);

		private final int mStaticId;

		Type(int staticId) {
			mStaticId = staticId;
		}

		public static Type fromInt(int number) {
			// First pass: exact id match.
			for (Type e : values())
				if (e.toInt() == number)
					return e;
			try {
				String numberAsString = String.valueOf(number);
				// Example: 2021 matches no constant, so its first digit becomes 1, giving 1021,
				// START_LOADING; a two-digit id such as 55 skips this and ends as NEW.
				if (numberAsString.length() == 4) { //only new format is supported
					int numberNew = Integer.parseInt("1" + numberAsString.substring(1));
					for (Type e : values())
						if (e.toInt() == numberNew)
							return e;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unknown ids and any failure above give NEW rather than null.
			return NEW;
		}

		@Override
		public int toInt() {
			return mStaticId;
		}

		public String toHumanString() {
			String status = "";
			try {
				status = FleetLookups.getEventStatusLabel(toInt());
				if (TextUtils.isEmpty(status)) {
					// If the plain id has no label, it is retried with an offset from the flota_id
					// setting; for flota_id 3 the offset is 2000, so 1021 is looked up as 3021.
					int workbookId = AppSettings.getInt2("flota_id") * 1000 - 1000;
					status = FleetLookups.getEventStatusLabel(toInt() + workbookId);
				}
			} catch (Exception e) {
				LogFacade.info("EventStatus.Type", "Unknown type for id: " + toInt());
			}

			// When both lookups give nothing or throw, the constant name is shown, for example
			// START_LOADING.
			if (TextUtils.isEmpty(status)) {
				status = name();
			}

			return status;
		}
	}

	/**
	 * One entry of dynamicScenarioProperties, holding only a key; the empty constructor allows
	 * reflective creation during parsing.
	 */
	public static class DynamicScenarioProp implements Serializable {

		public String key;

		public DynamicScenarioProp() {
		}

		public DynamicScenarioProp(String key) {
			this.key = key;
		}

		@Override
		public String toString() {
			return "DynamicScenarioProp{" +
					"key='" + key + '\'' +
					'}';
		}
	}

	public void throwIf(boolean condition, String message) {
		Guards.checkState(this, condition, message);
	}

}
