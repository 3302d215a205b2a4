/*
 * Runs a named action by reflection against this class's public methods and reports a boolean
 * result. It also exposes static lookups of stored parameter values for an action id through the
 * database classes.
 */
package com.renvanix.helpers;

import android.util.Log;

import com.renvanix.db.Sending_action_params;
import com.renvanix.db.Sending_action_params_before;

import java.lang.reflect.Method;

public class ActionsToSendHelper {
	public String ServerResponse;	
	
	/**
	 * Always returns an empty string, whatever name is given.
	 */
	public static String GetMethodName(String actionName) {
		return "";
	}	

	public static String[] GetParamsValues(int idAction) {
		return Sending_action_params.getParamsValues(idAction);
	}
	
	public static String[] GetParamsValuesBefore(int idAction) {
		return Sending_action_params_before.getParamsValues(idAction);
	}
	
	/**
	 * Takes the first public method, including inherited ones, whose name matches. getMethods has
	 * no defined order, so with overloads the chosen one is not fixed. The target must return
	 * boolean for the cast to succeed. No match, or any failure during lookup, invocation or cast,
	 * yields true.
	 */
	public boolean executeMethod(String functionToExecute, Object[] params) {
		boolean ret;
		Method[] methods = this.getClass().getMethods();
		Method currentMethod = null;
		for (Method method : methods) {
			if (method.getName().equals(functionToExecute)) {
				currentMethod = method;
				break;
			}
		}
		try {
			if (currentMethod == null) {
				ret = true;
			} else {
				ret = (boolean)currentMethod.invoke(this, params);
			}
		} catch (Exception e) {
			Exceptions.ToLog(this, e);			
			Log.d("EXC", String.valueOf(e.getMessage()));
			ret = true;
		}
		return ret;
	}
}
