/*
 * Base FragmentActivity that records itself as the visible activity and shows the title-bar
 * indeterminate spinner while ClientTCP reports work in progress. Each resume installs a new
 * listener into the static ClientTCP.onInProgressListener. The first callback starts a countdown
 * thread, and later callbacks reset the countdown; the spinner is hidden when it reaches zero.
 * State saving and restoring go through BaseActivity's static helpers.
 */
package com.fs.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.helpers.Config;
import com.renvanix.listeners.OnInProgressListener;
import com.renvanix.threads.ManagedThread;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so subclasses must call this
		// onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(false);

		activity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.setVisibleActivity(this);
		// The listener field is static, so the most recently resumed activity receives the
		// callbacks.
		SetTCPListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		BaseActivity.saveInstanceState(outState, this);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		BaseActivity.restoreInstanceState(savedInstanceState, this);
	}

	Thread sendingProgress = null;
	Activity activity;
	/**
	 * Seconds left before the spinner is hidden; every read and write holds this activity's
	 * monitor.
	 */
	int progressTime;

	void SetTCPListener() {
		ClientTCP.onInProgressListener = new OnInProgressListener() {

			@Override
			public void OnInProgress() {
				synchronized (BaseFragmentActivity.this) {
				if (sendingProgress == null) {
					sendingProgress = new ManagedThread(new Runnable() {

						@Override
						public void run() {

							synchronized (BaseFragmentActivity.this) {
								// A fresh thread guarantees at least 2 seconds, e.g. a value of 0
								// becomes 2, giving about two 1-second ticks before hiding.
								progressTime = Math.max(progressTime, 2);
							}
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									setProgressBarIndeterminateVisibility(true);
								}
							});
							while (true) {
								synchronized (BaseFragmentActivity.this) {
									if (progressTime <= 0) {
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												setProgressBarIndeterminateVisibility(false);
											}
										});
										// Clearing the reference under the lock lets the next
										// callback start a new thread.
										sendingProgress = null;
										break;
									}
								}
								try {
									Thread.sleep(1000);
									synchronized (BaseFragmentActivity.this) {
										progressTime--;
									}
								} catch (InterruptedException e) {
								}
							}
						}
					}, "BaseFragment in SendingProgress");
					sendingProgress.start();
				} else {
					// While a thread is running, each callback resets the count to 5, so the
					// spinner stays up until about 5 seconds after the last callback.
					progressTime = 5;
				}
				}
			}
		};
	}
}
