/*
 * Parameter rows of a sending action, read back as plain string values.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sending_action_params extends TableSending_action_params
{
	public Sending_action_params() {}

	public Sending_action_params(Parcel in)
	{
		super(in);
	}

	public final static Parcelable.Creator<Sending_action_params> CREATOR = new Parcelable.Creator<Sending_action_params>() {
		public Sending_action_params[] newArray(int size)
		{
			return new Sending_action_params[size];
		}

		public Sending_action_params createFromParcel(Parcel input)
		{
			return new Sending_action_params(input);
		}
	};

	public static String[] getParamsValues(int sendingActionId)
	{
		DataSource<Sending_action_params> ds = new DataSource<Sending_action_params>(
				Sending_action_params.class);
		List<Sending_action_params> params = ds.query(
				"sending_action_id = ?",
				new String[] { String.valueOf(sendingActionId) });

		// The array has one slot per matching row, in the order the query returns them, so it is
		// empty when the action has no parameters; only the value column is kept.
		String[] stringParams = new String[params.size()];
		for (int i = 0; i < params.size(); i++)
		{
				stringParams[i] = params.get(i).value;
		}

		return stringParams;
	}
}
