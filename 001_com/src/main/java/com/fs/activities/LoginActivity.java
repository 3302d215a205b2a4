/*
 * Shows a login form, fills it from stored settings, and on submit validates the fields, saves or
 * clears the remembered credentials, and checks the user through Users.login. A successful check
 * opens VehicleActivity for a result. When it returns RESULT_OK, finishLogin opens the menu, sets
 * the current user and starts TCP authorization on a separate thread. Static fields login,
 * password, usr and lastVehicleId carry state across the vehicle selection round trip and across
 * activity instances. onCreate also starts the background service and the geolocation process.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.db.Users;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.FakeDate;
import com.renvanix.helpers.Helper;
import com.renvanix.processes.GeolokalizacjaProcess;
import com.renvanix.services.BackgroundService;
import com.renvanix.threads.ManagedThread;
import com.renvanix.widgets.MsgBox;
import com.renvanix.widgets.MultiProgressDialog;

public class LoginActivity extends BaseActivity {

	private ScrollView scrollView = null;
	private EditText txtLogin;
	private EditText txtPassword;
	private Switch switchStayLogged;
	/**
	 * Static, so the last typed or loaded values outlive this instance; finishLogin sets both to
	 * null once login completes.
	 */
	static String login, password;
	/**
	 * Keeps the user returned by the login check so onActivityResult can pass it to finishLogin
	 * after the vehicle screen returns.
	 */
	private static Users usr = null;
	private static final int CHOOSE_VEHICLE = 1;
	/**
	 * Vehicle id from the previous completed login in this process; -1 means none yet, so the
	 * first login never forces a reconnect.
	 */
	private static int lastVehicleId = -1;
	private boolean synchInProgress = false;
	private MultiProgressDialog progressDialog;
	public static final boolean eCardOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// na poczatku aplikacji zanim cokolwiek zostalo zainicjalizowane
		if (Config.appContext == null) {
			Config.Initialize(getApplicationContext());
		}

		// uruchomienie serwisu w tle
		Intent intent = new Intent(Config.appContext, BackgroundService.class);
		startService(intent);
		
		// uruchomienie procesu geolokalizacji
		GeolokalizacjaProcess.start();
		
		//ukrycie ActionBar
		final ActionBar actionBar = getActionBar();
		actionBar.hide();

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		FirstLaunchActivity.firstTime = false;
		txtLogin = (EditText) findViewById(R.id.loginEditText);
		txtPassword = (EditText) findViewById(R.id.passwordEditText);
		switchStayLogged = (Switch) findViewById(R.id.switchStayLogged);
		// obsluga ENTER z klawiatury
		txtLogin.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Enter in the login field arrives as a newline, which is stripped before focus
				// moves to the password field or an empty-field error is shown. The setText call
				// fires this watcher again, but the new text has no newline, so that second pass
				// does nothing.
				if (s.toString().contains("\n")) {
					// wywolaj obsluge ENTERa z klawiatury
					txtLogin.setText(txtLogin.getText().toString().trim()
							.replace("\n", ""));

					if (TextUtils.isEmpty(txtLogin.getText())) {
						txtLogin.setError(getString(R.string.emptyField));
					} else {
						txtPassword.requestFocus();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Key events arrive for both press and release, so only ACTION_DOWN (or a null
				// event from an IME action) triggers login, and one press logs in once; the event
				// is consumed either way.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
					return true;
				btnClickLogin();
				return true;
			}
		});

		login = Config.GetValue("last_login");
		password = Config.GetValue("last_password");
		String stayLogged = Config.GetValue("stay_logged");

		// With stay_logged off, btnClickLogin stored empty strings, so these fields come up empty
		// on the next start.
		if (login != null) {
			txtLogin.setText(login);
		}

		if (password != null) {
			txtPassword.setText(password);
		}
		
		// Anything other than the exact string "true", including a missing value, leaves the
		// switch off.
		if (stayLogged != null) {
			if (stayLogged.equals("true")) {
				switchStayLogged.setChecked(true);
			} else {
				switchStayLogged.setChecked(false);
			}
		} else {
			switchStayLogged.setChecked(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Posting delays the scroll until the view has been laid out, so scrolling to the bottom
		// uses the real content height.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

		// Dynamic onscreen image change
		Point screenDimension = Helper.getDimensionScreen();

		// Picks the larger logo when the screen exceeds 550 by 970 in either orientation; 600x1000
		// and 1000x600 both qualify, 540x960 does not.
		if ((screenDimension.x > 550 && screenDimension.y > 970) || (screenDimension.x > 970 && screenDimension.y > 550)) {
			ImageView view = (ImageView) findViewById(R.id.logo);
			if (view != null) {
				view.setImageResource(R.drawable.frame_logic_fs2333);
				view.getLayoutParams().height = 150;
				view.getLayoutParams().width = 400;
			}
		} else {
			int orientation = getResources().getConfiguration().orientation;
		}
	}

	@Override
	public void onBackPressed() {
		// Back only asks for confirmation here; the app closes only when OK is pressed, through
		// endApp.
		MsgBox msgBox = MsgBox.makeText(getString(R.string.closeApp),
				getString(R.string.closeAppQ));

		msgBox.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						endApp();
						msgBoxStatic = null;
					}
				});
		msgBox.show();
	}

	/**
	 * Calls the base back handling directly, bypassing the confirmation dialog in onBackPressed.
	 */
	public void endApp() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled vehicle choice leaves the user on this screen without finishing login.
		switch (requestCode) {
		case CHOOSE_VEHICLE:
			if (resultCode == RESULT_OK)
				finishLogin(usr);
			break;
		}
	}

	// przycisk zaloguj
	public void btnClickLogin() {

		View focusView = null;
		View viewErrLogin = null;
		View viewErrPassword = null;

		login = txtLogin.getText().toString().trim();
		password = txtPassword.getText().toString().trim();

		boolean cancel = false;

		// Password is checked before login so that, when both are empty, focusView ends on the
		// login field, the first field in the form.
		if (TextUtils.isEmpty(password)) {
			txtPassword.setError(getString(R.string.emptyField));
			focusView = txtPassword;
			viewErrPassword = txtPassword;
			cancel = true;
		}

		if (TextUtils.isEmpty(login)) {
			txtLogin.setError(getString(R.string.emptyField));
			focusView = txtLogin;
			viewErrLogin = txtLogin;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			if (viewErrLogin != null)
				viewErrLogin.startAnimation(shake);
			if (viewErrPassword != null)
				viewErrPassword.startAnimation(shake);
		} else {
			// With the switch off, empty strings overwrite any earlier remembered credentials
			// instead of removing them.
			if(switchStayLogged.isChecked()){
				Config.SetValue ("last_login", login); 
				Config.SetValue ("last_password", password); 
				Config.SetValue ("stay_logged", "true"); 
			} else {
				Config.SetValue ("last_login", ""); 
				Config.SetValue ("last_password", ""); 
				Config.SetValue ("stay_logged", "false");
			}

			usr = new Users();
			usr.login = login;
			// The check receives the entered password transformed by Config.GetPassword, while
			// currentPass keeps the entered text itself.
			usr.haslo = Config.GetPassword(password);
			Config.currentPass = new String(password); // zapamietanie ostatnio
														// uzytego hasla

			usr = usr.login(Config.appContext);

			// A null result means the check failed; on success the vehicle screen opens and its
			// result comes back through onActivityResult.
			if (usr != null) {
				Intent intent = new Intent(Config.getVisibleActivity(),
						VehicleActivity.class);
				startActivityForResult(intent, CHOOSE_VEHICLE);
			} else {
				Helper.showToast(this, getString(R.string.loginOrPasswordError));
			}
		}
	}

	// obsluga klikniecia przycisku z layoutu
	public void btnClickLogin(View v) {
		btnClickLogin();
	}

	private void finishLogin(Users result) {

		/*
		 * kasujemy login i password
		 */
		login = null;
		// Cleared only here, after the vehicle screen returned OK, so the values survive that
		// round trip.
		password = null;

		Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
		startActivity(intent);

		Config.currentUser = result;
		FakeDate.UpdateDateTimeTH();

		/*
		 * no i logowanie
		 */
		final ClientTCP clientTCP = ClientTCP.getInstance();

		// zmiana pojazdu wymaga ponownego polaczenia
		if ((lastVehicleId != -1)
				&& (lastVehicleId != Integer.parseInt(Config
						.GetValue("vehicle_id")))) {
			// Reconnects only when an earlier login used a different vehicle; for example, last 12
			// and now 15 reconnects, while the first login (-1) or the same id does not.
			clientTCP.reconnect();
		}

		// vehicle_id must hold an integer string; otherwise parseInt throws a
		// NumberFormatException here.
		lastVehicleId = Integer.parseInt(Config.GetValue("vehicle_id"));

		// Authorization runs on its own thread; user type "K" with is_skaut "1" uses the terminal
		// id and vehicle, type "K" otherwise uses only the vehicle, and any other type uses the
		// argument-free call.
		Thread authorizationTH = new ManagedThread(new Runnable() {
			@Override
			public void run() {
				if (result.typ.equals("K")) {
					if (Config.GetValue("is_skaut").equals("1")) {
						clientTCP.Authorization(Config.GetValue("terminal_id"),
								true, true,
								Integer.parseInt(Config.GetValue("vehicle_id")));
					} else {
						clientTCP.Authorization(Integer.parseInt(Config
								.GetValue("vehicle_id")));
					}
				} else {
					clientTCP.Authorization();
				}
			}
		});
		authorizationTH.start();

		Toast.makeText(
				getBaseContext(),
				getString(R.string.loggedAs) + " " + result.imie + " "
						+ result.nazwisko, Toast.LENGTH_LONG).show();

		Helper.isWhatNew(false);
	}	

	/**
	 * Replaces the text of R.id.textView with the given string; like any view update it must run
	 * on the UI thread.
	 */
	public void setGeo(String geo){
		TextView tv = (TextView) this.findViewById(R.id.textView);
		tv.setText(geo);
	}
	
	/**
	 * Returns the default display size; onResume gets the size from Helper.getDimensionScreen
	 * instead.
	 */
	public Point getDimensionScreen(){
	    Display display = getWindowManager().getDefaultDisplay();
	    Point screenDimension = new Point();
	    display.getSize(screenDimension);
	    return screenDimension;
	}
}
