/*
 * Generic multi-select list screen. A subclass supplies the adapter, the comparator and loadData.
 * Entries come either from a network request, where they are sorted and appended, or from direct
 * calls. Tapping an entry toggles it, clearing the other selections first in single-choice mode.
 * The menu selects or clears the displayed entries, and the search view filters through the
 * adapter. Preselection comes from entry ids in the intent, or after recreation from the saved
 * selected entries, and markPreselectedEntries reapplies it after each load; the action bar
 * subtitle always shows the selected count.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.android.volley.NetworkError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivityErrorHandlingOnly;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * WebServiceResponseType is the class the request deserialises into, ListEntryType is a row, and
 * ComparatorType orders the rows after a network load.
 */
public abstract class AbstractSelectActivity<WebServiceResponseType,
				ListEntryType extends INamedEntity, ComparatorType extends Comparator<? super ListEntryType>> extends
		EventBusActivityErrorHandlingOnly {

	private String searchString = null;
	private AbstractSelectAdapter<ListEntryType> adapter;
	private ComparatorType comparator;
	/**
	 * Intent extra holding Integer ids, matched against each entry's getId.
	 */
	public static final String PRESELECTED_ENTRY_IDS = "PRESELECTED_ENTRY_IDS";
	/**
	 * Filled only from saved state. When it is empty, the intent ids decide the preselection
	 * instead.
	 */
	protected ArrayList<ListEntryType> preSelectedEntriesFromIntent = new ArrayList<>();
	protected ArrayList<Integer> preSelectedEntryIdsFromIntent = new ArrayList<>();


	/**
	 * if true, selecting an entry first clears all other selections
	 */
	private boolean singleChoice = false;


	//setup list for the drivers to be displayed
	private ArrayList<ListEntryType> list = new ArrayList<>();
	/**
	 * Tag and code passed to the network error dialog.
	 */
	static public String TAG_NETWORK_ERROR = "connection_error";
	static public int TAG_NETWORK_ERROR_CODE = 100;
	private static final String SEARCH_STRING = "SEARCH_STRING";
	private static final String SELECTED_ARRAY_LIST = "SELECTED_ARRAY_LIST";

	@Override protected void setRefreshActionButtonState(boolean refreshing) {

	}


	public ListView getListView() {
		return (ListView)findViewById(android.R.id.list);
	}

	/**
	 * Menu resource, set in onCreate and inflated later in onCreateOptionsMenu.
	 */
	private int menu;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation the saved selection replaces the intent ids. If the bundle holds no list,
		// the field becomes null and markPreselectedEntries then leaves every selection unchanged.
		if (savedInstanceState != null) {
			searchString = savedInstanceState.getString(SEARCH_STRING, null);

			preSelectedEntriesFromIntent = savedInstanceState.getParcelableArrayList(SELECTED_ARRAY_LIST);
		} else if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra(PRESELECTED_ENTRY_IDS)) {
				preSelectedEntryIdsFromIntent
						= getIntent().getExtras().getIntegerArrayList(PRESELECTED_ENTRY_IDS);
			}
		}

		// Built before loadData, because the response handler sorts with the comparator and fills
		// the adapter.
		adapter = constructAdapter();
		comparator = constructComparator();
		setTitleCount(0);
		menu = R.menu.vehicle_select;

		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener((parent, view, position, id) -> {
			ListEntryType listEntry = adapter.getItem(position);

			// The other entries are cleared only when turning an entry on, so tapping a selected
			// entry just deselects it. uncheckAll clears only the displayed, filtered entries.
			if (!listEntry.isSelected() && singleChoice) {
				uncheckAll();
			}

			listEntry.setSelected(!listEntry.isSelected());
			adapter.notifyDataSetChanged();
			changeTitle();

		});
		changeTitle();

		loadData();

	}

	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}


	/**
	 * Counts selections in the adapter's full list, including entries hidden by the current
	 * filter.
	 */
	protected int countEntries() {
		return getAllSelected().size();
	}


	private void changeTitle() {
		setTitleCount(countEntries());
	}


	private void setTitleCount(int countEntries) {
		if (getSupportActionBar() != null) {
			// Shows the count followed by the selected string, e.g. 2 gives "2 " plus that text.
			getSupportActionBar().setSubtitle(countEntries + " " + getString(R.string.selected));
		}
	}


	/**
	 * New entries go to the front of the backing list but to the end of the adapter.
	 * markPreselectedEntries then resets every entry's flag from the preselection.
	 */
	public void addToList(ArrayList<? extends ListEntryType> listEntries) {
		list.addAll(0, listEntries);
		adapter.addAll(listEntries);
		adapter.notifyDataSetChanged();
		markPreselectedEntries();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(this.menu, menu);

		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		if (null != searchManager) {
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		}
		// Submitting only hides the keyboard. Each text change stores the query, so it survives
		// recreation, and filters the adapter.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				hideKeyboard(searchView);
				return true;
			}


			@Override
			public boolean onQueryTextChange(String newText) {
				LogEx.v("Search:" + newText);
				searchString = newText;
				getAdapter().getFilter().filter(newText);
				return false;
			}
		});

		// Reopens the search view with the saved query, submitting it so the filter is applied
		// again.
		if (searchString != null && searchString.length() > 0) {
			searchView.setIconified(false);
			searchView.setQuery(searchString, true);
		}

		searchView.setQueryHint(this.getResources().getString(R.string.search));
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Only the entries passing the current filter are selected.
		if (id == R.id.action_all) {
			this.adapter.checkAll();
			for (ListEntryType listEntry : adapter.getAllDisplayed()) {
				listEntry.setSelected(true);
			}
			changeTitle();
			return true;
		} else if (id == R.id.action_clear_all) {
			uncheckAll();
			return true;
		} else if (id == R.id.action_finish) {
			onFinishPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	private void uncheckAll() {
		this.adapter.uncheckAll();
		changeTitle();
	}


	protected abstract void onFinishPressed();


	/**
	 * Walks the adapter's full list, so selections hidden by a filter are counted and saved.
	 */
	public final ArrayList<ListEntryType> getAllSelected() {
		ArrayList<ListEntryType> result = new ArrayList<>();

		for (ListEntryType entry : this.adapter.getAll()) {
			if (entry.isSelected()) {
				result.add(entry);
			}
		}
		return result;
	}


	private void hideKeyboard(View view) {
		InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (in != null) {
			in.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}


	public abstract void loadData();


	/**
	 * load data from network
	 *
	 * @param url
	 * 		the request URL
	 * @param cls
	 * 		the class of the response
	 */
	public void loadData(String url, Class<WebServiceResponseType> cls) {
		// create request
		GsonRequestWithTokenAuth<WebServiceResponseType> gsonRequest = new GsonRequestWithTokenAuth<WebServiceResponseType>(
				url, cls, response -> {

			// A null response changes nothing.
			if (response != null) {

				// The response is either a wrapper whose getData is the list or a bare ArrayList.
				// Any other type leaves the list as it was; the casts are unchecked.
				if (response instanceof WebServiceResponse) {
					this.list = (ArrayList<ListEntryType>) ((WebServiceResponse) response).getData();
				} else if (response instanceof ArrayList<?>) {
					this.list = (ArrayList<ListEntryType>) response;

				}

				if (this.list == null) { return; }

				// Sorted with the subclass comparator, then appended to whatever the adapter
				// already holds.
				Collections.sort(this.list, this.comparator);

				this.adapter.addAll(this.list);
				this.adapter.notifyDataSetChanged();

				// mark all selected ones
				markPreselectedEntries();

			}
		}, error -> {
			// The dialog appears only while the activity is visible, and always shows a generic
			// NetworkError whatever the actual failure was. Failures to show it are only logged.
			if (isActivityVisible()) {
				try {
					VolleyErrorDialogFragment
							.showErrorDialogFragment(new NetworkError(), TAG_NETWORK_ERROR_CODE, null, this,
									TAG_NETWORK_ERROR, getSupportFragmentManager());
					LogEx.v("Errordialog show");
				} catch (Exception e) {
					LogEx.e(e);

				}
			}


		});

		// Queued on the application-wide request queue under a fixed tag.
		ObvitixPortalApplication.getInstance().addToRequestQueue(gsonRequest, "LOAD_DRIVERS_FOR_USER");

	}


	/**
	 * Unlike the network path, this replaces the adapter content and does not sort;
	 * markPreselectedEntries triggers the refresh.
	 */
	public void onEntriesLoaded(ArrayList<ListEntryType> listEntries) {
		list = listEntries;
		adapter.clear();
		adapter.addAll(list);
		markPreselectedEntries();
	}


	@Override protected void onSaveInstanceState(Bundle outState) {
		// Saving the selected entries requires them to be Parcelable. On recreation they take
		// precedence over the intent ids.
		outState.putParcelableArrayList(SELECTED_ARRAY_LIST, getAllSelected());
		outState.putString(SEARCH_STRING, searchString);
		super.onSaveInstanceState(outState);
	}


	public void markPreselectedEntries() {
		// Ids are used only when no saved entries exist and at least one id was passed. For
		// example, ids [4, 7] select the entries whose getId equals 4 or 7 and clear all others;
		// otherwise entries are matched with equals against the saved list.
		if (preSelectedEntriesFromIntent != null && preSelectedEntriesFromIntent.size() == 0
				&& preSelectedEntryIdsFromIntent != null && preSelectedEntryIdsFromIntent.size() > 0) {
			for (ListEntryType listEntry : getAdapter().getAll()) {
				listEntry.setSelected(preSelectedEntryIdsFromIntent.contains(listEntry.getId()));
			}
		} else if (preSelectedEntriesFromIntent != null) {
			for (ListEntryType listEntry : getAdapter().getAll()) {
				boolean contained = false;
				for (ListEntryType selectedEntry : preSelectedEntriesFromIntent) {
					if (selectedEntry.equals(listEntry)) {
						contained = true;
						break;
					}
				}
				listEntry.setSelected(contained);
			}

		}
		getAdapter().notifyDataSetChanged();
		changeTitle();

	}


	public AbstractSelectAdapter<ListEntryType> getAdapter() {
		return adapter;
	}


	public ComparatorType getComparator() {
		return comparator;
	}


	public abstract AbstractSelectAdapter<ListEntryType> constructAdapter();


	public abstract ComparatorType constructComparator();

}
