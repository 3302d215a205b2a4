/*
 * Runs the first-time setup of the device. The user enters an authorization code and grants
 * phone-state permission, and the fragment then asks the shared connecting client to connect; its
 * listener and error-handler callbacks drive everything after that. A successful key response with
 * a count opens a blocking progress dialog, and each error-handler call counts one finished step.
 * When the count is reached, finishSynchronization stores the authorization data and shows a
 * success dialog whose OK button moves to the login screen. The static authKey, expectedSteps,
 * completedSteps and synchronizing fields are shared by these callbacks, and UI work from them is
 * posted through runOnUiThread. A test-server mode lets the user edit three server addresses and
 * restart with them, and a locally stored configuration can be applied through a button that also
 * restarts the app.
 */
package com.fs.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fs.FS;
import com.fs.activities.BaseActivity;
import com.fs.activities.R;
import com.fs.rabbit.config.RabbitConfig;
import com.fs.system.config.AppSettingsItem;
import com.fs.ui.base.BaseFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.sync.parser.BaseClient;
import app.sync.parser.ConnectingClient;

import com.fs.sms.DomainData;
import com.fs.sms.IpData;
import com.fs.sms.ServerAddressData;

import com.fs.widgets.MsgBox;

import app.util.AppHelper;
import app.util.AppSettings;
import app.util.CoordinateParser;

import app.util2.AndroidUtil;

import app.config.SupportedLanguages;

import app.di4.ComponentHolder;

import app.ui.binding.FirstLaunchBinding;

import protocol.response.CommandResponse;
import protocol.response.KeyResponse;

import minio.MinioConfigs;

import selection.callbacks.FileSelectionCallback;

import app.settings2.SettingsRepository;

import java.util.Collections;

import coil3.SingletonImageLoader;

import io.reactivex.Single;

import kotlin.Unit;

public class FirstLaunchFragment extends BaseFragment<FirstLaunchBinding> {

	private Button firstSyncButton;
	private Button apnSettingsButton;
    private Button wifiSettingsButton;
    private Button restartButton;
    private ProgressBar progressSpinner;
    private CheckBox testServerCheckBox;
	private TextInputLayout authLayout;
	private TextInputEditText authInput;
	/**
	 * Set by startFirstSync from the trimmed input and handed to the session controller only in
	 * finishSynchronization.
	 */
	public static volatile String authKey;
	private TextView deviceIdText;
	private ConstraintLayout addressContainer;
	private TextInputEditText fscomIpInput;
	private TextInputEditText haIpInput;
	private TextInputEditText minioIpInput;
    
    /**
     * expectedSteps comes from the key response's count; completedSteps is reset to 0 in
     * startProgress and increased by progressListener.
     */
    public static volatile int expectedSteps = 0;
    public static volatile int completedSteps = 0;
    AlertDialog progressDialog;
    private NumberProgressBar pbProgress;
   	/**
   	 * Guards startProgress so a repeated key response neither resets the counters nor opens a
   	 * second dialog; finishSynchronization clears it.
   	 */
   	public static volatile boolean synchronizing = false;
   	private ConnectingClient syncManager;

    /**
     * Registered on the shared client in onViewCreated, and removed in onDestroyView,
     * finishSynchronization and onSetupConfirmed.
     */
    private BaseClient.Listener listener = new BaseClient.Listener() {

        @Override
        public void onWarning(String text) {
            showError(text);
        }

        @Override
        public void onTimeout() {
            onConnectTimeout();
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onError(String text) {
            showError(text);
        }

        @Override
        public void onAuthFailed() {
        }

        @Override
        public void onInitCompleted(CommandResponse cmdResponse) {
            Log.d("FirstLaunchFr", "InitCompleted");
        }

        @Override
        public void onResponse(KeyResponse keyResponse) {
            Log.d("FirstLaunchFr", "FirstSynchCompleted");
            // On success the device manufacturer and model are stored first. Then a positive count
            // opens the progress dialog and waits for that many steps, while zero or less finishes
            // at once.
            if (keyResponse.ok) {
                AppSettings.setProp("marka", Build.MANUFACTURER);
                AppSettings.setProp("model", Build.MODEL);

                int count = keyResponse.getValue();
                if (count > 0) {
                    AppSettings.busy = false;
                    startProgress(count);
                } else {
                    AppSettings.busy = false;
                    finishSynchronization();
                }
            } else {
                // A rejected key resets the session. Any status other than INV_KEY or BUSY_KEY is
                // shown as an incorrect configuration.
                FS.getInstance().getSessionController().resetSession();
                String msg;
                switch (keyResponse.getStatus()) {
                    case INV_KEY: {
                        msg = getString(R.string.invalidKey);
                        break;
                    }
                    case BUSY_KEY: {
                        msg = getString(R.string.busyKey);
                        break;
                    }
                    default: {
                        msg = getString(R.string.incorrectConfiguration);
                    }
                }
                showSyncErrorMessage(msg);
            }
        }
    };
    
    BaseClient.ErrorHandler progressListener = new BaseClient.ErrorHandler() {
        @Override
        public void handle() {
            // While expectedSteps is 0 these calls are ignored. Example: with expectedSteps 8, the
            // third call gives 3*100/8 = 37 by integer division, and the eighth reaches 100 and
            // finishes.
            if (expectedSteps > 0) {
                completedSteps++;
                int progress = completedSteps * 100 / expectedSteps;
                if (pbProgress != null) {
                    AppHelper.runOnUiThread(() -> pbProgress.setProgress(progress));
                } else {
                    LogFacade.info("FirstLaunchFr", "ProgressBar is null");
                }
                // Finishing is triggered from this callback's own thread; the UI parts are posted
                // inside finishSynchronization.
                if (completedSteps >= expectedSteps) {
                    finishSynchronization();
                }
            }
        }
    };

    /**
     * Reads the stored settings on the io scheduler and, when a value arrives, shows the apply
     * button on the UI scheduler; a failure is only logged. It runs on every onResume, and the
     * subscription is tied to the view's disposables.
     */
    private void loadAppConfig() {
        SettingsRepository settingsRepository = new SettingsRepository();
        io.reactivex.disposables.Disposable disposable = settingsRepository.loadLocalSettings()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(it -> showConfigPrompt(settingsRepository, it),
                        e -> Log.i("FirstLaunchFr", "Can not retrieve new app configuration", e));
        getViewDisposables().add(disposable);
	}

	@SuppressLint("HardwareIds")
	private void requestPhonePermission() {
		// The permission request goes through the host activity, so nothing happens if the host
		// does not implement FileSelectionCallback. startFirstSync is reached from here only
		// through the granted callback.
		if(getActivity() instanceof FileSelectionCallback) {
			((FileSelectionCallback) getActivity()).onFilesSelected(
					6521144,
					Collections.singletonList(Manifest.permission.READ_PHONE_STATE),
					this::onPermissionGranted,
					null
			);
		}
    }

	private void onConnectTimeout() {
        showError(getString(R.string.connectedTimeout));
    }

    private void showError(String error) {
        AppHelper.runOnUiThread(() -> showConnectionError(error));
    }

	

    /**
     * Detaches this fragment from the shared client first, so later callbacks no longer reach it.
     * Then it stores AppSettings.deviceId under "authorization_code" and the entered key in the
     * session controller. AppSettings.clearAll comes only after deviceId has been read for
     * storage.
     */
    private void finishSynchronization() {
        LogFacade.verbose("FirstLaunchFr", "endSynchronization");

        syncManager.setActive(false);
        syncManager.setErrorHandler(null);
        syncManager.removeListener(listener);

        ComponentHolder.instance.getAppComponent().getLocalStorage()
                .putString("authorization_code", AppSettings.deviceId);
        FS.getInstance().getSessionController()
                .setAuthKey(authKey);
        synchronizing = false;
        AppHelper.runOnUiThread(this::showSetupSuccess);
        AppSettings.clearAll();
    }



	/**
	 * Tries the IP form first, then the domain form. It returns null when neither accepts the
	 * text, and saveAddresses then leaves that setting unchanged.
	 */
	private ServerAddressData parseAddress(String address) {
    	ServerAddressData ip = new IpData(address);
    	if (ip.isAddressValid()) {
    		return ip;
		}
		ServerAddressData domain = new DomainData(address);
    	if (domain.isAddressValid()) {
    		return domain;
		}
		return null;
	}

	private void bindViews(View view) {
		firstSyncButton 			= view.findViewById(R.id.firstSynchButton);
    	apnSettingsButton 			= view.findViewById(R.id.open_apn_settings);
        wifiSettingsButton 			= view.findViewById(R.id.open_wifi_settings);
        restartButton 				= view.findViewById(R.id.firstSyncRestartButton);
        progressSpinner 			= view.findViewById(R.id.progressBar1);
        testServerCheckBox 			= view.findViewById(R.id.serverCheckBox);
        authLayout 					= view.findViewById(R.id.txtInputLayoutAuth);
        authInput 					= view.findViewById(R.id.editTxtAuth);
		deviceIdText 				= view.findViewById(R.id.first_launch_device_id);
		addressContainer 			= view.findViewById(R.id.firstSyncAddressContainer);
		fscomIpInput 				= view.findViewById(R.id.firsSyncFscomIp);
		haIpInput 					= view.findViewById(R.id.firsSyncHaIp);
		minioIpInput 				= view.findViewById(R.id.firsSyncMinioIp);
	}

	/**
	 * Saves the chosen settings, then restarts the app.
	 */
	private void applyConfig(SettingsRepository settingsRepository, AppSettingsItem settings, View root) {
		settingsRepository.saveSettings(settings);
		Context context = requireContext();
		AppHelper.restartApp(context);
	}

	private void showConfigPrompt(SettingsRepository settingsRepository, AppSettingsItem settings) {
		getViewBinding().localConfigButton.setVisibility(View.VISIBLE);
		getViewBinding().localConfigButton.setOnClickListener(root -> applyConfig(settingsRepository, settings, root));
	}

	@Override
	public boolean couldSetWhenNotLoggedIn() {
		return true;
	}

	@Override
	public boolean getShouldClearBackStackOnAdd() {
		return true;
	}
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		if (AppHelper.getMainActivity() != null) {
			AppHelper.getMainActivity().hideNavigationAndMap();
		}

		// The views are bound here so that onViewCreated, which runs afterwards, can wire their
		// listeners.
		bindViews(root);

        // Unless this flag is set, the test-server checkbox keeps its layout visibility.
        if(SupportedLanguages.defaultFlag){
        	testServerCheckBox.setVisibility(View.VISIBLE);
        }

		return root;
        
    }

	@Override
	protected FirstLaunchBinding getBinding(LayoutInflater inflater, ViewGroup container) {
		return FirstLaunchBinding.inflate(inflater, container, false);
	}

    @Override
    public void onResume() {
        super.onResume();

        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            activity.onProgressChanged(false);
            // When cachedStatus is false, the fragment leaves right away by navigating back.
            if(!AppSettings.cachedStatus){
				activity.onBackPressed();
			}
        }
        // Each resume refreshes the shown device id and QR code and checks again for a stored
        // configuration.
        refreshDeviceId();
        loadAppConfig();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	// Marks the app busy until a successful key response, where both branches clear the flag.
    	AppSettings.busy = true;

    	apnSettingsButton.setOnClickListener(this::openWirelessSettings);
        wifiSettingsButton.setOnClickListener(this::openWifiSettings);
        testServerCheckBox.setOnCheckedChangeListener(this::onTestServerToggled);

        // The change listener is attached before this call, so restoring a checked state also
        // shows and fills the address fields.
        testServerCheckBox.setChecked(FS.getLibraryConfig().getBoolean("test_server"));
        firstSyncButton.setOnClickListener(this::onFirstSyncClick);
        restartButton.setOnClickListener(this::onRestartClick);

		// The client is shared across the app. This fragment attaches its listener and step
		// counter and activates the client before any sync can start.
		syncManager = FS.getInstance().getLifecycle();
		syncManager.addListener(listener);
		syncManager.setErrorHandler(progressListener);
		syncManager.setActive(true);

		// An authorization code passed as an argument fills the field and starts the sync
		// directly, without the button or permission request; startFirstSync still checks the
		// permission itself.
		if (getArguments() != null && getArguments().containsKey("authorization_code")) {
			authInput.setText(getArguments().getString("authorization_code"));
			testServerCheckBox.setChecked(FS.getLibraryConfig().getBoolean("test_server"));
			startFirstSync();
		}
	}

    @Override
    public void onDestroyView() {
        // Detaches from the shared client so it stops calling into this fragment once its view is
        // gone.
        syncManager.setErrorHandler(null);
        syncManager.removeListener(listener);
        super.onDestroyView();
    }

    private void openWifiSettings(View view) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private void openWirelessSettings(View view) {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    private void onTestServerToggled(CompoundButton buttonView, boolean isChecked) {
		// Persists the flag, then prefills the three fields as host:port. The fscom and haproxy
		// fields take the current settings, and the Minio field takes the TEST environment.
		FS.getLibraryConfig().setBool("test_server", isChecked);
		addressContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		fscomIpInput.setText(AppSettings.getSkIp() + ":" + AppSettings.getSkPort());
		haIpInput.setText(RabbitConfig.getHaproxyIp() + ":" + RabbitConfig.getHaproxyPort());

		MinioConfigs minioConfigs = MinioConfigs.INSTANCE;
		final MinioConfigs.MinioConfig config = minioConfigs
				.forEnvironment(MinioConfigs.Environment2.TEST);

		minioIpInput.setText(config.getHost() + ":" + config.getPort());
    }

	/**
	 * The sync does not start here; it starts from the permission-granted callback.
	 */
	private void onFirstSyncClick(View v) {
		requestPhonePermission();
	}

	/**
	 * saveAddresses applies whichever edited addresses parse and then restarts the app.
	 */
	private void onRestartClick(View v) {
		saveAddresses();
	}

    /**
     * Returns Unit because the permission callback is a Kotlin function type.
     */
    private Unit onPermissionGranted() {
        startFirstSync();
        return Unit.INSTANCE;
    }

    /**
     * Re-enables the sync button and hides the spinner so the user can try again.
     */
    private void showConnectionError(String mesaj) {
        MsgBox builder = MsgBox.makeText(AppHelper.getMainActivity(), getString(R.string.connectionError), mesaj, getString(R.string.ok));
        builder.show();
        firstSyncButton.setEnabled(true);
        progressSpinner.setVisibility(View.GONE);
    }

    private void showSetupSuccess() {
        // No progress dialog exists when the key response carried a zero count, hence the null
        // check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AppHelper.getCurrentDialog().setRequestedOrientation(4);
        final MsgBox dialog = MsgBox.create(getContext(), getString(R.string.firstSetup), getString(R.string.confiugrationSuccess), null, false);
        dialog.setButton(getString(R.string.ok), (dialog1, which) -> onSetupConfirmed(dialog1, which));
        dialog.show();
    }

    /**
     * Detaches from the client once more and calls ensureConnector before switching to the login
     * screen.
     */
    private void onSetupConfirmed(DialogInterface dialog, int which) {
        syncManager.setErrorHandler(null);
        syncManager.removeListener(listener);
        syncManager.ensureConnector();

        getCurrentActivity().setFragmentWithTag(new LoginFragment(), false, "LoginFragment");

        dialog.dismiss();
    }

    @SuppressLint("HardwareIds")
	private void startFirstSync() {
		// The shared lifecycle is marked initialized before any checks, so this happens even when
		// the sync is then refused.
		if (!FS.getInstance().getLifecycle().isInitialized()) {
			FS.getInstance().getLifecycle().setInitialized();
		}
		if (!(getActivity() instanceof FileSelectionCallback)) {
			return;
		}

		// The permission is checked again because this method is also reached from the arguments
		// path in onViewCreated.
		if (! ((FileSelectionCallback) getActivity()).isAllowed(Manifest.permission.READ_PHONE_STATE)) {
			snackbarError(R.string.warn_permission_not_granted);
			return;
		}

		String code = authInput.getText().toString().trim();
		if (code.isEmpty()) {
			authLayout.setError(getString(R.string.field_required));
			return;
		} else {
			authLayout.setError(null);
		}

		authKey = code;

		String terminalId = FS.getInstance().getSessionController().getTerminalId();

		// With no stored terminal id, the device id is used, and it is saved both in the session
		// and in local storage.
		if (TextUtils.isEmpty(terminalId)) {
			terminalId = AndroidUtil.getDeviceId(requireContext());
			saveTerminalId(terminalId);
		}

		// The terminal id must be a single token; otherwise an error box is shown and nothing is
		// sent.
		boolean validId = CoordinateParser.isSingleToken(terminalId);
		if (!validId) {
			MsgBox builder = MsgBox.makeText(getCurrentActivity(), getString(R.string.dataIncorect), getString(R.string.terminalIdIncorect), getString(R.string.ok));
			builder.show();
			return;
		}

		// The button stays disabled until an error path re-enables it, which blocks repeated
		// starts.
		firstSyncButton.setEnabled(false);
		progressSpinner.setVisibility(View.VISIBLE);

		// This only starts connecting; the outcome arrives through listener.onResponse and the
		// error callbacks.
		syncManager.ensureConnector();
	}
    
    private void showSyncErrorMessage(final String msg) {
        AppHelper.runOnUiThread(() -> {
            showSyncFailure(msg);
        });
    }

    private void showSyncFailure(String msg) {
        MsgBox builder = MsgBox.makeText(AppHelper.getMainActivity(), getString(R.string.connectionError), msg, getString(R.string.ok));
        builder.show();
        firstSyncButton.setEnabled(true);
        progressSpinner.setVisibility(View.GONE);
    }

    /**
     * Called from the client callback, so the dialog is posted to the UI thread.
     */
    private void startProgress(int count) {
        if (synchronizing) {
            return;
        }
        synchronizing = true;
        completedSteps = 0;
        expectedSteps = count;
        syncManager.setActive(true);
        getCurrentActivity().runOnUiThread(this::showSyncDialog);
    }

    private void showSyncDialog() {
        int orientation = AppHelper.getMainActivity().getResources().getConfiguration().orientation;
        int rotation = ((WindowManager) getCurrentActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        // Locks the screen to its present orientation while the progress dialog is up;
        // combinations not listed here leave the orientation unchanged.
        if ((orientation == Configuration.ORIENTATION_PORTRAIT) && (rotation == Surface.ROTATION_0)) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) && (rotation == Surface.ROTATION_90)) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) && (rotation == Surface.ROTATION_270)) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if ((orientation == Configuration.ORIENTATION_PORTRAIT) && (rotation == Surface.ROTATION_180)) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AppHelper.getMainActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(R.string.firstSetup);
        alertDialogBuilder.setMessage(R.string.pleaseWait);

        LayoutInflater factory = AppHelper.getMainActivity().getLayoutInflater();
        final View dialogView = factory.inflate(R.layout.dialog_number_pb, null);
        // progressListener reads pbProgress, and until this line runs, step updates only log that
        // it is null.
        pbProgress = dialogView.findViewById(R.id.progressBar);
        alertDialogBuilder.setView(dialogView);

        progressDialog = alertDialogBuilder.create();
        progressDialog.show();
    }

	private void generateQrCode(String data) {
		getViewDisposables().add(Single.create(emitter -> {
			// Encodes the data on the io scheduler into a 125 by 125 bit matrix, then copies each
			// cell to a bitmap pixel: black for a set cell, white for a clear one.
			com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(data, com.google.zxing.BarcodeFormat.QR_CODE, 125, 125);
			android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(125, 125, android.graphics.Bitmap.Config.RGB_565);
			for (int x = 0; x < 125; x++)
				for (int y = 0; y < 125; y++)
					bitmap.setPixel(x, y, matrix.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
			emitter.onSuccess(bitmap);
		}).subscribeOn(getSchedulerProvider().io())
				.subscribe(this::showQrCode)
		);
	}

	/**
	 * Loads the bitmap into photoView through the singleton Coil image loader and ignores the
	 * result callback.
	 */
	private void showQrCode(Object bitmap) {
		coil3.SingletonImageLoaders_androidKt.load(
				getSafeViewBinding().photoView,
				bitmap,
				SingletonImageLoader.get(requireContext()),
				data -> Unit.INSTANCE
		);
	}

	/**
	 * Shows nothing until phone-state permission is granted, so after granting, the id and QR code
	 * appear on a later resume.
	 */
	private void refreshDeviceId() {
		if (!(getActivity() instanceof FileSelectionCallback)) {
			return;
		}

		if (! ((FileSelectionCallback) getActivity()).isAllowed(Manifest.permission.READ_PHONE_STATE)) {
			return;
		}
    	String terminalId = FS.getInstance().getSessionController().getTerminalId();
		if (TextUtils.isEmpty(terminalId)) {
			terminalId = AndroidUtil.getDeviceId(requireContext());
			saveTerminalId(terminalId);
		}

		deviceIdText.setText(getString(R.string.device_id_message, terminalId));

		generateQrCode(terminalId);
	}

	private void saveTerminalId(String terminalId) {
		FS.getInstance().getSessionController().setTerminalId(terminalId);
		ComponentHolder.instance.getAppComponent()
				.getLocalStorage().putString("terminal_id", terminalId);
	}

	/**
	 * Each address is applied only if it parses, and text that fails leaves its setting as it was.
	 * The app restarts either way.
	 */
	private void saveAddresses() {
    	ServerAddressData fscomAddress = parseAddress(fscomIpInput.getText().toString());
    	if (fscomAddress != null) {
			AppSettings.setSkIp(fscomAddress.getAddress());
			AppSettings.setSkPort(fscomAddress.getPort());
		}

		ServerAddressData haproxyAddress = parseAddress(haIpInput.getText().toString());
		if (haproxyAddress != null) {
			AppSettings.setHaproxyIp(haproxyAddress.getAddress());
			AppSettings.setHaproxyPort(haproxyAddress.getPort());
		}

		ServerAddressData minioAddress = parseAddress(minioIpInput.getText().toString());
		if (minioAddress != null) {
			FS.getLibraryConfig().setString("key_minio_ip", minioAddress.getAddress());
			FS.getLibraryConfig().setInt("key_minio_port", minioAddress.getPort());
		}

    	AppHelper.restartApp(requireContext());
	}
}
