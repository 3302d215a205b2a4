/*
 * Builds the request that reports a new status for a whole route, filling the version, fleet,
 * driver, vehicle and timestamp from the session in one factory call.
 */
package com.fs.tms.rabbit.model;

import app.route.TmsConstants;

import com.google.gson.annotations.SerializedName;

import com.fs.FS;
import com.fs.db.TableUsers;
import com.fs.tms.data.local.Route;
import com.fs.tms.rabbit.request.BaseTmsRequestModel;

import app.util.TimeUtil;

import java.util.Date;

import deviceinfo.Session;

public class ChangeRouteStatusModel extends BaseTmsRequestModel {

    @SerializedName("data")
    public Data data;

    /**
     * The driver id stays 0 unless a real user is logged in with a non-null user record, while the
     * vehicle id is read from the session in every case; the change time is the moment of the
     * call.
     */
    public static ChangeRouteStatusModel create(int routeId, Route.RouteStatus status) {
        ChangeRouteStatusModel model = new ChangeRouteStatusModel();
        model.data = new Data();
        final Session sessionController = FS.getInstance().getSessionController();
        model.version = 1;
        model.fleetId = TmsConstants.INSTANCE.getFlotaId();

        if (sessionController.isRealUserLoggedIn()) {
            TableUsers tableUser = sessionController.getUser();
            if (tableUser != null) model.data.userId = tableUser.flota_user_id;
        }

        model.data.routeId = routeId;
        model.data.vehicleId = sessionController.getFlotaVehicleId();
        model.data.status = status;
        model.data.statusChangeDate = TimeUtil.now();
        model.data.utc = true;
        return model;
    }

    public static final class Data {
        @SerializedName("driverId")
        public int userId;

        @SerializedName("vehicleId")
        public int vehicleId;

        /**
         * Declared long, while create() takes an int routeId that is widened on assignment.
         */
        @SerializedName("routeId")
        public long routeId;

        @SerializedName("statusId")
        public Route.RouteStatus status;

        @SerializedName("statusChangeDate")
        public Date statusChangeDate;

        @SerializedName("utc")
        public boolean utc;
    }
}
