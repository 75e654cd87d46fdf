/*
 * Keeps a full list of entries and a separate shown list, and the ArrayAdapter read methods
 * (getCount, getItem, getPosition) use the shown list instead of ArrayAdapter's own storage. Every
 * mutation changes objects under lock and then calls onObjectsChanged, which filters right away on
 * the calling thread using the last constraint and then notifies. The Filter from getFilter
 * records the constraint, filters a copy on a worker thread, and swaps the result in on the main
 * thread. objects, displayedObjects and lastConstraint are shared by those threads and are only
 * touched while holding lock.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ArrayAdapter that keeps all added objects and shows only those passing the current filter.
 * Subclasses turn the filter text into a filter value of type F once (prepareFilter) and then
 * decide per object (passesFilter). Until a filter is set every object is shown; afterwards the
 * last filter is applied again whenever objects are added, removed or sorted.
 *
 * @param <T> type of the list entries
 * @param <F> type of the prepared filter value
 */
public abstract class FilterableAdapter<T, F> extends ArrayAdapter<T> {

	/**
	 * Held only for short list operations, except in onObjectsChanged, where filterObjects runs
	 * subclass code (prepareFilter, passesFilter) while it is held.
	 */
	private final Object lock = new Object();

	/** Everything added, in adapter order. */
	private final ArrayList<T> objects = new ArrayList<>();

	/** The entries passing the filter; the same list as objects while no filter is set. */
	private List<T> displayedObjects = objects;

	/** Null until getFilter().filter(...) has run once. */
	private CharSequence lastConstraint = null;

	private Filter filter;

	/**
	 * Copy of the value given to setNotifyOnChange, read by onObjectsChanged; notifyDataSetChanged
	 * resets it to true, so after one manual notify, changes notify on their own again.
	 */
	private boolean notifyOnChange = true;

	/** Told about the filter result whenever changed objects are filtered again. */
	private Filter.FilterListener filterListener;

	public FilterableAdapter(Context context, int resource) {
		super(context, resource);
	}

	/**
	 * Turns the filter text into the value handed to passesFilter for every object.
	 */
	protected abstract F prepareFilter(CharSequence constraint);

	/**
	 * Judges one object against the value that prepareFilter produced. It is called for every
	 * object on each filtering pass, either on the Filter's worker thread or on the thread that
	 * changed the data.
	 */
	protected abstract boolean passesFilter(T object, F filter);

	// DATA ---------------------------------------------------------------------------------------

	@Override
	public void add(T object) {
		synchronized (lock) {
			objects.add(object);
		}
		onObjectsChanged();
	}

	@Override
	public void addAll(@NonNull Collection<? extends T> collection) {
		synchronized (lock) {
			objects.addAll(collection);
		}
		onObjectsChanged();
	}

	@Override
	public void addAll(T... items) {
		synchronized (lock) {
			Collections.addAll(objects, items);
		}
		onObjectsChanged();
	}

	@Override
	public void insert(T object, int index) {
		synchronized (lock) {
			// index counts positions in the full list, not the shown one, so with a filter set it
			// can differ from a position seen in the view.
			objects.add(index, object);
		}
		onObjectsChanged();
	}

	@Override
	public void remove(T object) {
		synchronized (lock) {
			// ArrayList.remove(Object) removes only the first equal entry; any duplicates stay.
			objects.remove(object);
		}
		onObjectsChanged();
	}

	@Override
	public void clear() {
		synchronized (lock) {
			objects.clear();
		}
		onObjectsChanged();
	}

	@Override
	public void sort(@NonNull Comparator<? super T> comparator) {
		synchronized (lock) {
			// Sorting the full list is enough, because the shown list is rebuilt from it
			// afterwards and so keeps this order.
			Collections.sort(objects, comparator);
		}
		onObjectsChanged();
	}

	/**
	 * All objects, filtered or not. The list is the adapter's own.
	 */
	public List<T> getObjects() {
		// Changes made directly on this list bypass onObjectsChanged, so neither the shown list
		// nor the view is updated.
		return objects;
	}

	/**
	 * The objects currently shown, in adapter order.
	 */
	public List<T> getAllDisplayedObjects() {
		// Without a filter this is the same list object as getObjects; with a filter it is
		// replaced on every refilter, so a kept reference goes stale.
		return displayedObjects;
	}

	@Override
	public int getCount() {
		return displayedObjects.size();
	}

	@Override
	public T getItem(int position) {
		return displayedObjects.get(position);
	}

	@Override
	public int getPosition(T item) {
		// Gives -1 for an entry that exists in the full list but is filtered out.
		return displayedObjects.indexOf(item);
	}

	@Override
	public void setNotifyOnChange(boolean notifyOnChange) {
		super.setNotifyOnChange(notifyOnChange);
		// Kept in step with the super's flag, because onObjectsChanged reads this copy.
		this.notifyOnChange = notifyOnChange;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Matches ArrayAdapter, which turns notifying back on after every notifyDataSetChanged.
		notifyOnChange = true;
	}

	/**
	 * The listener hears about the result each time a set filter is applied again to changed
	 * objects (once per batch of changes, as the Filter runs only the latest request).
	 */
	public void setFilterListener(Filter.FilterListener filterListener) {
		this.filterListener = filterListener;
	}

	/**
	 * Applies the last filter to the changed objects at once, so the shown list never holds
	 * entries that were removed.
	 */
	private void onObjectsChanged() {
		CharSequence constraint;
		synchronized (lock) {
			constraint = lastConstraint;
			// Filters a copy on the calling thread while holding lock. For example, with
			// constraint "ab" set, a removed match is already gone from the shown list before
			// notifyDataSetChanged runs.
			displayedObjects = (constraint == null) ? objects : filterObjects(new ArrayList<>(objects), constraint);
		}
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
		if (constraint != null && filterListener != null) {
			// Runs the Filter again only to give the listener a result; its publishResults then
			// replaces displayedObjects once more on the main thread with an equal list.
			getFilter().filter(constraint, filterListener);
		}
	}

	private List<T> filterObjects(List<T> candidates, CharSequence constraint) {
		// prepareFilter runs once per pass, so costly work on the text is not repeated for every
		// object.
		F preparedFilter = prepareFilter(constraint);
		ArrayList<T> passed = new ArrayList<>();
		for (T object : candidates) {
			if (passesFilter(object, preparedFilter)) {
				passed.add(object);
			}
		}
		return passed;
	}

	// FILTER -------------------------------------------------------------------------------------

	/**
	 * Filtering runs on the filter's worker thread; the result is shown on the main thread. A null
	 * constraint is taken as "".
	 */
	@NonNull
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// Null is stored as "", which makes lastConstraint non-null, so from then on
					// every change is refiltered.
					CharSequence text = (constraint == null) ? "" : constraint;
					List<T> candidates;
					synchronized (lock) {
						lastConstraint = text;
						// Copies under lock so that the filtering below can run outside the lock
						// while the main thread adds or removes entries.
						candidates = new ArrayList<>(objects);
					}
					List<T> passed = filterObjects(candidates, text);
					FilterResults results = new FilterResults();
					results.values = passed;
					results.count = passed.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					synchronized (lock) {
						// Replaces the shown list wholesale with the list built in
						// performFiltering; objects itself is left untouched.
						displayedObjects = (List<T>) results.values;
					}
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
