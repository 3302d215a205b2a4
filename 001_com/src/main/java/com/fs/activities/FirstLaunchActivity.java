/*
 * Runs the first setup of a terminal. The user enters a terminal id and an authorization code,
 * send() checks and stores them, and synchronization() connects the shared ClientTCP instance and
 * authorizes on a background thread. A successful answer gives either a frame count, which starts
 * a first synchronization with a progress dialog, or an address and port to retry against. Static
 * fields hold the frame counters and flags that setProgressBarValue and endSynchronization read.
 * Two watchdog threads are stopped through ClientTCP's static flags: firstAnswerWait for the
 * authorization wait and isFirstSynch for the read timeout.
 */
package com.fs.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvanix.baseclienttest.BaseClientServerAndroid;
import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.clientTCP.FrameAnswer;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.DataValidation;
import com.renvanix.helpers.Exceptions;
import com.renvanix.threads.ManagedThread;
import com.renvanix.widgets.MsgBox;
import com.renvanix.widgets.ProgressBarDialog;

public class FirstLaunchActivity extends BaseActivity {

	/**
	 * When this is false, onResume leaves the screen at once by calling onBackPressed.
	 */
	public static boolean firstTime = true;
	
	Button buttonSend = null;
	ProgressBar progressBar = null;
	private String marka = "";
	private String model = "";
	
	/**
	 * Progress state for the first synchronization: frameCount is the total from the server
	 * answer, and currentFrameNr counts the frames reported through setProgressBarValue.
	 */
	public static int currentFrameNr = 0;
	public static int frameCount = 0;
	public static boolean synchronizationStarted = false;
	
	/**
	 * Static so that the static setProgressBarValue and endSynchronization can reach the dialog.
	 * startSynchronization replaces the one made in onCreate.
	 */
	private static ProgressBarDialog progressBarDialog;
	
	/**
	 * Seconds left for the first authorization answer. It is reset to 90 when each wait starts.
	 */
	int	firstAnswerWaitTimeOut = 90;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_first_launch);
					
		marka = Build.MANUFACTURER;
		model = Build.MODEL;
		// Set here and again after a failed authorization, and cleared only when the server
		// accepts the terminal.
		ClientTCP.beforeFirstSynchronization = true;
		
		buttonSend = (Button) findViewById(R.id.firstSynchButton);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBarDialog = new ProgressBarDialog(this);
		
		final EditText editTextTerminalId = (EditText) findViewById(R.id.editTextTerminalId);
		final EditText editTextAuthorizationCode = (EditText) findViewById(R.id.editTextAuthorizationCode);
		
	   // get the Phone Device id
		  TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)); 
		  // Prefills the terminal id field with the device id, which the user can still edit
		  // before sending.
		  editTextTerminalId.setText(telephonyManager.getDeviceId());
		  
			editTextTerminalId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// A hardware key gives a down and an up event, so ignoring everything but
					// ACTION_DOWN sends once per press. Soft keyboard actions arrive with no event
					// and send directly.
					if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
						return true;
					send();
					return true;
				}
			});
			
			editTextAuthorizationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// The authorization code field does not send. Its editor action moves focus to
					// the terminal id field, whose own action sends.
					editTextTerminalId.requestFocus();
					return true;
				}
			});
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setProgressBarIndeterminateVisibility(false);
		if(firstTime == false) {
			onBackPressed();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_first_launch, menu);
		return true;
	}

	public void send(View v) {
		send();
	}
	
	public void send(){
		BaseClientServerAndroid.FirstLaunch = true;
		EditText editText1 = (EditText) findViewById(R.id.editTextTerminalId);
		// For example, "12345" becomes "12345_M0". Validation runs on the entered value, before
		// the suffix is added.
		String terminalId = editText1.getText().toString().trim() + "_M" + "0";

		EditText editTextAuthorizationCode = (EditText) findViewById(R.id.editTextAuthorizationCode);
		String authorizationCode = editTextAuthorizationCode.getText().toString().trim();

		// Only the trimmed entry is checked. On failure nothing is stored and no connection
		// starts.
		if (editText1.getText().toString().trim().isEmpty() || !DataValidation.StringWithoutWhiteCharValidation(editText1.getText().toString().trim())) {
			MsgBox msgBox = MsgBox.makeText(this, getString(R.string.dataIncorect), getString(R.string.terminalIdIncorect), getString(R.string.ok));
			msgBox.show();
		} else {
			Config.SetValue("terminal_id", terminalId);
			Config.SetValue("transfer", "0");
			// is_skaut gets its default only when it has no stored value, so an existing setting
			// survives a repeat setup.
			if(Config.GetValue("is_skaut")==null) {
				Config.SetValue("is_skaut", "0");
			}
			// The button stays disabled and the spinner shown until a failure or timeout message
			// restores them, or until the setup goes on to synchronization.
			buttonSend.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
			
			synchronization(terminalId, authorizationCode, "sync.example", "7002");
		}
	}

	private void synchronization(final String terminalId, final String authorizationCode, String server, String port) {
		
		// connect is called on the calling thread, while the wait for the link runs on the worker
		// thread below. A port that is not a decimal number makes Integer.valueOf throw here.
		final ClientTCP clientTCP = ClientTCP.getInstance();
		clientTCP.connect(server, Integer.valueOf(port), true);
				
		Thread threadAuthorization = new ManagedThread(new Runnable() {
			@Override
			public void run() {
				// Starting from 10, the loop sleeps 500 ms up to 11 times, so the connection gets
				// about 5.5 seconds before the timeout message shows and the thread ends.
				int counter = 10;
				while(!clientTCP.isConnected())
				{
					try {
						Thread.sleep(500);
					}
					catch(InterruptedException ex)
					{
						
					}
					if(counter <= 0)
					{
						connectionTimeoutMsgBoxShow();
						return;
					}
					counter--;
				}
				
				// The flag is raised before the watchdog starts because its loop runs only while
				// the flag is true. Clearing it after FirstAuthorization returns ends the
				// watchdog.
				ClientTCP.firstAnswerWait = true;
				firstAnswerWaitingTH();
				
				FrameAnswer result = clientTCP.FirstAuthorization(terminalId, authorizationCode, marka, model);
				ClientTCP.firstAnswerWait = false;
				checkAnswer(result);
			}
			
			private void checkAnswer(FrameAnswer result)
			{
				// On failure the stored terminal id is blanked, and the first answer token picks
				// the message: INV_KEY, BUSY_KEY, or the generic configuration error for anything
				// else, including an empty answer. Each branch re-enables the send button on the
				// UI thread.
				if (result.success == false) {
					ClientTCP.beforeFirstSynchronization = true;
					Config.SetValue("terminal_id", "");
					
					if(result.answer.size() != 0 && result.answer.get(0).equalsIgnoreCase("INV_KEY"))
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MsgBox msgBox = MsgBox.makeText(Config.getVisibleActivity(), getString(R.string.connectionError), getString(R.string.invalidKey), getString(R.string.ok));
								msgBox.show();
								buttonSend.setEnabled(true);
								progressBar.setVisibility(View.GONE);
							}
						});
					}
					else if (result.answer.size() != 0 && result.answer.get(0).equalsIgnoreCase("BUSY_KEY"))
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MsgBox msgBox = MsgBox.makeText(Config.getVisibleActivity(), getString(R.string.connectionError), getString(R.string.busyKey), getString(R.string.ok));
								msgBox.show();
								buttonSend.setEnabled(true);
								progressBar.setVisibility(View.GONE);
							}
						});
					}
					else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MsgBox msgBox = MsgBox.makeText(Config.getVisibleActivity(), getString(R.string.connectionError), getString(R.string.incorrectConfiguration), getString(R.string.ok));
								msgBox.show();
								buttonSend.setEnabled(true);
								progressBar.setVisibility(View.GONE);
							}
						});
					}
				} else {
					
					ClientTCP.beforeFirstSynchronization = false;
					Config.SetValue("marka", marka);
					Config.SetValue("model", model);
					
					// pierwsza synchronizacja
					int framesCount = -1;
					// A numeric first token is the frame count. A token that does not parse leaves
					// -1, and the answer is then read as an address, a port and an optional third
					// token.
					try {
						framesCount = Integer.valueOf(result.answer.get(0));
					} catch (Exception e) {
						Exceptions.ToLog(this, e);
					}
					if (framesCount != -1) {
						startSynchronization(framesCount);
					} else {
						// przekierowanie na zbalansowany server - TCP
						clientTCP.disconnect(true, false);
						// The new address and port are saved in Config before the retry against
						// them.
						Config.SetValue("ip", result.answer.get(0));
						Config.SetValue("port_ns", result.answer.get(1));
						
						boolean isVpn = false;
						// Only an exact third token of VPN asks for a VPN. The dialog's OK retries
						// with the new address, while its other button opens the system settings
						// and does not retry.
						if(result.answer.size() > 2) {
							if(result.answer.get(2).equals("VPN"))
								isVpn = true;
						}
						if(isVpn) {
							final MsgBox msgBox = MsgBox.makeText(getString(R.string.needVPNConnection), getString(R.string.checkVPNConnection),true);
							msgBox.setNegativeButton(getString(R.string.goToSettings), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									msgBox.hide();
									startActivity(new Intent(Settings.ACTION_SETTINGS));
								}
							});
							msgBox.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									synchronization(terminalId, authorizationCode, result.answer.get(0), result.answer.get(1));
									msgBox.hide();
									msgBoxStatic = null;
								}
							});
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									msgBox.show();
								}
							});
						}
						else {
							// The recursive call opens a new connection and starts a new worker
							// thread, while this thread goes on to store the credentials below.
							synchronization(terminalId, authorizationCode, result.answer.get(0), result.answer.get(1));
						}
					}
					// Stored on both success paths. send wrote terminal_id earlier, and a failure
					// blanks it.
					Config.SetValue("terminal_id", terminalId);
					Config.SetValue("authorization_code", authorizationCode);
					
				}
			}
			
		});
		threadAuthorization.start();
	}

	private void startSynchronization(int frameCnt) {
		// Locks the screen to its present orientation so it does not rotate during
		// synchronization. Any combination not listed leaves the request unchanged, and
		// endSynchronization unlocks it with the sensor setting.
		int currentOrient = getResources().getConfiguration().orientation;
	       Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	       int rotation = display.getRotation();
	    	   if (currentOrient == Configuration.ORIENTATION_PORTRAIT
		            && rotation == Surface.ROTATION_0) {
	    		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	   } else if (currentOrient == Configuration.ORIENTATION_LANDSCAPE
	    			   && rotation == Surface.ROTATION_90) {
	    		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    	   } else if (currentOrient == Configuration.ORIENTATION_LANDSCAPE
	    			   && rotation == Surface.ROTATION_270) {
	    		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	    	   } else if (currentOrient == Configuration.ORIENTATION_PORTRAIT
	    			   && rotation == Surface.ROTATION_180) {
	    		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	       }
		
		FirstLaunchActivity.frameCount = frameCnt;
		FirstLaunchActivity.synchronizationStarted = true;
		ClientTCP.isFirstSynch = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBarDialog = new ProgressBarDialog(Config.getVisibleActivity());
				progressBarDialog.setCancelable(false);
				progressBarDialog.setCanceledOnTouchOutside(false);				
				progressBarDialog.setTitle(getString(R.string.firstSetup));
				progressBarDialog.setMessage(getString(R.string.pleaseWait));
				progressBarDialog.show();
			}
		});

		Thread thread = new ManagedThread(new Runnable() {

			@Override
			public void run() {

				// Read watchdog: each second it counts ClientTCP.timeOutReadMsg down, and when the
				// count reaches 0 while synchronization still runs, it reconnects and grants 60
				// more seconds. It ends once endSynchronization clears isFirstSynch.
				while (ClientTCP.isFirstSynch) {

					if (ClientTCP.timeOutReadMsg > 0)
						ClientTCP.timeOutReadMsg--;
					
					
					try {
                        Thread.sleep(1000);
                    }
                    catch(InterruptedException ex)
                    {

                    }
					
					if (ClientTCP.isFirstSynch && ClientTCP.timeOutReadMsg == 0) {
						ClientTCP.getInstance().reconnect();
						ClientTCP.timeOutReadMsg = 60;
					}
				}

			}
		});
		thread.setName("timeoutFirstSynchTH");
		thread.start();

	}

	/**
	 * Called once per received frame. With frameCount 8, the third call gives 3 * 100 / 8 = 37
	 * percent, and the eighth reaches 100 and ends the synchronization. With frameCount 0 nothing
	 * changes.
	 */
	public static void setProgressBarValue() {
		if (FirstLaunchActivity.frameCount > 0) {

			FirstLaunchActivity.currentFrameNr++;

			int progressValue = (currentFrameNr * 100) / frameCount;

			FirstLaunchActivity.progressBarDialog.setProgress(progressValue);

			if (currentFrameNr >= frameCount) {
				FirstLaunchActivity.endSynchronization();
			}
		}
	}

	public static void endSynchronization() {
		// Clearing isFirstSynch first stops the read watchdog started in startSynchronization.
		ClientTCP.isFirstSynch = false;
		Config.getVisibleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		synchronizationStarted = false;
		if (progressBarDialog != null)
			progressBarDialog.dismiss();
		
		// The success box is built on the UI thread, and its OK opens LoginActivity.
		Config.getVisibleActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final MsgBox msgBox = MsgBox.makeText(Config.getVisibleActivity().getString(R.string.firstSetup), Config.getVisibleActivity().getString(R.string.confiugrationSuccess), false);
				msgBox.setPositiveButton(Config.getVisibleActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent loginIntent=new Intent(Config.getVisibleActivity(),LoginActivity.class);
						Config.getVisibleActivity().startActivity(loginIntent);
						dialog.dismiss();
						msgBoxStatic = null;
					}
				});
				msgBox.show();
			}
		});
		
		// Config is reloaded right after the success box is queued, without waiting for the user
		// to confirm it.
		Config.ReloadFromDatabase();
	}
	
	private void firstAnswerWaitingTH() {
		// Reset to 90 so each authorization wait gets the full time, even after an earlier wait
		// counted down.
		firstAnswerWaitTimeOut = 90;
		Thread th = new ManagedThread(new Runnable() {
			@Override
			public void run() {
				while(ClientTCP.firstAnswerWait)
				{
					// The count drops before each one-second sleep, so the timeout fires after
					// about 90 seconds. It then disconnects, resets ClientTCP's map and clears the
					// wait flag, which ends this loop.
					firstAnswerWaitTimeOut--;
					try {
		                Thread.sleep(1000);
		            }
		            catch(InterruptedException ex)
		            {
	
		            }
					
					if(firstAnswerWaitTimeOut <= 0)
					{
						ClientTCP.getInstance().disconnect(false, true);
						ClientTCP.resetHashMap();
						ClientTCP.firstAnswerWait = false;
						connectionTimeoutMsgBoxShow();
						firstAnswerWaitTimeOut = 90;
					}
				}
			}
		});
		th.setName("firstAnswerWaitingTH");
		th.start();
	}
	/**
	 * Posts through the visible activity, so worker threads can call it. It also restores the send
	 * button and hides the spinner for another try.
	 */
	private void connectionTimeoutMsgBoxShow()
	{
		Config.getVisibleActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MsgBox msgBox = MsgBox.makeText(Config.getVisibleActivity(), getString(R.string.connectionError), getString(R.string.connectedTimeout), getString(R.string.ok));
				msgBox.show();
				
				buttonSend.setEnabled(true);
				progressBar.setVisibility(View.GONE);
			}
		});
	}
}
