/*
 * Sends a chat message off the UI thread and then stores it locally. send packs sender id,
 * receiver id, text, a route flag and the timestamp into a five-element params array. The
 * background task starts a ManagedThread that hands params to ClientTCP and then toasts on the
 * visible activity. onPostExecute saves the message from the same array through
 * Messages.saveMessages.
 */
package com.renvanix.chat;

import android.util.Log;

import com.fs.activities.R;
import com.fs.activities.TalkActivity;
import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.db.Messages;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.threads.ActivityThreadTask;
import com.renvanix.threads.ManagedThread;

import java.util.ArrayList;
import java.util.Date;

public class SendMessages{

	
	 public static void send(String message,int userID,String currentDateandTime,TalkActivity tlk){

		 ActivityThreadTask<TalkActivity, Void, String, ArrayList<Object>> sm = new ActivityThreadTask<TalkActivity, Void, String, ArrayList<Object>>(tlk)
		 {
				@Override
				protected ArrayList<Object> doInBackground(final String... params) {
					final ClientTCP clt = ClientTCP.getInstance();
					try {
						// params[3] picks the route: "0" goes to the single talker through
						// sendToTalker, anything else to sendToAll. send always passes "0".
						if (params[3].equals("0"))
						{
							Thread sendMsgTh = new ManagedThread(new Runnable() { 
								public void run() {
									clt.sendToTalker(params) ;
									// The toast is posted with runOnUiThread because this runnable
									// runs on the ManagedThread rather than the UI thread.
									Config.getVisibleActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {

											Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.sendMsg), true);
										}
									});
								}
							});
							sendMsgTh.start() ;
						}
						else
						{
							Thread sendMsgTh = new ManagedThread(new Runnable() { 
								public void run() {
									clt.sendToAll(params) ;
									Config.getVisibleActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {

											Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.sendMsg), true);
										}
									});
								}
							});
							sendMsgTh.start() ;
						}
					} catch (Exception ex) {
						Exceptions.ToLog(this, ex);
						if (ex != null && ex.getMessage() != null)
							Log.d("EXC", ex.getMessage());
					}
					// doInBackground returns as soon as the thread starts, so true is returned
					// without waiting for delivery. Element 1 hands params on to onPostExecute.
					ArrayList<Object> output = new ArrayList<Object>();
					output.add(true); //if there is any return from the thread, it should be wrapped in an arraylist
					output.add(params);
					return output;
				}

				@Override
				protected void onPostExecute(TalkActivity result,ArrayList<Object> output) {
					super.onPostExecute(result,output);
					String[] params = (String[])output.get(1);
					// Indexes used: 0 is the sender id, 1 the receiver id, 2 the text, and 4 the
					// timestamp string, converted to a Date by Helper.convertToType. Index 3, the
					// route flag, is not stored.
					Messages.saveMessages(Integer.valueOf(params[0]),Integer.valueOf(params[1]), params[2].replace("'", "'"), (Date) Helper.convertToType(params[4], Date.class),null);
				}
		 };
		 	// Argument order fixes the params indexes that doInBackground and onPostExecute read.
		 	sm.runTask(String.valueOf(Config.currentUser.id),String.valueOf(userID),message,"0",currentDateandTime);
	 }
	
	 

	 
}
