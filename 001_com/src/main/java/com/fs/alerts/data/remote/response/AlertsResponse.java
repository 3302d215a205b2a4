/*
 * Typed list of Alert, so a JSON array can be parsed into a single class.
 */
package com.fs.alerts.data.remote.response;

import com.fs.alerts.data.local.Alert;

import java.util.ArrayList;

public class AlertsResponse extends ArrayList<Alert> {
}
