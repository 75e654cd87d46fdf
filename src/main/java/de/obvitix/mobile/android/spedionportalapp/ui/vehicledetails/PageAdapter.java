/*
 * Serves vehicle detail pages to a pager from a list that can grow or shrink, and takes tab titles
 * from pages that provide them.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter {


	/**
	 * The caller's list is kept, not copied, so add and remove also change the list the caller
	 * holds.
	 */
	private final List<AbstractVehicleDetailsFragment> fragments;
	private ContextWrapper context;

	public PageAdapter(FragmentManager fm,
			List<AbstractVehicleDetailsFragment> fragments,
			ContextWrapper context) {
		super(fm);
		this.fragments = fragments;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

    public void removeFragment(Fragment fragment){
        fragments.remove(fragment);
    }

	@Override
	public int getItemPosition(Object object) {
		// Only pages taken out of the list (the trailer page) are dropped; the others keep their place.
		return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
	}

    public void addFragment(AbstractVehicleDetailsFragment fragment){
        fragments.add(fragment);
    }

    public List<? extends Fragment> getFragments(){
        return fragments;
    }

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {

		Fragment item = getItem(position);
		// Pages without a title provider get a null title.
		if (item instanceof IFragmentWithTitle) {
			return ((IFragmentWithTitle) item).getTitle(context);
		}
		return null;
	}
}
