/*
 * Builds a GET request for the auto-logged driver of a stored vehicle, setting the URL and the
 * token header once in init. The base URL depends on the test_server library flag, and the path is
 * built from stored ids.
 */
package autologin

import app.util.AppHelper
import app.util.TimeUtil
import com.fs.FS
import com.fs.db.Vehicles

class AutoLoginRequest : ApiRequest<Any>(
    body = Any(),
    url = "",
    headers = HashMap(),
    method = ApiRequest.HttpMethod.GET
) {

    /**
     * This runs after the ApiRequest constructor, so it replaces the empty placeholder URL and
     * fills the headers map passed up.
     */
    init {
        url = getBaseUrl() + getAutoLoginPath()
        headers["token"] = createToken()
    }

    private fun getBaseUrl(): String {
        return if (FS.getLibraryConfig().getBoolean("test_server")) {
            "https://dev.fleet-api.example:443/api/"
        } else {
            "https://fleet-api.example/api/"
        }
    }

    private fun createToken(): String {
        // The token depends only on the string TimeUtil.formatDay returns, so equal day strings
        // give equal tokens.
        val str = "TOKEN_SALT_PLACEHOLDER_${TimeUtil.formatDay(TimeUtil.now())}"
        return AppHelper.sha512Hex(str)
    }

    private fun getAutoLoginPath(): String {
        // With no stored vehicle id the path is empty and the URL is just the base URL; a stored
        // id must parse as an Int for toInt to succeed.
        val input = FS.instance.dataStore.getString("auto_sign_vehicle_id") ?: return ""

        val fleetVehicleId = Vehicles.getFleetVehicleId(input.toInt())
        return "v1/tracker/${FS.instance.dataStore.getString("flota_id")}/${fleetVehicleId}/get-autologged-driver"
    }

}
