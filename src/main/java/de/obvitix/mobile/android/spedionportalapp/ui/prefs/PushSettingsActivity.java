/*
 * Lets the user edit the server-side push notification filter: allowed message categories, vehicle
 * groups, weekday/time windows and a global on/off switch. The screen asks the server for the
 * config, receives the answer as an event bus event, and stores it in the view model's configModel
 * and config LiveData. The config observer then redraws every control through configChanged. Edits
 * either go through view model setters or change the adapter's time definitions in place and set
 * unsavedChanges. Saving runs through the view model and reports back via
 * saveResponse/errorResponse. All dialog results come back through the listener interfaces and are
 * told apart by fragment tag.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.base.portal.ui.undo.UndoBarController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityPushSettingsBinding;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PortalAppPushMessageFilterConfig;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PortalAppPushMessageFilterConfigResponse;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PortalAppPushMessageFilterConfigSaveResponse;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.TimeDefinition;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.TimeDefinitionWithListPosition;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.TimeSpan;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.service.push.PushMessageService;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectVehicleGroupActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.device.NotificationHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.device.PermissionHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.ViewDisableHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.MultipleChoiceDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.MultipleChoiceDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.TimePickerDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushSettingsActivity extends EventBusActivity implements MultipleChoiceDialogFragmentListener, TimeDefinitionAdapter.IEntryInteractionListener, TimePickerDialogFragment.IOnTimePickedListener, UndoBarController.UndoListener, YesNoDialogFragmentListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Fragment tags used when showing dialogs; the shared
	 * onPositiveClick/onNegativeClick/onTimePicked callbacks branch on them to know which dialog
	 * answered.
	 */
	private static final String TAG_PUSH_CATEGORIES = "TAG_PUSH_CATEGORIES";
	private static final String TAG_WEEKDAYS = "TAG_WEEKDAYS";
	private static final String TAG_UNSAVED_CHANGES = "TAG_UNSAVED_CHANGES";
	private static final String TAG_TIME_PICKER_START = "TAG_TIME_PICKER_START";
	private static final String TAG_TIME_PICKER_END = "TAG_TIME_PICKER_END";
	private static final String TAG_REQUEST_ERROR = "TAG_REQUEST_ERROR";
	private static final String TAG_SAVE_ERROR = "TAG_SAVE_ERROR";

	/**
	 * Checked in onActivityResult to recognise the result of SelectVehicleGroupActivity.
	 */
	private static final int REQUEST_CODE_VEHICLE_GROUPS = 8743;

	/**
	 * Bundle key that carries the adapter position through dialog extras, so the dialog callback
	 * knows which time definition row to change.
	 */
	private static final String EXTRA_TIME_DEFINITION_POSITION = "EXTRA_TIME_DEFINITION_POSITION";

	private UndoBarController undoBarController;

	private ActivityPushSettingsBinding binding;
	// Assigned only by the committed ButterKnife binder, which nothing runs; the views are read
	// through binding.
	de.obvitix.mobile.android.spedionportalapp.utils.ui.TitleSubtitleView pushCategories, pushVehicleGroups, pushTimerange;
	RecyclerView recyclerView;
	View undoBar;
	android.view.ViewGroup settingsContainer;
	android.widget.Switch switchPushNotification;

	private RefreshActionbarButtonController refreshActionbarButtonController;

	/**
	 * Obtained from ViewModelProvider so it outlives configuration changes;
	 * loadConfigFromServerIfNotAvailable relies on this to skip a reload when configModel is
	 * already filled.
	 */
	PushSettingsViewModel pushSettingsViewModel;

	/**
	 * Built with this activity as listener at field initialisation; onStart sets the listener
	 * again on every start.
	 */
	TimeDefinitionAdapter timeDefinitionAdapter = new TimeDefinitionAdapter(this);

	/**
	 * Weekday labels in Monday-first order; index i of a weekday dialog selection is passed to
	 * setWeekdaysMondayBased, so this order must stay Monday to Sunday.
	 */
	private String[] selectableWeekdays;

	/**
	 * Enabled from creation and also invoked for the action bar home button, so both routes go
	 * through the unsaved-changes check; the dialog's Yes saves, No discards by finishing.
	 */
	private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			LogEx.d("back");
			if(pushSettingsViewModel.unsavedChanges) {
				YesNoDialogFragment dlg = YesNoDialogFragment.newInstance(123, R.string.lbl_vehicle_group_unsaved_changes_title, R.string.unsaved_changes_text, R.string.lbl_vehicle_group_unsaved_changes_save, R.string.lbl_vehicle_group_unsaved_changes_drop, null);
				dlg.show(getSupportFragmentManager(), TAG_UNSAVED_CHANGES);
			} else {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Index 0 is Monday and index 6 is Sunday, matching the Monday-based weekday arrays of
		// TimeDefinition.
		selectableWeekdays = new String[] {
			getString(R.string.monday),
			getString(R.string.tuesday),
			getString(R.string.wednesday),
			getString(R.string.thursday),
			getString(R.string.friday),
			getString(R.string.saturday),
			getString(R.string.sunday),
		};

		super.onCreate(savedInstanceState);

		binding = ActivityPushSettingsBinding.inflate(getLayoutInflater());

		displayHomeAsUpIsEnabled();

		setContentView(binding.getRoot());

		// Registered with the activity as lifecycle owner, so the callback is only active while
		// the activity is alive.
		getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

		// controls stay disabled until the config has been loaded
		ViewDisableHelper.disableEnableControls(false, binding.container);

		pushSettingsViewModel = new ViewModelProvider(this).get(PushSettingsViewModel.class);

		// Every new config value redraws all controls; setting the same object again also redraws
		// them.
		pushSettingsViewModel.config.observe(this, config -> configChanged(config));

		// A save result arrives here instead of through the event bus; failures open an error
		// dialog tagged TAG_SAVE_ERROR whose positive button retries the save.
		pushSettingsViewModel.saveResponse.observe(this, this::onMessageReceived);
		pushSettingsViewModel.errorResponse.observe(this, this::onVolleyErrorOnSave);

		initOnClickListeners();

		// Fetches only when no model is held yet, so a recreated activity reuses the data already
		// in the view model.
		loadConfigFromServerIfNotAvailable();

		binding.timeList.setAdapter(timeDefinitionAdapter);

		LinearLayoutManager llm = new LinearLayoutManager(this);
		binding.timeList.setLayoutManager(llm);

		RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(binding.timeList.getContext(),
																			   llm.getOrientation());
		binding.timeList.addItemDecoration(itemDecoration);

		undoBarController = new UndoBarController(binding.undobar, this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// setChecked in configChanged also triggers this listener whenever the checked state
		// actually changes, which writes the value back to the view model and registers or
		// unregisters push.
		binding.switchPushNotifications.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume so that after the user grants the permission in system settings
		// and returns, the warning disappears; below Android 13 there is no runtime notification
		// permission and the warning is always hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if(!PermissionHelper.hasNotificationPermission(this)) {
				binding.notificationWarning.setVisibility(View.VISIBLE);
				binding.btnNotificationSettings.setOnClickListener(v -> {
					final String packageName = getApplicationContext().getPackageName();
					final Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", packageName, null));
					// Needed because the settings screen is started from the application context
					// rather than from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(intent);
				});
			} else {
				binding.notificationWarning.setVisibility(View.GONE);
			}
		} else {
			binding.notificationWarning.setVisibility(View.GONE);
		}
	}

	private void onVolleyErrorOnSave(VolleyError volleyError) {
		// Errors from saving; the TAG_SAVE_ERROR tag makes a positive answer retry the save.
		VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 123, null, this, TAG_SAVE_ERROR, getSupportFragmentManager());
	}

	private void onRequestVolleyErrorOnSave(VolleyError volleyError) {
		// Used for failed config loads; the TAG_REQUEST_ERROR tag makes a positive answer start a
		// refresh.
		VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 123, null, this, TAG_REQUEST_ERROR, getSupportFragmentManager());
	}

	private void loadConfigFromServerIfNotAvailable() {
		// check if data is available
		if(pushSettingsViewModel.configModel.getValue() == null) {
			requestConfigFromServer();
		}
	}

	private void requestConfigFromServer() {
		// The answer is handled by the event bus subscriber onMessageReceived for
		// PortalAppPushMessageFilterConfigResponse.
		PortalAppPushMessageFilterConfigResponse.request(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		timeDefinitionAdapter.setListener(this);
	}

	/** restoring view from config */
	private void configChanged(PortalAppPushMessageFilterConfig config) {
		// While push is globally disabled, every control in the container except the switch stays disabled.
		ViewDisableHelper.disableEnableControls(config.enabled, binding.container);
		// Re-enables the switch after the container-wide disable above, so the user can always
		// turn push back on.
		binding.switchPushNotifications.setEnabled(true);

		// push categories
		String stringRepresentation = config.getAllowedTypesStringRepresentation(pushSettingsViewModel.configModel.getValue(), this);
		// Needs configModel for the translated type names, so configModel must be set before
		// config.
		binding.pushCategory.getSubTitleView().setText(stringRepresentation);


		// vehicle groups
		List<Integer> allowedVehicleGroups = config.getAllowedVehicleGroups();
		String vehicleGroupText;
		// Null means no vehicle group restriction; a list, even an empty one, shows its size, e.g.
		// three ids give the count text formatted with 3.
		if(allowedVehicleGroups == null) {
			vehicleGroupText = getString(R.string.push_selected_vehicle_groups_no_restriction);
		} else {
			vehicleGroupText = MessageFormat.format(getString(R.string.push_selected_vehicle_groups_count), allowedVehicleGroups.size());
		}
		binding.pushVehiclegroups.getSubTitleView().setText(vehicleGroupText);

		// push time
		List<TimeDefinition> timeDefinitions = config.getTimeDefinitionOrDefault();
		timeDefinitionAdapter.setTimeDefinitions(timeDefinitions);

		// globally enabled
		binding.switchPushNotifications.setChecked(config.enabled);

		// With no time windows the subtitle says push is always allowed; otherwise it is
		// INVISIBLE, keeping its space while the rows show the windows.
		if(timeDefinitions == null || timeDefinitions.size() == 0) {
			binding.pushTimerange.getSubTitleView().setText(R.string.push_time_restriction_always);
			binding.pushTimerange.getSubTitleView().setVisibility(View.VISIBLE);
		} else {
			binding.pushTimerange.getSubTitleView().setVisibility(View.INVISIBLE);
		}
	}

	private void initOnClickListeners() {
		binding.pushCategory.getTitleView().setText(R.string.push_categories);
		binding.pushCategory.setOnClickListener(v -> {
			// all translated types and the currently allowed ones
			String[] types = pushSettingsViewModel.configModel.getValue().tickerPushMessageTypesWithTranslation.values().toArray(new String[0]);
			Map<String, String> allowedTypes = pushSettingsViewModel.getConfig().getAllowedTypesOrDefault(pushSettingsViewModel.configModel.getValue());
			String[] allowedEntries = allowedTypes.values().toArray(new String[0]);

			MultipleChoiceDialogFragment dlg = MultipleChoiceDialogFragment.newInstance(types, allowedEntries, getString(R.string.push_categories_dialog_title));
			dlg.show(getSupportFragmentManager(), TAG_PUSH_CATEGORIES);
		});

		binding.pushVehiclegroups.getTitleView().setText(R.string.title_vehiclegroup_list);
		binding.pushVehiclegroups.setOnClickListener(v -> {
			Intent intent = new Intent(this, SelectVehicleGroupActivity.class);

			ArrayList<Integer> vehicleGroupIds = pushSettingsViewModel.getConfig().getAllowedVehicleGroups();
			// Null or empty restriction asks the selection screen to preselect all groups;
			// otherwise the stored ids are preselected.
			if(vehicleGroupIds == null || vehicleGroupIds.size() == 0) {
				intent.putExtra("PRESELECT_ALL_GROUP", true);
			} else {
				intent.putExtra("PRESELECTED_ENTRY_IDS", vehicleGroupIds);
			}

			startActivityForResult(intent, REQUEST_CODE_VEHICLE_GROUPS);
		});

		binding.pushTimerange.getTitleView().setText(R.string.push_time_restriction);
	}

	@Override
	public void onPositiveClick(String tag, boolean[] selection, List<String> selectedValues, Bundle extra) {
		// Index i of selection belongs to key i of the type map. Example: 4 types and selection
		// [true,false,true,true] give 3 keys, stored as a list; all 4 selected stores null,
		// meaning no category filter; none selected stores an empty list.
		if(tag.equals(TAG_PUSH_CATEGORIES)) {
			List<String> keys = new ArrayList<>(pushSettingsViewModel.configModel.getValue().tickerPushMessageTypesWithTranslation.keySet());
			LogEx.v("selected: " + Arrays.toString(selection));
			List<String> allowedKeys = new ArrayList<>();
			for (int i = 0; i < selection.length; i++) {
				if (selection[i]) {
					allowedKeys.add(keys.get(i));
				}
			}

			if(allowedKeys.size() == keys.size()) {
				// all selected => transmit null
				pushSettingsViewModel.setAllowedTypes(null);
			} else {
				pushSettingsViewModel.setAllowedTypes(allowedKeys);
			}
		} else if(tag.equals(TAG_WEEKDAYS)) {
			// Position written into the extras by onElementWeekdaysClicked; the item is changed in
			// place, so unsavedChanges is set here directly.
			int listPosition = extra.getInt(EXTRA_TIME_DEFINITION_POSITION);

			timeDefinitionAdapter.getItem(listPosition).setWeekdaysMondayBased(selection);

			timeDefinitionAdapter.notifyItemChanged(listPosition);

			pushSettingsViewModel.unsavedChanges = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled selections and other request codes are ignored.
		if(resultCode == RESULT_OK
			&& requestCode == REQUEST_CODE_VEHICLE_GROUPS) {

			// After the process was killed the view model is fresh and holds no model, so there is
			// nothing to edit and the screen closes.
			if(pushSettingsViewModel.configModel.getValue() == null) {
				LogEx.e("ViewModel null => Activity was killed in background");
				finish();
				return;
			}

			ArrayList parcelableArrayListExtra = data.getParcelableArrayListExtra(SelectVehicleGroupActivity.EXTRA_SELECTED_VEHICLE_GROUPS);

			pushSettingsViewModel.setAllowedVehicleGroups(parcelableArrayListExtra);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageReceived(PortalAppPushMessageFilterConfigResponse event) {
		if(event.getResponseCode() == WebserviceResponseCode.OK) {
			// configModel is set first because configChanged, fired by the config observer, reads
			// it for the category text.
			pushSettingsViewModel.configModel.setValue(event.getData().model);

			// config may be null
			if(event.getData().config != null) {
				pushSettingsViewModel.config.setValue(event.getData().config);
			}
		} else {
			LogEx.e("Received error: " + event.getErrorDesc());
			onRequestVolleyErrorOnSave(new VolleyError(event.getErrorDesc()));
		}
		// Stops the refresh spinner in both the success and the error branch.
		setRefreshActionButtonState(false);
	}

	public void onMessageReceived(PortalAppPushMessageFilterConfigSaveResponse event) {
		// Success closes the screen; failure only shows a toast and keeps the edits so the user
		// can retry.
		if(event.getData()) {
			Toast.makeText(this, getString(R.string.saved_successfully), Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void setRefreshActionButtonState(boolean refreshing) {
		// The controller only exists after onCreateOptionsMenu, so calls before the menu is built
		// do nothing.
		if (refreshActionbarButtonController != null) {
			refreshActionbarButtonController.setState(refreshing);
		}
	}

	public void onSaveButtonClick(View view) {
		// The outcome comes back through the saveResponse and errorResponse observers registered
		// in onCreate.
		pushSettingsViewModel.saveSettings(this);
	}

	@SuppressWarnings("UnusedParameters")
	public void onRefreshButtonCLick(View view) {
		// The spinner is stopped again by onMessageReceived for the config response or for
		// RequestNetworkError.
		setRefreshActionButtonState(true);
		requestConfigFromServer();
	}

	public void onAddTimeRestrictionClick(View view) {
		pushSettingsViewModel.addTimeRestriction();
		LogEx.v("size: " + timeDefinitionAdapter.timeDefinitions.size());
		// Position 0 is notified, so the new row shows at the top of the list.
		timeDefinitionAdapter.notifyItemInserted(0);
	}

	@Override
	public void onElementDeletedClicked(TimeDefinition timeDefinition, int listPosition) {
		// Deletion only happens while push is globally enabled; the token keeps the entry and its
		// old position so onUndo can put it back. notifyChanged runs in either case.
		if(pushSettingsViewModel.getConfig().enabled) {
			timeDefinitionAdapter.timeDefinitions.remove(timeDefinition);
			timeDefinitionAdapter.notifyItemRemoved(listPosition);

			undoBarController.showUndoBar(true, getString(R.string.push_deleted_entry), new TimeDefinitionWithListPosition(timeDefinition, listPosition));
		}


		pushSettingsViewModel.notifyChanged();
	}

	@Override
	public void onElementStartTimeClicked(TimeDefinition timeDefinition, int listPosition) {
		startTimePickerDialog(timeDefinition.getStart(), listPosition, TAG_TIME_PICKER_START);
	}

	@Override
	public void onElementEndTimeClicked(TimeDefinition timeDefinition, int listPosition) {
		startTimePickerDialog(timeDefinition.getEnd(), listPosition, TAG_TIME_PICKER_END);
	}

	private void startTimePickerDialog(TimeSpan timeSpan, int listPosition, String tag) {
		// Ignored while push is disabled; the tag tells onTimePicked whether start or end was
		// picked.
		if(pushSettingsViewModel.getConfig().enabled) {
			Bundle extra = new Bundle();

			extra.putInt(EXTRA_TIME_DEFINITION_POSITION, listPosition);

			TimePickerDialogFragment dlg = TimePickerDialogFragment.newInstance(timeSpan.getHours(), timeSpan.getMinutes(), extra);
			dlg.show(getSupportFragmentManager(), tag);
		}
	}

	@Override
	public void onElementWeekdaysClicked(TimeDefinition timeDefinition, int listPosition) {
		if(pushSettingsViewModel.getConfig().enabled) {
			Bundle extra = new Bundle();
			extra.putInt(EXTRA_TIME_DEFINITION_POSITION, listPosition);

			// the list position is handed back to onPositiveClick
			MultipleChoiceDialogFragment dlg = MultipleChoiceDialogFragment.newInstance(selectableWeekdays, timeDefinition.getSelectedWeekdays(), getString(R.string.push_select_weekday_dialog_title), extra);
			dlg.show(getSupportFragmentManager(), TAG_WEEKDAYS);
		}
	}

	@Override
	public void onTimePicked(String tag, int hour, int minutes, Bundle extra) {
		// Marked before the tag check, so an unknown tag still counts as a change without altering
		// the entry. Example: picking 7:30 stores TimeSpan(7, 30, 0), seconds always zero.
		pushSettingsViewModel.unsavedChanges = true;
		int listPosition = extra.getInt(EXTRA_TIME_DEFINITION_POSITION);

		TimeDefinition timeDefinition = timeDefinitionAdapter.getItem(listPosition);

		TimeSpan timeSpan = new TimeSpan(hour, minutes, 0);

		if(tag.equals(TAG_TIME_PICKER_START)) {
			timeDefinition.setStart(timeSpan);
		} else if(tag.equals(TAG_TIME_PICKER_END)) {
			timeDefinition.setEnd(timeSpan);
		}

		timeDefinitionAdapter.notifyItemChanged(listPosition);
	}

	@Override
	public void onUndo(Parcelable token) {
		TimeDefinitionWithListPosition timeDefinition = (TimeDefinitionWithListPosition) token;

		// Reinserts the entry at the position it had when it was deleted.
		timeDefinitionAdapter.timeDefinitions.add(timeDefinition.position, timeDefinition.timeDefinition);

		timeDefinitionAdapter.notifyItemInserted(timeDefinition.position);

		pushSettingsViewModel.notifyChanged();
	}

	@Override
	public void onPositiveClick(int requestCode, Bundle extra, String tag) {
		// The request code is ignored; only the tag decides. "connection_error" retries the config
		// load, the save and request error tags retry their action.
		if(tag.equals(TAG_UNSAVED_CHANGES)) {
			onSaveButtonClick(null);
		} else if(tag.equals("connection_error")) {
			requestConfigFromServer();
		} else if(tag.equals(TAG_SAVE_ERROR)) {
			onSaveButtonClick(null);
		} else if(tag.equals(TAG_REQUEST_ERROR)) {
			onRefreshButtonCLick(null);
		}
	}

	@Override
	public void onNegativeClick(int requestCode, Bundle extra, String tag) {
		// No on the unsaved-changes dialog discards the edits by closing; for the save and request
		// error dialogs a negative answer just closes the dialog.
		if(tag.equals(TAG_UNSAVED_CHANGES)) {
			finish();
		} else if(tag.equals("connection_error")) {
			finish();
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.push_settings, menu);

		// Binds the refresh item so setRefreshActionButtonState can swap it for a progress view.
		refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh,
				R.layout.actionbar_indeterminate_progress);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Routed through the back callback so the unsaved-changes prompt also applies to the
			// home button.
			backPressedCallback.handleOnBackPressed();
		} else if (itemId == R.id.action_save) {
			onSaveButtonClick(null);
			return true;
		} else if (itemId == R.id.action_refresh) {
			onRefreshButtonCLick(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageReceived(RequestNetworkError event) {
		setRefreshActionButtonState(false);
		// Unlike configChanged, this also disables the switch, so every control stays disabled
		// until a later successful load.
		ViewDisableHelper.disableEnableControls(false, binding.container);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		pushSettingsViewModel.setEnabled(isChecked);
		ViewDisableHelper.disableEnableControls(isChecked, binding.container);
		// keep the switch itself enabled
		binding.switchPushNotifications.setEnabled(true);

		// Enabling registers the push token and clears FCM error notifications once registration
		// completes; disabling unregisters push.
		if(pushSettingsViewModel.hasNotificationsEnabled()) {
			NotificationHelper.registerPushToken(task -> NotificationHelper.removeFCMErrorNotifications(this), null, this, null);
		} else {
			PushMessageService.unregisterPush(this);
		}
	}
}
