/*
 * Deserialized stop event on a route, carrying dates, order data, products and the statuses that
 * may be set on it. Required fields are checked lazily by getters that call throwIf, and validate
 * calls each of them so a bad event fails early. The station and the paired event are transient
 * links set after parsing. Setting a status marks the event done when that status is an ending
 * point and copies the status onto the paired event with the same id and opposite loading flag,
 * found through the station's route.
 */
package com.fs.tms.data.local;

import com.google.gson.annotations.SerializedName;

import app.util.ParseUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import app.guard.Environment2;
import app.guard.Guards;

public class Event implements Serializable, Environment2 {

	public static final String EVENT_INDEX = "eventIndex";
	private static final int MAX_WEIGHT = 999999; /*Max weight limit */
	Address address;
	boolean allDocuments;
	EventStatus[] availableEventStatuses;
	boolean citoDocuments;
	String clientOrderNumber;
	Date dateFrom;
	Date dateTo;
	int eventId;
	String info;
	Boolean isLoading;
	boolean loadingList;
	String loadingNumber;
	String name;
	String orderCoordinatorName;
	String orderCoordinatorPhone;
	String orderNumber;
	boolean palletExchange;
	Product[] products;
	String sentReferenceNumber;
	@Deprecated
	@SerializedName("eventData")
	public EventData eventData;
	/**
	 * Starts at NEW; getCurrentStatus also maps a null value back to NEW.
	 */
	EventStatus.Type currentStatus = EventStatus.Type.NEW;
	private Boolean isDone;
	/**
	 * -1 before a weight arrives; getEventWeight converts it through ParseUtils.toBoundedInt with
	 * MAX_WEIGHT as the bound.
	 */
	float eventWeight = -1;
	/**
	 * Cache for getSecondEvent; as a transient field it is neither serialized nor restored, so the
	 * search runs again after deserialization.
	 */
	private transient Event secondEvent;
	private transient Station station;

	public Event() {
		/* Nothing to do */
	}

	public Address getAddress() {
		return address;
	}

	public EventStatus[] getAvailableEventStatuses() {
		// An empty array instead of null lets callers loop without checks; validate and
		// setCurrentStatus rely on this.
		if (availableEventStatuses == null)
			return new EventStatus[0];
		return availableEventStatuses;
	}

	public boolean getCitoDocuments() {
		return citoDocuments;
	}

	public String getClientOrderNumber() {
		return nn(clientOrderNumber);
	}

	public EventStatus.Type getCurrentStatus() {
		if (currentStatus == null)
			return EventStatus.Type.NEW;
		return currentStatus;
	}

	public Date getDateFrom() {
		throwIf(dateFrom == null, "dateFrom is null");
		return dateFrom;
	}

	public Date getDateTo() {
		throwIf(dateTo == null, "dateTo is null");
		return dateTo;
	}

	public int getEventId() {
		// Ids below 1 go to throwIf, so an absent id, which Gson leaves at 0, fails here.
		throwIf(eventId < 1, "eventId < 1");
		return eventId;
	}

	public int getEventWeight() {
		return ParseUtils.toBoundedInt(eventWeight, MAX_WEIGHT);
	}

	public String getInfo() {
		return nn(info);
	}

	public boolean getLoadingList() {
		return loadingList; /* It's a boolean, nothing to check: */
	}

	public String getLoadingNumber() {
		return nn(loadingNumber);
	}

	public String getName() {
		// Unlike most string getters this one skips nn and can return null.
		return name;
	}

	public String getOrderCoordinatorName() {
		return nn(orderCoordinatorName);
	}

	public String getOrderCoordinatorPhone() {
		return nn(orderCoordinatorPhone);
	}

	public String getOrderNumber() {
		return nn(orderNumber);
	}

	public boolean getPalletExchange() {
		return palletExchange; /* Nothing to validate here, it's just a boolean */
	}

	public Product[] getProducts() {
		if (products == null)
			return new Product[0];
		return products;
	}

	/**
	 * Return the oposite event. IE in the case of LOADING/UNLAODING same loading point
	 */
	public Event getSecondEvent() {
		// The search runs only while nothing is cached and this event sits on a station that has a
		// route; otherwise the cached value, possibly null, is returned.
		if (secondEvent == null && getStation() != null && getStation().getRoute() != null) {
			Route route = getStation().getRoute();
			for (Station station : route.getStations()) {
				for (Event event : station.getEvents()) {
					// The match needs the same eventId and the opposite loading flag, so this
					// event itself is never chosen; calling isLoading and getEventId here requires
					// both to be set on this event.
					if (event.isLoading != isLoading() && event.eventId == getEventId()) {
						secondEvent = event;
						return event;
					}
				}
			}
		}
		return secondEvent;
	}

	public String getSentReferenceNumber() {
		return nn(sentReferenceNumber);
	}

	public Station getStation() {
		return station;
	}

	public boolean hasUrgentContent() {
		// Null and empty count alike for all three fields; any non-empty one makes the event
		// urgent at once.
		String orderCoordinatorName = this.orderCoordinatorName;
		boolean coordinatorNameUrgent = orderCoordinatorName != null && !orderCoordinatorName.isEmpty();
		String orderCoordinatorPhone = this.orderCoordinatorPhone;
		boolean coordinatorPhoneUrgent = orderCoordinatorPhone != null && !orderCoordinatorPhone.isEmpty();
		String info = this.info;
		boolean infoUrgent = info != null && !info.isEmpty();
		if (!coordinatorNameUrgent && !coordinatorPhoneUrgent && !infoUrgent) {
			/* If there is no note or a coordinator doesn't exist, look into a parent: */
			if (station != null && station.route != null) {
				return station.route.hasUrgentContent();
			}
			// With no station or no route there is no parent to ask, so the event is not urgent.
			return false;
		}

		return true;
	}

	public boolean isAllDocuments() {
		return allDocuments;
	}

	public boolean isDone() {
		// A null value, as left by JSON without the key, counts as not done.
		return isDone != null && isDone;
	}

	public boolean isLoading() {
		throwIf(isLoading == null, "isLoading == null");
		return isLoading;
	}

	public String nn(String value) {
		return Guards.nullToEmpty(this, value);
	}

	public void setCurrentStatus(EventStatus.Type currentStatus) {
		// The status is stored even when it is not among the available statuses; only a matching
		// ending-point status sets isDone, and nothing here clears it.
		this.currentStatus = currentStatus;
		for (EventStatus eventStatus : getAvailableEventStatuses()) {
			if (eventStatus.getType() == currentStatus) {
				if (eventStatus.isEndingPoint) {
					isDone = true;
					break;
				}
			}
		}

		// The partner's field is written directly, so its isDone is not updated, and calling
		// setCurrentStatus on it instead would lead back to this event again.
		Event secondEvent = getSecondEvent();
		if (secondEvent != null)
			secondEvent.currentStatus = currentStatus;
	}

	public void setDone(boolean done) {
		isDone = done;
	}

	public void setStation(Station station) {
		this.station = station;
	}

	public void throwIf(boolean condition, String message) {
		Guards.checkState(this, condition, message);
	}

	@Override
	public String toString() {
		return "LogonEvent{" +
				"currentStatus=" + currentStatus +
				", availableEventStatuses=" + Arrays.toString(availableEventStatuses) +
				", isLoading=" + isLoading +
				", eventId=" + eventId +
				", dateFrom=" + dateFrom +
				", dateTo=" + dateTo +
				", orderNumber='" + orderNumber + '\'' +
				", products=" + Arrays.toString(products) +
				", info='" + info + '\'' +
				", loadingNumber='" + loadingNumber + '\'' +
				", palletExchange=" + palletExchange +
				", citoDocuments=" + citoDocuments +
				", loadingList=" + loadingList +
				", clientOrderNumber='" + clientOrderNumber + '\'' +
				", allDocuments='" + allDocuments + '\'' +
				", sentReferenceNumber='" + sentReferenceNumber + '\'' +
				'}';
	}

	public void validate() {
		// Statuses are validated first, then the date, id and loading getters run only for their
		// throwIf checks; the first missing value stops validation.
		EventStatus[] availableEventStatuses = getAvailableEventStatuses();
		for (EventStatus eventStatus : availableEventStatuses) {
			eventStatus.validate();
		}
		getDateFrom();
		getDateTo();
		getEventId();
		isLoading();
	}

	public Date nn(Date date) {
		return Guards.nullToEpochDate(this, date);
	}
}
