/*
 * Base activity for list screens that load items from a web service, show them in a filterable
 * adapter, and let the user search, refresh and pick an item. Subclasses supply the list view, the
 * adapter, the menu and the loading step. onCreate binds the adapter, the options menu wires up
 * refresh and search, and createLoadAllGsonRequest builds a request whose success callback sorts
 * the items and shows them. The progress controller exists only once the menu has been created, so
 * each use of it checks for null.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * P is the web service response, whose data is an ArrayList of Q items.
 */
public abstract class AbstractManagementActivity<P extends WebServiceResponse<ArrayList<Q>>, Q> extends EventBusActivity {

    private GenericVehicleDriverAdapter<Q> adapter;

    /**
     * Holds the last search text so a rebuilt options menu can restore the query.
     */
    private String searchString;
    private RefreshActionbarButtonController refreshActionbarButtonController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = constructAdapter();
        // getListView must already return a non-null ListView here, because the adapter and click
        // listener are attached right away.
        getListView().setAdapter(adapter);
        // The item at the clicked position is cast to Parcelable, so Q items must implement it or
        // the click throws ClassCastException.
        getListView().setOnItemClickListener((parent, view, position, id) -> onItemClicked((Parcelable)adapter.getItem(position)));
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuResourceId(), menu);

        refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The menu from getMenuResourceId must contain action_search with a SearchView action
        // view, or this line throws a NullPointerException.
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Dismiss keyboard
                hideKeyboard(searchView);
                // Returning true marks the submit as handled, so the SearchView runs no default
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                LogEx.v("Search:" + query);
                searchString = query;
                // The list is filtered on every keystroke, not only when the query is submitted.
                adapter.getFilter().filter(query);
                return false;
            }
        });

        // When the menu is rebuilt with a stored query such as "ab", the view is expanded and the
        // query set again, which filters the adapter once more.
        if (searchString != null && searchString.length() > 0) {
            searchView.setIconified(false);
            searchView.setQuery(searchString, true);
        }

        searchView.setQueryHint(getResources().getString(R.string.search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            refresh();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only builds the request, and the caller must still queue it; the progress state, the
     * disabled clicks and the cleared adapter take effect at once. Clicks are enabled again only
     * in loadResponseData.
     */
    public GsonRequestWithTokenAuth<P> createLoadAllGsonRequest(String url, Class<P> type, Comparator<? super Q> cmp) {
        // Start the progressbar animation
        if (refreshActionbarButtonController != null) {
            refreshActionbarButtonController.setState(true);
        }

        // Disable the ListView
        getListView().setClickable(false);

        // reset the adapter
        adapter.clear();

        return new GsonRequestWithTokenAuth<>(url, type,
                response -> {
                    if (response != null) {
                        loadResponseData(response, cmp);
                    }
                },
                error -> {
                    setRefreshActionButtonState(false);
                    // Show error dialog
                    VolleyErrorDialogFragment.showErrorDialogFragment(error, 100, null, this, "connection_error", getSupportFragmentManager());
                });
    }

    public void loadResponseData(P response, Comparator<? super Q> cmp) {
        if (adapter == null) {
            adapter = constructAdapter();
        }

        ArrayList<Q> vehicles = response.getData();
        // Sorts the response's own list in place; a null comparator sorts by natural order, which
        // requires Q to be Comparable.
        Collections.sort(vehicles, cmp);
        if (adapter != null) {
            // Clearing before addAll makes each load replace the shown items instead of appending
            // to them.
            adapter.clear();
            adapter.addAll(vehicles);
            adapter.notifyDataSetChanged();

            // Enable the ListView again
            getListView().setClickable(true);
            if (refreshActionbarButtonController != null) {
                refreshActionbarButtonController.setState(false);
            }

        }
    }

    public void refresh() {
        // Empties the visible list before loadData, which the subclass implements, fetches the
        // data again.
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    public abstract void loadData();

    public abstract GenericVehicleDriverAdapter<Q> constructAdapter();

    public abstract ListView getListView();

    public abstract void onItemClicked(Parcelable r);

    public abstract int getMenuResourceId();


    /**
     * Hides the soft keyboard for the window that v belongs to; 0 passes no extra hide flags.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void setRefreshActionButtonState(boolean isInProgress) {
        // The null check is needed because this can run before onCreateOptionsMenu has created the
        // controller.
        if (refreshActionbarButtonController != null) {
            refreshActionbarButtonController.setState(isInProgress);
        }
    }
}
