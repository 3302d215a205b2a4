/*
 * Holds a transport route as a DBFlow RX model whose stations exist in two forms: the parsed
 * Station array and its JSON text in json. getStations parses json on first access and caches the
 * array. updateJson writes the array back to text, and save, update and validate call it first so
 * the text matches any changes made in memory. Getters check required fields through throwIf and
 * turn null strings and dates into defaults through nn. isOK runs validate and then checks the
 * version, and isReadyToArchive walks every station's events to decide whether the route can be
 * archived.
 */
package com.fs.tms.data.local;

import com.google.gson.Gson;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.Arrays;
import java.util.Date;

import util.IntConvertible;

import io.reactivex.Single;

import app.guard.Environment2;
import app.guard.Guards;

import org.koin.java.KoinJavaComponent;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.koin.core.qualifier.StringQualifier;

/**
 * Encapsulates information about the transport route:<br>
 * -  vehicleId<br>
 * -  loadingDate<br>
 * -  unloadingDate<br>
 * -  status<br>
 * And also:<br>
 * - stations<br>
 * - station
 * - station events
 * - event statusses
 */
public class Route extends BaseRXModel implements java.io.Serializable, Environment2 {

	private static final String TAG = "Route";

	int routeId;
	Date sentDate;
	int version;
	int vehicleId;
	String routeNumber;
	Date loadingDate;
	public boolean deleted;
	Date unloadingDate;
	/**
	 * A route starts as NEW until setStatus or loaded data replaces it.
	 */
	RouteStatus status = RouteStatus.NEW;
	/**
	 * Marked transient, so Java serialization skips this text; updateJson rebuilds it from
	 * stations when it is needed.
	 */
	transient String json;
	String belowImageLabel;
	RouteConfiguration configuration;
	String routeCoordinatorName;


	String routeCoordinatorPhone;

	/**
	 * Null until getStations parses json or setStation assigns an array; updateJson does nothing
	 * while it is null.
	 */
	private Station[] stations;

	// Gson instance registered under the "tms_rabbit_gson" qualifier
	private Gson getJsonInstance() {
		return KoinJavaComponent.<Gson>inject(Gson.class, new StringQualifier("tms_rabbit_gson")).getValue();
	}

	public String getBelowImageLabel() {
		return nn(belowImageLabel);
	}

	public RouteConfiguration getConfiguration() {
		return configuration;
	}

	public String getJson() {return json;}

	public Date getLoadingDate() {return loadingDate;}

	/**
	 * Counts stations that have at least one event and parses json if needed; stations with 2, 0
	 * and 1 events give 2.
	 */
	public int getNumberOfPoints(){
		int counter = 0;
		for(Station station: getStations()) {
			if (station.getEventsNumber() > 0) {
				++counter;
			}
		}
		return counter;
	}

	public String getRouteCoordinatorName() {
		return nn(routeCoordinatorName);
	}

	public String getRouteCoordinatorPhone() {
		return nn(routeCoordinatorPhone);
	}

	/**
	 * Rejects zero or negative ids, which lets validate call this purely as a check.
	 */
	public int getRouteId() {
		throwIf(routeId < 1, "routeId < 1");
		return routeId;
	}

	public String getRouteNumber() {return nn(routeNumber);}

	public Date getSentDate() {
		return nn(sentDate);
	}

	/**
	 * Parses only once; later calls return the cached array, so a later change to json is not
	 * re-read unless stations is null again.
	 */
	public Station[] getStations() {
		if (stations == null) {
			throwIf(json == null, "json is null");
			stations = getJsonInstance().fromJson(json, Station[].class);
			throwIf(stations == null, "stations is null");
			// The routeId in this message helps tell routes apart, and isOK logs this failure as a
			// warning instead of an error.
			throwIf(stations.length < 1, "stations.length < 1, routeId: " + routeId);

		}
		return stations;
	}

	public RouteStatus getStatus() {
		return status;
	}

	public Date getUnloadingDate() {return unloadingDate;}

	public int getVehicleId() {
		throwIf(vehicleId < 1, "vehicleId < 1");
		return vehicleId;
	}

	public int getVersion() {return version;}

	/**
	 * @return true if has:
	 * <ul>
	 *     <li>routeCoordinatorName</li>
	 *     <li>routeCoordinatorPhone</li>
	 * </ul>
	 * <p>
	 */
	public boolean hasUrgentContent() {
		final boolean hasRouteCoordinatorName = (routeCoordinatorName != null && !routeCoordinatorName.isEmpty());
		final boolean hasRouteCoordinatorPhone = (routeCoordinatorPhone != null && !routeCoordinatorPhone.isEmpty());
		return hasRouteCoordinatorName || hasRouteCoordinatorPhone;
	}

	/**
	 * Boxes the primitive field, so callers never receive null here.
	 */
	public Boolean isDeleted() {
		return deleted;
	}

	/**
	 * May be an incomplete or incorrect structure
	 *
	 * @return true if the structure is valid and its version is supported; validation errors are logged
	 */
	public boolean isOK() {
		try {
			validate();
		} catch (IllegalStateException e) {
			// Checks for null first so that contains is never called on a missing message.
			if (e.getMessage() == null) {
				LogFacade.e(TAG, e);
			} else if (e.getMessage().contains("stations.length < 1")) {
				LogFacade.w(TAG, e);
			} else {
				LogFacade.e(TAG, e);
			}
			// Any IllegalStateException from validate makes the route not OK, whatever the
			// version.
			return false;
		}
		// A valid route with version 3 or higher still returns false.
		return isSupported();
	}

	/**
	 * Conditions:
	 * <ol>
	 * 	<li>every event that is not a loading event and has available event statuses is done
	 * 	and has an event status with isEndingRoute = true</li>
	 * 	<li>at least one such event exists</li>
	 * </ol>
	 * @return true if 1. and 2. hold
	 */
	public boolean isReadyToArchive() {
		Station[] stations = getStations();
		boolean readyToArchive = false;
		for (Station station : stations) {
			for (Event event : station.getEvents()) {
				final EventStatus[] availableEventStatuses = event.getAvailableEventStatuses();
				// Loading events and events with no available statuses are skipped, so a route
				// made only of such events stays false. Example: a done unloading event with an
				// ending status sets true, but a second non-loading event that is not done returns
				// false at once.
				if (
					!event.isLoading()
					&& availableEventStatuses.length > 0
				) {

					boolean hasEventStatusWithIsEndingRouteTrueAndIsDoneTrue = false;
					for (EventStatus availableEventStatus : availableEventStatuses) {
						// Only checks whether some available status has isEndingRoute set, not
						// which status the event actually chose.
						if (availableEventStatus.isEndingRoute && event.isDone()) {
								hasEventStatusWithIsEndingRouteTrueAndIsDoneTrue = true;
								readyToArchive = true;
						}
					}
					if(!hasEventStatusWithIsEndingRouteTrueAndIsDoneTrue){
						return false;
					}
				}
			}
		}

		LogFacade.d(TAG, "isReadyToArchive: " + readyToArchive);
		return readyToArchive;
	}

	/**
	 * Versions 0, 1 and 2 pass, and so do negative values.
	 */
	public boolean isSupported() {
		return version <= 2;
	}

	public String nn(String word) {
		return Guards.nullToEmpty(this, word);
	}
	@Override
	public Single<Boolean> save() {
		// Refreshes json from the in-memory stations before the model is written, so edits to
		// parsed stations are included.
		updateJson();
		return super.save();
	}

	void setStation(Station[] stations) {
		this.stations = stations;
	}

	public void setStatus(RouteStatus status) {
		this.status = status;
	}

	public void throwIf(boolean condition, String message) {
		Guards.checkState(this, condition, message);
	}

	@Override
	public String toString() {
		return "Route{" +
			"routeId=" + routeId +
			", sentDate=" + sentDate +
			", version=" + version +
			", vehicleId=" + vehicleId +
			", routeNumber='" + routeNumber + '\'' +
			", loadingDate=" + loadingDate +
			", unloadingDate=" + unloadingDate +
			", status=" + status +
			", json='" + json + '\'' +
			", belowImageLabel='" + belowImageLabel + '\'' +
			", stations=" + Arrays.toString(stations) +
			", deleted=" + deleted +
			", configuration=" + configuration +
			'}';
	}

	@Override public Single<Boolean> update() {
		updateJson();
		return super.update();
	}

	public void updateJson() {
		// If the stations were never parsed or set, the existing json is left as it is.
		if (stations == null) return;
		json = getJsonInstance().toJson(stations);
	}

	public void validate() {
		// Runs before the station checks; if stations is still null, getStations parses and checks
		// json next.
		updateJson();
		for (Station station : getStations()) {
			station.validate();
		}
		// Called only for its routeId check; the returned value is ignored.
		getRouteId();
		throwIf(sentDate == null, "sentDate == null");
	}

	public Date nn(Date date) {
		return Guards.nullToEpochDate(this, date);
	}

	public enum RouteStatus implements IntConvertible {
		NEW(1),
		RECEIVED(2),
		ACCEPTED(3),
		STARTED(4),
		FINISHED(5);
		private final int number;
		RouteStatus(int number) {
			this.number = number;
		}
		/**
		 * Linear search over the five values; an unknown number such as 9 logs a warning and falls
		 * back to NEW.
		 */
		public static RouteStatus fromInt(int number) {
			for (RouteStatus item : values()) {
				if (item.toInt() == number) {
					return item;
				}
			}
			// 7 has no matching status but is not logged
			if (number != 7) {
				LogFacade.w(TAG, "Unknown RouteStatus: " + number);
			}
			return NEW;
		}
		@Override
		public int toInt() {
			return number;
		}
	}

	/**
	 * Matches the name of the routeId field and column.
	 */
	public static final String ROUTE_ID = "routeId";

}
