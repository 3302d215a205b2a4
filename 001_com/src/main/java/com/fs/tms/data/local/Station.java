/*
 * Describes one stop of a route: its kind, name, address, attached vehicles, and the events and
 * changes recorded for it. The getters for name, description, events and changes turn null into an
 * empty value, while getType and validate pass a null type to throwIf. Completion comes from the
 * events when there are any, and otherwise from the flag set by setDone. The route back-reference
 * is transient, so Java serialization skips it and it has to be set again with setRoute. Tunnel
 * geometry and tunnel indices remain as deprecated fields with deprecated accessors.
 */
package com.fs.tms.data.local;

import android.text.TextUtils;

import com.fs.activities.R;
import com.fs.db.FleetLookups;
import com.fs.navappclient_common.model.MapsGeocordinate;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.guard.Environment2;
import app.guard.Guards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.Tunnel;

import util.IntConvertible;

public class Station implements Serializable, Environment2 {
    /**
     * Starts as an empty string rather than null, which hasTunnel treats as having no tunnel.
     */
    String stationId = "";
    Type type;
    String name;
    /**
     * Both ids are 0 when unset; isCurrentVehicleStation compares the given id against either one.
     */
    int attachedVehicleId;
    int attachedVehicle2Id;
    Address address;
    Change[] changes;
    Event[] events;
    @Deprecated
    double[][] tunnel;
    boolean isDone;

    @Deprecated
    List<TmsTunnelIndices> tunnelIndices = new ArrayList<>();

    @Deprecated
    List<Integer> tunnelViaIndices = new ArrayList<>();

    Date eventDate;

    /**
     * Skipped by serialization, so it is null after deserialization until setRoute is called.
     */
    transient Route route;

    public Station() {
        // Leaves address and tunnel null, so getCoordinates returns null and getTunnel returns an
        // empty tunnel.
        this(null, null);
    }

    public Station(Address address, double[][] tunnel) {
        this.address = address;
        this.tunnel = tunnel;
    }

    /**
     * Each constant carries a numeric code, used by toInt, fromNumber and the label lookup, and a
     * drawable; several constants share the same drawable.
     */
    public enum Type implements IntConvertible {


        START_POINT(-9999, R.drawable.station_start),
        END_POINT(9999, R.drawable.station_stop),

        LOADING(0, R.drawable.station_zaladuj),
        UNLOADING(1, R.drawable.station_wyladuj),

        LOADING_AND_UNLOADING(-1, R.drawable.station_tam_powrot_1),

        DEPOSIT_TRAILER(2, R.drawable.station_depozyt_naczepy),
        DEPOSIT_CARGO(3, R.drawable.station_depozyt),

        CLASPS_VEHICLE(4, R.drawable.station_przepinka_pojazdu),
        CLASPS_TRAILER(5, R.drawable.station_przepinka_naczepy),
        CLASPS_DRIVER(6, R.drawable.station_przepinka_kierowcy),

        BREAK_POINT(10, R.drawable.station_pauza),
        VIA_POINT(20, R.drawable.station_via),
        POINT_OF_PAUSE(30, R.drawable.station_pauza),
        DEPARTURE_FROM_DEPOSIT(40),
        ARRIVAL_TO_DEPOSIT(50),
        PLACE_OF_LOGGING_OUT(60),
        CARWASH(70, R.drawable.station_myjnia),

        PICK_UP_POINT(101, R.drawable.station_zaladuj),
        DELIVERY_POINT(102, R.drawable.station_wyladuj),
        RETURN_POINT(103, R.drawable.station_wyladuj),
        PLACE_OF_WORK(104, R.drawable.station_zaladuj),

        BORDER_CROSSING(97, R.drawable.station_border),
        CUSTOMS_HOUSE(98, R.drawable.station_zoll),
        FERRY(99, R.drawable.station_ferry),
        HOMECOMING(4002, R.drawable.station_koniec),

        SERVICE(65, R.drawable.station_serwis),
        CAR_PARK(95, R.drawable.station_parking),
        PETROL_STATION(96, R.drawable.station_petrol_station),
        BASE(7, R.drawable.station_baza);

        public final int imageRes;

        /**
         * Constants given only a code get the blank station drawable.
         */
        Type(int mNumber) {
            this(mNumber, R.drawable.station_blank);
        }

        Type(int mNumber, int imageRes) {
            this.mNumber = mNumber;
            this.imageRes = imageRes;
        }

        private final int mNumber;

        @Override
        public int toInt() {
            return mNumber;
        }

        /**
         * Linear scan over all constants. A code with no constant returns null rather than
         * throwing, so callers must handle null.
         */
        public static Type fromNumber(int value) {
            for (Type type : Type.values()) {
                if (type.mNumber == value) {
                    return type;
                }
            }
            return null;
        }

        public String toHumanString() {
            String stationTypeName = "";
            // Any exception from the lookup is logged at info level and leaves the label empty.
            try {
                stationTypeName = FleetLookups.getStationLabel(toInt());
            } catch (Exception e) {
                LogFacade.info("Station.Type", "Unknown type for id: " + toInt());
            }

            // Falls back to the constant's name, so the result is never empty; for example,
            // CARWASH with no label gives "CARWASH".
            if (TextUtils.isEmpty(stationTypeName)) {
                stationTypeName = name();
            }

            return stationTypeName;
        }

        public static Type fromString(String name) {
            // Exact, case-sensitive match on the constant name. Unlike valueOf, it returns null
            // for unknown or null input instead of throwing.
            for (Type type : Type.values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public Address getAddress() {
        return address;
    }

    public Change[] getChanges() {
        // Returns a fresh empty array when unset, so callers can loop over the result without a
        // null check.
        return changes != null ? changes : new Change[0];
    }

    public MapsGeocordinate getCoordinates() {
        if (address != null) {
            // Longitude is passed before latitude.
            return new MapsGeocordinate(address.longitude, address.latitude);
        } else {
            return null;
        }
    }

    public String getDescription() {
        return description == null ? "" : description;
    }


    public Date getEventDate() {
        return eventDate;
    }

    public Event[] getEvents() {
        return events != null ? events : new Event[0];
    }

    public int getEventsNumber() {
        return events == null ? 0 : events.length;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    String description;

    public Route getRoute() {
        return route;
    }

    public String getStationId() {
        return stationId;
    }

    @Deprecated
    public Tunnel getTunnel() {
        if (tunnel == null) {
            return new Tunnel(new double[0][]);
        }
        return new Tunnel(tunnel);
    }

    @Deprecated
    public List<TmsTunnelIndices> getTunnelIndices() {
        return tunnelIndices;
    }

    /**
     * Returns the tunnel indices stored for the given map type, or an empty list if there are none.
     */
    @Deprecated
    public List<Integer> getTunnelIndices(MapType mapType) {
        // A null or empty list and a list with no entry for mapType both give the immutable empty
        // list; a match returns whatever that entry's getIndices returns.
        if (tunnelIndices != null && !tunnelIndices.isEmpty()) {
            for (TmsTunnelIndices tmsTunnelIndices : tunnelIndices) {
                if (tmsTunnelIndices.getType() == mapType) {
                    return tmsTunnelIndices.getIndices();
                }
            }
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }


    /**
     * @return true if the station id is set and is not "0"
     */
    public boolean hasTunnel() {
        // Looks only at stationId, not at the tunnel array or the tunnel indices.
        return !(TextUtils.isEmpty(stationId) || stationId.equals("0"));
    }

    @Deprecated
    public void setTunnelIndices(List<TmsTunnelIndices> tunnelIndices) {
        this.tunnelIndices = tunnelIndices;
    }

    @Deprecated
    public List<Integer> getTunnelViaIndices() {
        return tunnelViaIndices;
    }

    public Type getType() {
        // Hands the null check to throwIf before returning. isDepositOrClasp and validate both go
        // through this path.
        throwIf(type == null, "type is null");
        return type;
    }

    public boolean isCurrentVehicleStation(int vehicleId) {
        // Unset ids are 0, so vehicleId 0 matches any station that lacks an attached vehicle.
        return vehicleId == attachedVehicleId || vehicleId == attachedVehicle2Id;
    }

    public boolean isDepositOrClasp() {
        switch (getType()) {
            case DEPOSIT_TRAILER:
            case DEPOSIT_CARGO:
            case CLASPS_VEHICLE:
            case CLASPS_TRAILER:
            case CLASPS_DRIVER:
                return true;
            default:
                return false;
        }
    }

    public boolean isDone() {
        // When there are events, the isDone flag is ignored and completion comes from the events;
        // setDone affects only stations without events.
        if (getEvents().length > 0) {
            return wasAllEndingPointsExecuted();
        }

        return isDone;
    }


    public String nn(String value) {
        return Guards.nullToEmpty(this, value);
    }

    public Date nn(Date value) {
        return Guards.nullToEpochDate(this, value);
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    @Deprecated
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @Deprecated
    public void setTunnel(double[][] tunnel) {
        this.tunnel = tunnel;
    }

    public void throwIf(boolean condition, String message) {
        Guards.checkState(this, condition, message);
    }

    @Override
    public String toString() {
        // Omits stationId, description and isDone. Arrays.toString on the 2-D tunnel prints each
        // inner array's identity string, not its coordinates.
        return "Station{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", attachedVehicleId=" + attachedVehicleId +
                ", attachedVehicle2Id=" + attachedVehicle2Id +
                ", address=" + address +
                ", eventDate=" + eventDate +
                ", events=" + Arrays.toString(events) +
                ", changes=" + Arrays.toString(changes) +
                ", tunnel=" + Arrays.toString(tunnel) +
                '}';
    }

    public void validate() {
        Event[] events = getEvents();
        // Validates every event first, then calls getType only for its null check on type.
        for (Event event : events) {
            event.validate();
        }
        getType();
    }

    public boolean wasAllEndingPointsExecuted() {
        Event[] events = getEvents();
        // Starts as true, so a station with no events counts as fully executed. The &= operator
        // calls isDone on every event without stopping early.
        boolean allDone = true;
        for (Event event : events) {
            allDone &= event.isDone();
        }
        return allDone;
    }
}
