/*
 * Filterable list adapter for named entities. An entry passes the filter when its lower-cased name
 * contains the lower-cased query; entries without a name never pass. Bulk check and uncheck touch
 * only the entries currently displayed, while getAll and getAllDisplayed return fresh lists of all
 * entries or of the filtered ones.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

import java.util.ArrayList;

public class AbstractSelectAdapter<P extends INamedEntity> extends FilterableAdapter<P, String> {

	private final Context context;


	public AbstractSelectAdapter(Context context, int resource) {
		super(context, resource);
		this.context = context;

	}


	@Override
	protected String prepareFilter(CharSequence constraint) {

		return "" + constraint.toString().toLowerCase();
	}


	@Override
	protected boolean passesFilter(P object, String filter) {
		if (object.getName() != null) {
			return object.getName().toLowerCase().contains(filter);
		}
		return false;
	}


	public void checkAll() {
		for (P entry : getAllDisplayed()) {
			entry.setSelected(true);
		}
		notifyDataSetChanged();
	}


	public void uncheckAll() {
		for (P entry : getAllDisplayed()) {
			entry.setSelected(false);
		}
		notifyDataSetChanged();
	}


	public ArrayList<P> getAllDisplayed() {
		if (getAllDisplayedObjects() != null) {
			return new ArrayList<>(getAllDisplayedObjects());
		}
		return new ArrayList<>();
	}


	public ArrayList<P> getAll() {
		if (getObjects() != null) {
			return new ArrayList<>(getObjects());
		}
		return new ArrayList<>();
	}

}
