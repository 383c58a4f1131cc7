/*
 * Main screen of the app: it gets notification-listener access, pairs the device with the server
 * through ServerFacade, and shows the resulting pairing code in a dialog with a countdown. The
 * pairing button goes through three states: ask for access, pair, or reuse an existing pairing. A
 * background TimerUpdater thread refreshes the code dialog. Broadcast receivers are registered in
 * onResume and unregistered in onPause, except the local after-access receiver, which is live only
 * while the user is in system settings. A drawer of setting actions and two action-bar toggles,
 * privacy mode and continuous clipboard, complete the screen.
 */
package com.ixlador;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlador.blacklist.DefaultBlackList;
import com.ixlador.privacymode.PrivacyModeHelper;
import com.ixlador.server.ServerFacade;
import com.ixlador.services.Constants;
import com.ixlador.settings.AllowNotificationSettingAction;
import com.ixlador.settings.ApplicationListSettingAction;
import com.ixlador.settings.ResetApplicationDataSettingAction;
import com.ixlador.settings.SSLSettingAction;
import com.ixlador.settings.ShowFaqAction;
import com.ixlador.settings.TestNotificationSettingAction;
import com.ixlador.settings.ToggleGoogleTTSAction;
import com.ixlador.settings.ToggleRemoteControllSettingAction;
import com.ixlador.settings.ToggleSamsungTTSAction;
import com.ixlador.storage.CachedRemotePhoneControlSettingRepository;
import com.ixlador.storage.FilePairingRepository;
import com.ixlador.storage.PairingRepository;
import com.ixlador.storage.RemotePhoneControlSettingRepository;
import com.ixlador.storage.SSLSettingRepositoryImpl;
import com.ixlador.storage.SSLSettingRespository;
import com.ixlador.storage.WebClientInfoRepository;
import com.ixlador.storage.WebClientInfoRepositoryImpl;
import com.ixlador.util.FirstRunHelper;
import com.ixlador.util.VersionUtil;
import com.github.dorredor.android.security.http.callback.DefaultAsyncCallback;
import com.github.dorredor.android.security.http.callback.MainActivityStatus;
import com.github.dorredor.util.security.model.KeyPair;
import com.github.dorredor.util.security.pairing.PairCode;
import com.google.android.gcm.GCMRegistrar;

import info.hoang8f.widget.FButton;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.regex.Pattern;

public class MainActivity extends Activity {

	protected static final String TAG = MainActivity.class.getName();

	/**
	 * Created in onCreate. It supplies the initial dynamic code, the service object sent with the
	 * pairing update, and deviceId().
	 */
	private ApplicationInitializer applicationInitializer;

	public static String regId;

	/**
	 * Built in initCodeAlert and handed to TimerUpdater; showDevicePairCode sets its message and
	 * shows it.
	 */
	private AlertDialog codeAlertDialog;

	private NotificationReceiver nReceiver;

	private IntentFilter nFilter;

	private AlertDialog testAlertDialog;

	private TimerUpdater timerUpdater;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Stays null until the first code is shown; after that, one thread runs timerUpdater for this
	 * activity instance.
	 */
	private Thread timerUpdaterThread;
	private ListView mDrawerList;

	private AlertDialog additionalInfoDialog;
	private AlertDialog beforePurchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ixlador.basic.R.layout.activity_main);

		// The returned value is not kept here; buildSettingsMenu reads the setting again for its
		// toggle item.
		sslSettingRepository.read();

		ApplicationContextHolder.init(this);

		// Turns off HTTP connection reuse in java.net, so each request opens a new connection.
		System.setProperty("http.keepAlive", "false");

		Instrumentation inst = new Instrumentation();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			inst.getUiAutomation();

		// These run before any path can show a dialog. initCodeAlert also creates timerUpdater,
		// which showDevicePairCode needs. The repositories they use already exist, because field
		// initializers run at construction, before onCreate.
		initTestAlert();
		initCodeAlert();
		initCreditAlert();

		mDrawerLayout = (DrawerLayout) findViewById(com.ixlador.basic.R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(com.ixlador.basic.R.id.left_drawer);
		// Needs mDrawerLayout and mDrawerList from the two lookups just above, so it cannot move
		// before them.
		buildSettingsMenu();

		mDrawerLayout.setDrawerShadow(com.ixlador.basic.R.drawable.drawer_shadow,
				Gravity.START);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// Both drawer callbacks retitle the action bar and invalidate the options menu, which
		// makes onPrepareOptionsMenu run again and refresh the toggle icons.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		com.ixlador.basic.R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		com.ixlador.basic.R.string.drawer_open, /* "open drawer" description for accessibility */
		com.ixlador.basic.R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(com.ixlador.basic.R.string.app_name);
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View view) {
				getActionBar().setTitle(com.ixlador.basic.R.string.action_settings);
				super.onDrawerOpened(view);
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// The receivers and filters are only created here; onResume registers nReceiver and
		// gcmReceiver, and onPause unregisters them.
		nReceiver = new NotificationReceiver();
		nFilter = new IntentFilter();

		nFilter.addAction(ACTION);
		afterNotificationAccessFilter = new IntentFilter(AFTER_NOTIFICATION_ACCESS_ACTION);

		gcmFilter = new IntentFilter();
		gcmFilter.addAction("GCM_RECEIVED_ACTION");

		applicationInitializer = new ApplicationInitializer(this);

		// init
		dynamicCode = applicationInitializer.initApplication( VersionUtil.getVersion(this));
		// isFirstRun clears its stored flag on the first call, so this block runs once per
		// install, until the app's preferences are cleared.
		if (isFirstRun()) {

			showAlertOnApi16 = true;

			initHelpNotificationAccessDialog();
			showHelpDialog();
		}
		FirstRunHelper.onFirstRun(this, new DefaultBlackList());

		showVersion();
		
		// These receivers are registered for the whole life of the activity and released in
		// onDestroy, unlike the ones toggled in onResume and onPause.
		mainActivityStatusImageController = new MainActivityStatusImageController(this, webClientInfoRepository);
		mainActivityStatusImageController.registerIntentRecievers();
		
		// Set false here and in onResume, and true in onPause.
		MainActivityStatus.paused = false;
		
		// The cast throws ClassCastException unless the manifest's application class is
		// PushlineApplication.
		PushlineApplication application = (PushlineApplication) getApplication();
		privacyMode = application.getPrivacyMode();
		continuosClipboard = application.getContinuosClipboard();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs after every invalidateOptionsMenu, so both icons reflect the stored state even if
		// it changed elsewhere.
		boolean result = super.onPrepareOptionsMenu(menu);
		
		setPrivacyModeIcon(menu.findItem(com.ixlador.basic.R.id.action_privacy_mode), PrivacyModeHelper.get());
		setContinousClipboardIcon(menu.findItem(com.ixlador.basic.R.id.action_continuous_clipboard), continuosClipboard.get());
		
		return result;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(com.ixlador.basic.R.menu.activity_main_menu, menu);
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after the saved state is restored, so the drawer indicator matches whether the
		// drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ApplicationContextHolder is checked for null before destroy. The status controller's
		// receivers from onCreate are released last.
		GCMRegistrar.onDestroy(getApplicationContext());
		if (ApplicationContextHolder.getInstance() != null) {
			ApplicationContextHolder.getInstance().destroy();
		}
		mainActivityStatusImageController.unregisterIntentRecievers();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	public void doPair(View v) {
		doPair();
	}
	/**
	 * Service not running: send the user to grant access. Running and unpaired: request a new
	 * pairing. Already paired: show the stored code again.
	 */
	private void doPair() {
		if (!NLServiceUtil.isRunning(this)) {
			// open the settings dialog
			requestAllowNotificationUserAction();
		} else {
			// isRunning
			if (!isPaired()) {
				pairDevice();
			} else {
				reuseCode(true);
				handlePairButtonStyle();
			}
		}
		// showAlertOnApi16 is set only on a first run and cleared here, so the extra dialog
		// appears at most once, on API 16 or lower. isPaired is read right after the pairing
		// request starts, not after it completes.
		if (showAlertOnApi16 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN && !isPaired()) {
			showAlertOnApi16 = false;

			showAndroid41xBugInfoDialog();
		}
	}

	private void pairDevice() {

		final ProgressDialog progress = new ProgressDialog(this);
		progress.setTitle(getString(com.ixlador.basic.R.string.progress_pairing_title));
		progress.setMessage(getString(com.ixlador.basic.R.string.progress_pairing_message));
		progress.setCanceledOnTouchOutside(false);
		progress.show();

		// Sends the service and account mail before asking to pair; the pair request follows in
		// this same method.
		ServerFacade.get.update(
				null, 
				applicationInitializer.initService(), 
				null, 
				null, 
				getDeviceAccountMail());

		// The progress dialog is handed to the callback. The success handler switches to the UI
		// thread because it touches dialogs and views.
		ServerFacade.get.pair(new DefaultAsyncCallback<PairCode>(this, progress) {
			public void defaultOnSuccess(final PairCode outputObject) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Sets dynamicCode before showDevicePairCode, because that method formats
						// the static field and not the callback's object. Only the public key is
						// kept; the key pair is built with a null private key.
						dynamicCode = outputObject.getCode();
						pairingRepository.savePublicKey(outputObject.getPublicKey());
						pairingRepository.saveDynamicCode(dynamicCode);
						KeyPair keyPair = new KeyPair(outputObject.getPublicKey(), null/*private key*/);
						ServerFacade.get.update(null, null, keyPair, null, null);
						showDevicePairCode();
						handlePairButtonStyle();
					}
				});
			}
		});
	}

	/**
	 * Registers the local receiver before opening system settings, so the broadcast sent after
	 * access is granted brings the user back and continues pairing. onResume removes it again.
	 */
	public void requestAllowNotificationUserAction() {
		registerAfterNotificationReceiver();
		NLServiceUtil.openServiceSettingMenu(this);

		if (helpNotificationAccessDialog != null) {
			helpNotificationAccessDialog.hide();
		}

	}

	private boolean isPaired() {
		return ServerFacade.get.isPaired();
	}

	/**
	 * The code shown afterwards is the stored dynamicCode; the returned PairCode is not read.
	 */
	private void reuseCode(boolean reuse) {
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setTitle(getString(com.ixlador.basic.R.string.progress_reuse_title));
		progress.setMessage(getString(com.ixlador.basic.R.string.progress_reuse_message));
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		ServerFacade.get.update(null, null, null, null, getDeviceAccountMail());
		ServerFacade.get.reusePair(new DefaultAsyncCallback<PairCode>(this, progress) {
			public void defaultOnSuccess(PairCode outputObject) {
				runOnUiThread(new Runnable() {

					public void run() {
						showDevicePairCode();
					}
				});

			}
		});
	}

	private void initCreditAlert() {
		TextView message = new TextView(this);
		SpannableString s = new SpannableString(format(com.ixlador.basic.R.string.credits));
		Linkify.addLinks(s, Linkify.EMAIL_ADDRESSES);
		message.setText(s);
		message.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Shown by NotificationReceiver when the test notification comes back; the OK button only
	 * closes it.
	 */
	private void initTestAlert() {
		testAlertDialog = new AlertDialog.Builder(this).create();
		testAlertDialog
		.setTitle(com.ixlador.basic.R.string.test_title);
		testAlertDialog.setMessage(format(com.ixlador.basic.R.string.test_message));
		testAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				format(android.R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
	}

	private void initCodeAlert() {
		codeAlertDialog = new AlertDialog.Builder(this).create();

		codeAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, format(com.ixlador.basic.R.string.codes_get_chrome_app),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// On success it shows a toast naming the same account address that
				// getDeviceAccountMail sends to the server.
				ServerFacade.get.resendEmail(new DefaultAsyncCallback<Void>(MainActivity.this) {
					@Override
					public void defaultOnSuccess(Void object) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(MainActivity.this, getString(com.ixlador.basic.R.string.resent_mail_success, getDeviceAccountMail()), Toast.LENGTH_SHORT).show();
								
							}
						});
					}
				});
			}
		});

		timerUpdater = new TimerUpdater(this, codeAlertDialog, webClientInfoRepository);
	}

	/**
	 * A new dialog is built on every call; doPair's flag limits it to one showing.
	 */
	private void showAndroid41xBugInfoDialog() {
		additionalInfoDialog = new AlertDialog.Builder(this).create();
		additionalInfoDialog
		.setTitle(com.ixlador.basic.R.string.android41x_issue_dialog_title);
		additionalInfoDialog.setMessage(format(com.ixlador.basic.R.string.android41x_issue_dialog_text));
		additionalInfoDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				format(com.ixlador.basic.R.string.android41x_issue_dialog_ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		additionalInfoDialog.show();
	}

	/**
	 * Reads the flag with default true, so a fresh install returns true. It then stores false
	 * synchronously with commit, so every later call returns false.
	 */
	private boolean isFirstRun() {
		boolean isfirstRun = getSharedPreferences(
				"PUSHLINE_RUN_PREFERENCE",
				Context.MODE_PRIVATE).getBoolean(
						"isPushlineFirstRun", true);
		if (isfirstRun) {
			getSharedPreferences("PUSHLINE_RUN_PREFERENCE",
					Context.MODE_PRIVATE)
					.edit()
					.putBoolean(
							"isPushlineFirstRun",
							false).commit();
		}
		return isfirstRun;
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these
	 * repositories exist for every lifecycle method.
	 */
	private WebClientInfoRepository webClientInfoRepository = new WebClientInfoRepositoryImpl(this);
	private RemotePhoneControlSettingRepository remotePhoneControlSettingRepository = new CachedRemotePhoneControlSettingRepository(
			this);
	private SSLSettingRespository sslSettingRepository = new SSLSettingRepositoryImpl(this);
	private PairingRepository pairingRepository = new FilePairingRepository(this);
	private MainActivityStatusImageController mainActivityStatusImageController;
	/**
	 * Set only on a first run; doPair reads it and clears it.
	 */
	private boolean showAlertOnApi16;
	/**
	 * Logs the "gcm" extra when present; broadcastMessage keeps only the last value.
	 */
	private BroadcastReceiver gcmReceiver = new BroadcastReceiver() {

		private String broadcastMessage;

		@Override
		public void onReceive(Context context, Intent intent) {
			broadcastMessage = intent.getExtras().getString("gcm");
			if (broadcastMessage != null) {
				Log.d(TAG, broadcastMessage);
			}
		}
	};
	private IntentFilter gcmFilter;
	private static final String ACTION = "com.ixlador.NOTIFICATION_LISTENER_EXAMPLE";
	/**
	 * Registered through LocalBroadcastManager, so only broadcasts sent inside this process reach
	 * afterNotificationAccessReceiver.
	 */
	public static final String AFTER_NOTIFICATION_ACCESS_ACTION = "com.ixlador.AFTER_NOTIFICATION_ACCESS";

	private AlertDialog helpNotificationAccessDialog;

	/**
	 * Shows the formatted version in the main layout's version_number view.
	 */
	private void showVersion() {
		TextView versionText = (TextView)findViewById(com.ixlador.basic.R.id.version_number);
		versionText.setText(VersionUtil.getFormattedVersion(this));
	}

	/**
	 * Shows the dialog only if it exists and is not already visible.
	 */
	private void showHelpDialog() {
		if (helpNotificationAccessDialog != null) {
			if (!helpNotificationAccessDialog.isShowing()) {
				helpNotificationAccessDialog.show();
			}
		}
		// Buttons are styled after show, because AlertDialog.getButton returns null until the
		// dialog has been created.
		if (helpNotificationAccessDialog != null) {
			Button btn = helpNotificationAccessDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			btn.setBackgroundColor(Colors.BLUE);
			btn = helpNotificationAccessDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			btn.setTextColor(Color.GRAY);
		}
	}

	// Brings this activity back and continues pairing once notification access was granted
	private BroadcastReceiver afterNotificationAccessReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// NEW_TASK is needed because the context here is not necessarily an activity.
			// CLEAR_TOP with SINGLE_TOP brings back the existing instance instead of stacking a
			// new one.
			Intent i = new Intent();
			i.setClass(context, MainActivity.this.getClass());
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			context.startActivity(i);

			// Runs doPair again now that access has been granted. The service check inside it
			// decides whether pairing actually starts.
			doPair();
			if (helpNotificationAccessDialog != null) {
				helpNotificationAccessDialog.hide();
			}
		}
	};
	private IntentFilter afterNotificationAccessFilter;
	
	private PrivacyModeHelper privacyMode;
	private ContinuosClipboard continuosClipboard;
	
	public static String dynamicCode;

	private void registerAfterNotificationReceiver() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(afterNotificationAccessReceiver, afterNotificationAccessFilter);
	}


	private void unregisterAfterNotificationReceiver() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.unregisterReceiver(afterNotificationAccessReceiver);
	}

	/**
	 * Builds the dialog only once; later calls keep the first instance. The negative button has an
	 * empty handler, so it only closes the dialog.
	 */
	private void initHelpNotificationAccessDialog() {
		if (helpNotificationAccessDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Get the layout inflater
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflate and set the layout for the dialog
			View view =  inflater.inflate(com.ixlador.basic.R.layout.help_notificationaccess, 
									(ViewGroup) findViewById(com.ixlador.basic.R.id.layout_root));

			builder.setView(view);

			helpNotificationAccessDialog = builder.create();
			helpNotificationAccessDialog.setButton(DialogInterface.BUTTON_POSITIVE, format(com.ixlador.basic.R.string.step1_continue), 
					new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestAllowNotificationUserAction();
				}
			});
			helpNotificationAccessDialog.setButton(DialogInterface.BUTTON_NEGATIVE, format(com.ixlador.basic.R.string.step1_skip), 
					new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
	}

	@SuppressWarnings("unused")
	private void showBeforePurchaseDialog(DialogInterface.OnClickListener onClickListener) {
		if (beforePurchase == null) {
			beforePurchase = new AlertDialog.Builder(this).create();
			beforePurchase
			.setTitle(com.ixlador.basic.R.string.before_purchase_msg_title);
			beforePurchase.setMessage(format(com.ixlador.basic.R.string.before_purchase_msg_text));
			beforePurchase.setButton(DialogInterface.BUTTON_NEGATIVE,
					format(com.ixlador.basic.R.string.before_purchase_msg_cancel),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}
		beforePurchase.setButton(DialogInterface.BUTTON_POSITIVE,
				format(com.ixlador.basic.R.string.before_purchase_msg_ok),
				onClickListener);
		beforePurchase.show();
	}


	/**
	 * Shows the test alert when the test notification is received.
	 */
	class NotificationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String notificationEvent = intent.getStringExtra(Constants.NOTIFICATION_EVENT);
			if (isTestNotification(notificationEvent)) {
				confirmThatAllIsOk();
			}
		}

		private boolean isTestNotification(String notificationEvent) {
			// The event text must equal the test string plus one newline exactly. If
			// test_notification_text is "Hi", only "Hi\n" matches; null or any other text is
			// ignored.
			return notificationEvent != null && notificationEvent.equals(getString(com.ixlador.basic.R.string.test_notification_text)+"\n");
		}


		private void confirmThatAllIsOk() {
			testAlertDialog.show();
		}

	}

	/**
	 * Posts to the UI thread so server callbacks can call it. The service check comes first: with
	 * access missing the button is red even if paired, paired gives blue, and the default is
	 * green.
	 */
	public void handlePairButtonStyle() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FButton btnListNotify = (FButton)findViewById(com.ixlador.basic.R.id.btnListNotify);
				int buttonColor = Colors.GREEN;
				int messageResId = com.ixlador.basic.R.string.initial_pair_message;
				if (!NLServiceUtil.isRunning(MainActivity.this)) {
					buttonColor = Colors.RED;
					messageResId = com.ixlador.basic.R.string.allow_notification_service;
				} else if (isPaired()) {
					buttonColor = Colors.BLUE;
					messageResId = com.ixlador.basic.R.string.normal_pair_message;
				}
				btnListNotify.setButtonColor(buttonColor);
				btnListNotify.setText(messageResId);
			}
		});
	}

	/**
	 * Items appear in the order they are added. Title items have null actions and act as section
	 * headers; toggle items take their current value read from the repository.
	 */
	private void buildSettingsMenu() {
		MenuSettingsBuilder menuSettingsBuilder = new MenuSettingsBuilder(this, mDrawerLayout, mDrawerList);
		menuSettingsBuilder.add(title(new SettingsMenuItem(
				"settings_application_list", str(com.ixlador.basic.R.string.settings_application_notification), null)));
		menuSettingsBuilder.add(new SettingsMenuItem(
				"settings_application_list", str(com.ixlador.basic.R.string.settings_application_list), new ApplicationListSettingAction(this)));
		menuSettingsBuilder.add(new SettingsMenuItem(
				"settings_test_notification", str(com.ixlador.basic.R.string.settings_test_notification), new TestNotificationSettingAction(this)));
		menuSettingsBuilder.add(new SettingsMenuItem(
				"settings_allow_notification", str(com.ixlador.basic.R.string.settings_allow_notification), new AllowNotificationSettingAction(this)));
		
		menuSettingsBuilder.add(title(new SettingsMenuItem(
				"settings_application_list", str(com.ixlador.basic.R.string.settings_application_remote), null)));
		
		menuSettingsBuilder.add(new SettingsMenuItem(
				"settings_toggle_remote_controll", str(com.ixlador.basic.R.string.settings_toggle_remote_controll), 
				remotePhoneControlSettingRepository.read(),
				new ToggleRemoteControllSettingAction(this, remotePhoneControlSettingRepository)
				));
		
		menuSettingsBuilder.add(new SettingsMenuItem(
				"settings_allow_notification", str(com.ixlador.basic.R.string.settings_toggle_ssl), 
				sslSettingRepository.read(),
				new SSLSettingAction(this, sslSettingRepository)
				));
		
		menuSettingsBuilder.add(title(new SettingsMenuItem(
				"settings_application_list", str(com.ixlador.basic.R.string.settings_application_general), null)));
		menuSettingsBuilder.add(new SettingsMenuItem(
				"settings_reset_application_data", str(com.ixlador.basic.R.string.settings_reset_application_data),
				new ResetApplicationDataSettingAction(pairingRepository, this))
				);
		
		// On API 16 or lower an extra section is added. Its second item appears only when
		// isSamsungPhoneWithTTS finds the package.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			// additional options for Android 4.1.x and older
			menuSettingsBuilder.add(title(new SettingsMenuItem(
					"android_41x_additional_configuration", str(com.ixlador.basic.R.string.android41xAdditionalConfiguration), null)));
			menuSettingsBuilder.add(new SettingsMenuItem(
					"settings_google_tts", str(com.ixlador.basic.R.string.settings_google_tts), new ToggleGoogleTTSAction(this)));
			if (isSamsungPhoneWithTTS(this)) {
				menuSettingsBuilder.add(new SettingsMenuItem(
						"settings_samsung_tts", str(com.ixlador.basic.R.string.settings_samsung_tts), new ToggleSamsungTTSAction(this)));
			}

		}
		
		menuSettingsBuilder.add(title(new SettingsMenuItem(
				"settings_help", str(com.ixlador.basic.R.string.settings_help), null)));
		menuSettingsBuilder.add(new SettingsMenuItem(
				"settings_faq", str(com.ixlador.basic.R.string.settings_faq), new ShowFaqAction(this)));
		
		// Builds the menu once, after all items are added.
		menuSettingsBuilder.buildSettingsString();
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, so the result is
	 * true only when it is installed.
	 */
	public static boolean isSamsungPhoneWithTTS(Context context) {
		boolean isSamsungPhone = false;
		try {
			context.getPackageManager().getApplicationInfo(
					"com.samsung.SMT", 0);
			isSamsungPhone = true;
		} catch (PackageManager.NameNotFoundException e) {
			isSamsungPhone = false;
		}
		return isSamsungPhone;
	}

	/**
	 * Marks the item as a header and returns it, so it can wrap a constructor inline.
	 */
	private SettingsMenuItem title(SettingsMenuItem settingsMenuItem) {
		settingsMenuItem.setIsTitle(true);
		return settingsMenuItem;
	}

	private String str(int resId) {
		return getString(resId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The two custom items are always reported as handled. Other items go first to the drawer
		// toggle, which consumes the home button, and then to the superclass.
		boolean handled = true;
		int itemId = item.getItemId();
		if (itemId == com.ixlador.basic.R.id.action_privacy_mode) {
			enablingPrivacyMode(item);
		} else if (itemId == com.ixlador.basic.R.id.action_continuous_clipboard) {
			enablicContinousClipboard(item);
		} else if (!mDrawerToggle.onOptionsItemSelected(item)) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	private void enablingPrivacyMode(MenuItem item) {
		boolean enabled = privacyMode.toggle(this);
		setPrivacyModeIcon(item, enabled);
	}
	
	private void setPrivacyModeIcon(MenuItem item, boolean enabled) {
		if (enabled) {
			item.setIcon(com.ixlador.basic.R.drawable.ic_eye_enabled);
		} else {
			item.setIcon(com.ixlador.basic.R.drawable.ic_eye);
		}
	}
	
	/**
	 * On API 18 exactly, the toggle is refused with a toast and the icon is left unchanged.
	 */
	private void enablicContinousClipboard(MenuItem item) {
		
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
		    Toast.makeText(this, getText(com.ixlador.basic.R.string.continuos_clipboard_on_jelly_bean_mr2), Toast.LENGTH_LONG).show();    
		} else {
			boolean enabled = continuosClipboard.toggle(this);
			setContinousClipboardIcon(item, enabled);
		}
	}
	
	private void setContinousClipboardIcon(MenuItem item, boolean enabled) {
		if (enabled) {
			item.setIcon(com.ixlador.basic.R.drawable.ic_action_copy_enabled);
		} else {
			item.setIcon(com.ixlador.basic.R.drawable.ic_action_copy);
		}
	}

	@Override
	protected void onPause() {
		// Balances the two registerReceiver calls in onResume.
		unregisterReceiver(nReceiver);
		unregisterReceiver(gcmReceiver);
		super.onPause();
		MainActivityStatus.paused  = true;
	}

	@Override
	protected void onResume() {
		// Reaching onResume means the user is back from settings, so the after-access receiver is
		// dropped. The button is restyled because access may have changed meanwhile.
		unregisterAfterNotificationReceiver();

		handlePairButtonStyle();
		super.onResume();
		registerReceiver(nReceiver, nFilter);
		registerReceiver(gcmReceiver, gcmFilter);
		mainActivityStatusImageController.updateStatusImages();
		MainActivityStatus.paused = false;
	}

	/**
	 * The message starts with "--:--" as the countdown text until TimerUpdater, given the same
	 * formatted code, updates the dialog.
	 */
	private void showDevicePairCode( ) {
		DynamicCodeMessage dynamicCodeMessage = new DynamicCodeMessage(this, webClientInfoRepository);
		String message = dynamicCodeMessage.formatDynamicCode(dynamicCode);
		CharSequence codeMessage = dynamicCodeMessage.getMessage(message, "--:--");
		codeAlertDialog.setMessage(codeMessage);
		timerUpdater.updateDynamicCode(message);

		codeAlertDialog.show();

		startTimerUpdate();


	}

	private void startTimerUpdate() {

		// Only the first call starts a thread; every call then resets the elapsed time.
		if (timerUpdaterThread==null) {
			timerUpdater.resetElapsedTime();
			timerUpdaterThread = new Thread(timerUpdater);
			timerUpdaterThread.start();
		}
		timerUpdater.resetElapsedTime();// restart the countdown for the shown code

	}
	

	/**
	 * Returns the first account name that matches the e-mail pattern, or "" when no account
	 * matches.
	 */
	private String getDeviceAccountMail() {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS; 
		AccountManager accountManager = AccountManager.get(this); 
		Account[] accounts = accountManager.getAccounts();
		String possibleEmail = "";
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				possibleEmail = account.name;
				break;
			}
		}
		return possibleEmail;
	}
	
	/**
	 * Applies String.format even when no args are given, so such resource text may use only %% and
	 * %n. A bare %s with no args throws MissingFormatArgumentException.
	 */
	private String format(int id, Object...args) {
		return String.format(getResources().getString(id), args);
	}
	
	
	public String shortUUID() {
	    UUID uuid = UUID.randomUUID();
	    return compressCode(uuid.toString());
	}

	/**
	 * getLong reads the first eight bytes of the UUID text, which are its first eight lowercase
	 * hex digits. Every such byte is below 0x80, so the long is positive and the base-36 string
	 * has no minus sign.
	 */
	private String compressCode(String code) {
		long longCode = ByteBuffer.wrap(code.getBytes()).getLong();
		return Long.toString(longCode, Character.MAX_RADIX);
	}
	
	/**
	 * Delegates to the initializer created in onCreate, so calling it earlier throws
	 * NullPointerException.
	 */
	public String deviceId() {
		return applicationInitializer.deviceId();
	}
}
