/*
 * Queued actions with a finished flag, plus their parameter rows in two child tables.
 * GetActionsToExecute lists unfinished actions by date. DeleteFinishedActions removes finished
 * ones, together with their parameters, through DeleteFinishedAction. These DataSources are built
 * without an explicit context.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Exceptions;

import java.util.List;

public class Sending_action extends TableSending_action
{
	public Sending_action() {}

	public Sending_action(Parcel in)
	{
		super(in);
	}

	public final static Parcelable.Creator<Sending_action> CREATOR = new Parcelable.Creator<Sending_action>() {
		public Sending_action[] newArray(int size)
		{
			return new Sending_action[size];
		}

		public Sending_action createFromParcel(Parcel input)
		{
			return new Sending_action(input);
		}
	};

	/**
	 * Removes the action's params rows, then its params-before rows, then the action itself. Each
	 * failed delete sets the result to false, but the remaining deletes still run. Only a failure
	 * on the action row is logged, and a null action returns false without touching anything.
	 */
	public static boolean DeleteFinishedAction(Sending_action action)
	{
		if (action != null)
		{
			boolean success = true;

			DataSource<Sending_action_params> dsActionParams = new DataSource<Sending_action_params>(
					Sending_action_params.class);

			List<Sending_action_params> actionParams = dsActionParams
					.query("sending_action_id = ?",
							new String[] { String.valueOf(action.id) });

			for (Sending_action_params actionParam : actionParams)
			{
				try
				{
					dsActionParams.delete(actionParam);
				} catch (Exception e)
				{
					success = false;
				}
			}

			DataSource<Sending_action_params_before> dsActionParamsBefore = new DataSource<Sending_action_params_before>(
					Sending_action_params_before.class);

			List<Sending_action_params_before> actionParamsBefore = dsActionParamsBefore
					.query("sending_action_id = ?",
							new String[] { String.valueOf(action.id) });

			for (Sending_action_params_before actionParamBefore : actionParamsBefore)
			{
				try
				{
					dsActionParamsBefore.delete(actionParamBefore);
				} catch (Exception e)
				{
					success = false;
				}
			}

			DataSource<Sending_action> ds = new DataSource<Sending_action>(
					Sending_action.class);

			try
			{
				ds.delete(action);
			} catch (Exception e)
			{
				success = false;
				Exceptions.ToLog(Sending_action.class, e);
			}

			return success;
		}
		return false;
	}

	public static boolean DeleteFinishedActions()
	{
		DataSource<Sending_action> ds = new DataSource<Sending_action>(
				Sending_action.class);
		List<Sending_action> actions = ds.query("finished = ?",
				new String[] { "1" });

		boolean retVal = true;
		// Every finished action is attempted even after one fails. The result is true only if all
		// succeeded, and it is also true for an empty list.
		for (Sending_action action : actions)
		{
			if (!DeleteFinishedAction(action))
			{
				retVal = false;
			}
		}
		return retVal;
	}

	public static List<Sending_action> GetActionsToExecute()
	{
		DataSource<Sending_action> ds = new DataSource<Sending_action>(
				Sending_action.class);
		List<Sending_action> actions = ds.query("finished = ?",
				new String[] { "0" }, null, null, "date", null);

		return actions;
	}
}
