/*
 * Builds the INIT login frame: its payload joins login, password hash, terminal id and network
 * type with semicolons, followed by tagged optional fields. The static refreshRequired flag, set
 * from outside, makes the next build recheck the stored login against the auto-sign user.
 * Responses become a CommandResponse, and FS logins wait 60 s instead of 30 s.
 */
package app.sync.message;

import com.fs.FS;
import com.fs.db.Users;

import app.util.AppHelper;
import app.util.AppSettings;
import app.util.NetworkUtil;

import protocol.response.CommandResponse;
import protocol.response.ParsedResponse;

import java.util.ArrayList;
import java.util.List;

public class InitMessage extends Message2{

	private boolean fsLogin;
	private static volatile boolean refreshRequired = false;

	private InitMessage(List<String> params, boolean fsLogin)
	{
		super('T', "INIT", params, false);
		this.fsLogin = fsLogin;
	}

	/**
	 * Returns null, sending nothing, while AppSettings is ready or busy, or when nobody is logged
	 * in but a positive auto-sign user id is stored; a non-numeric stored id makes parseInt throw.
	 */
	public static InitMessage createInitMessage(String login, String password, boolean initFS)
	{
		if (AppSettings.ready || AppSettings.busy)
			return null;

		List<String> lines = new ArrayList<>();
		String IMEI = AppSettings.getString3("terminal_id");
		int  assignedVehicleID = AppSettings.getInt2("auto_sign_vehicle_id");
		String encryptedPassword;
		String userID = null;


		if (AppSettings.getLoggedInUser() != null)
		{
			// The caller's password is hashed only when a refresh is required and
			// invalidateStoredLogin finds nothing to replace; otherwise the stored login, stored
			// hash and id of the logged-in user are sent, which may be the auto-sign user just
			// swapped in.
			if (refreshRequired && !invalidateStoredLogin())
			{
				encryptedPassword = AppHelper.hashWithSalt(password);
			}
			else
			{
				login = AppSettings.getLoggedInUser().login;
				encryptedPassword = AppSettings.getLoggedInUser().haslo;
				userID = String.valueOf(AppSettings.getLoggedInUser().id);
			}
		}
		else
		{

			String s = AppSettings.getString3("auto_sign_user_id");
			int autoCheckUserID = s != null ? Integer.parseInt(s) : -1;
			if (autoCheckUserID > 0)
				return null;
			else
				encryptedPassword = AppHelper.hashWithSalt(password);
		}

		lines.add(login);
		lines.add(encryptedPassword);
		lines.add(IMEI);
		lines.add(NetworkUtil.getNetworkType());

		int vehicleID = AppSettings.getInt2("vehicle_id");
		if (!initFS && vehicleID <= 0 && assignedVehicleID > 0)
			lines.add("V_TO_CHECK;" + assignedVehicleID);

		if (userID != null && vehicleID > 0)
			lines.add("V;" + vehicleID);

		if (userID != null)
			lines.add("U_ID;" + userID);

		lines.add("VER;" + AppHelper.getAppVersion());

		String apkMaxVersion = AppHelper.findLatestApkVersion();
		if (apkMaxVersion != null)
			lines.add("APK_VER;" + apkMaxVersion);

		if (initFS)
			lines.add("FS");

		return new InitMessage(lines, initFS);
	}

	/**
	 * Swaps in the auto-sign user when the logged-in user is missing or differs in id, login or
	 * haslo, clearing refreshRequired; returns false with no change when no positive id is stored,
	 * its user is not found, or both match.
	 */
	private static boolean invalidateStoredLogin() {
		int storedId = AppSettings.getInt2("auto_sign_user_id");
		if (storedId > 0)
		{
			Users autoSignedUser = Users.getUser(storedId);
			Users loggedInUser = AppSettings.getLoggedInUser();
			if (autoSignedUser == null)
				return false;

			if (loggedInUser == null
					|| loggedInUser.id != autoSignedUser.id
					|| !autoSignedUser.login.equals(loggedInUser.login)
					|| !autoSignedUser.haslo.equals(loggedInUser.haslo))
			{
				AppSettings.setLoggedInUser(autoSignedUser);
				refreshRequired = false;
				return true;
			}
		}
		return false;
	}


	public static void setRefreshRequired(boolean refreshRequired) {
		InitMessage.refreshRequired = refreshRequired;
	}

	public boolean isFsLogin() {
		return fsLogin;
	}

	@Override
	public int getTimeout() {
		if (isFsLogin())
			return 1000 * 60;
		else
			return 1000 * 30;
	}

	@Override
	public void setConnector(ParsedResponse response) {
		this.connector = new CommandResponse(response);
	}
}
