package de.obvitix.mobile.android.spedionportalapp.ui.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;

@SuppressWarnings("ALL")
public abstract class AbstractObvitixPortalAppToolbarActivity extends AppCompatActivity
{
	/**
	 * Set only by displayHomeAsUpIsEnabled and never reset, so every later setContentView installs
	 * the back arrow again.
	 */
	boolean	isDisplayHomeAsUpEnabled = false;

	@Override
	protected void onStart()
	{
		super.onStart();

		// Runs on every start, so the content view must already be set by then or no toolbar or
		// root view is found.
		setToolbarStyle();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so icons and menu items that exist by then also get the
		// colorOnPrimary filter.
		tintToolbar();
	}

	@Override
	public void setContentView(final View view)
	{
		super.setContentView(view);
		// Must follow super.setContentView, since findViewById only finds the toolbar once the
		// layout is attached.
		setToolbar();
	}

	@Override
	public void setTitle(final CharSequence title)
	{
		super.setTitle(title);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if(null != toolbar)
		{
			toolbar.setTitle(title);
		}
		else
		{
			LogEx.e("Could not get toolbar and cannot set title on it.");
		}
	}

	@Override
	public void setContentView(final int layoutResID)
	{
		super.setContentView(layoutResID);
		setToolbar();
	}

	protected void displayHomeAsUpIsEnabled()
	{
		isDisplayHomeAsUpEnabled = true;
		// Applies the flag at once when the content view is already set; if called before
		// setContentView, the later setContentView applies it.
		setToolbar();
	}

	private void setToolbarStyle()
	{
		setToolbarEdgeToEdgeInsets();
	}

	private void setToolbarEdgeToEdgeInsets()
	{
		// Apply insets to Toolbar and root view for a unified background
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		if (null != toolbar)
		{
			if (null != toolbar.getNavigationIcon())
			{
				// Make the navigation icon white for better visibility on dark background
				toolbar.getNavigationIcon().setTint(android.graphics.Color.WHITE);
			}
			// Ensure no elevation or shadow
			toolbar.setElevation(0f);

			// The toolbar takes the whole status bar inset as padding, so the root view below
			// leaves its top padding at 0 and the status bar height is counted once.
			ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, windowInsets) ->
			{
				Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
				// Add padding for the status bar so toolbar doesn't intrude into the drawn status bar
				v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
				// Insets are returned unconsumed so the root view listener still receives them.
				return windowInsets;
			});
		}
		else if (null != getSupportActionBar())
		{
			// Ensure no elevation or shadow for ActionBar version
			getSupportActionBar().setElevation(0f);
		}

		// Apply inset to content root view for a unified background according to the App style (dark)
		View root = findViewById(android.R.id.content);
		if (null != root)
		{
			((View)root.getParent()).setBackgroundColor(android.graphics.Color.BLACK);
			ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) ->
			{
				// Only handle side and bottom system bars; status bar inset is managed by the toolbar
				Insets insets = windowInsets.getInsets(
						WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
				);

				// Top stays 0 because the toolbar already pads for the status bar.
				v.setPadding(insets.left, 0, insets.right, insets.bottom);
				return windowInsets;
			});
		}
		else
		{
			LogEx.e("Could not get root view of current layout in " + this.getClass().getSimpleName());
		}

		/**
		 * Handle system bar style for different Android versions
		 */
		setupSystemBarsCompat();
	}

	private void setToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		if(null != toolbar)
		{
			setSupportActionBar(toolbar);

			if(isDisplayHomeAsUpEnabled)
			{
				toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
				setDisplayHomeAsUpEnabled();
			}
		}
	}

	private void setDisplayHomeAsUpEnabled()
	{
		if(null != getSupportActionBar())
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private void tintToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		if(null != toolbar)
		{
			// Popup menu style
			toolbar.setPopupTheme(R.style.Widget_AppCompat_PopupMenu);

			int toolbarTextColor = getColorFromAttr(this, R.attr.colorOnPrimary);

			PorterDuffColorFilter filter = new PorterDuffColorFilter(toolbarTextColor, PorterDuff.Mode.SRC_ATOP);

			// Navigation icon tint
			Drawable navigationIcon = toolbar.getNavigationIcon();
			if(null != navigationIcon)
			{
				// mutate keeps the colour filter on this drawable only, not on other users of the
				// same resource.
				navigationIcon.mutate();
				navigationIcon.setColorFilter(filter);
				toolbar.setNavigationIcon(navigationIcon);
			}

			// Overflow icon tint
			Drawable overflowIcon = toolbar.getOverflowIcon();
			if(null != overflowIcon)
			{
				overflowIcon.mutate();
				overflowIcon.setColorFilter(filter);
				toolbar.setOverflowIcon(overflowIcon);
			}

			// Menu item text and icons tint
			tintMenuItems(toolbar.getMenu());

			toolbar.setTitleTextColor(toolbarTextColor);
			toolbar.setSubtitleTextColor(toolbarTextColor);
		}
	}

	private void tintMenuItems(Menu menu)
	{
		int toolbarTextColor = getColorFromAttr(this, R.attr.colorOnPrimary);
		PorterDuffColorFilter filter = new PorterDuffColorFilter(toolbarTextColor, PorterDuff.Mode.SRC_ATOP);

		for(int i = 0; i < menu.size(); i++)
		{
			MenuItem item = menu.getItem(i);
			Drawable icon = item.getIcon();

			// Set menu item title color
			if(null != item.getTitle())
			{
				SpannableString spannableString = new SpannableString(item.getTitle());
				// The span covers the whole title, e.g. 0 to 7 for a seven-character title.
				spannableString.setSpan(new ForegroundColorSpan(toolbarTextColor), 0, spannableString.length(), 0);
				item.setTitle(spannableString);
			}

			// Set menu item icon color
			if(null != icon)
			{
				icon.mutate();
				icon.setColorFilter(filter);
			}

			// Handle submenu items
			SubMenu subMenu = item.getSubMenu();
			// Recurses into submenus, so nested items get the same colour.
			if(null != subMenu && subMenu.size() > 0)
			{
				tintMenuItems(subMenu);
			}
		}
	}

	/**
	 * Compatibility for system bars handling
	 */
	private void setupSystemBarsCompat()
	{
		// For Android versions before 15, use compatible APIs
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
		{
			// Use compatible status bar color
			getWindow().setStatusBarColor(getColor(R.color.obvitix_orange));
			// Window bar colours and layout flags are only set below Android 15; from 15 on, the
			// black parent background and the inset padding show behind the bars.
			getWindow().setNavigationBarColor(android.graphics.Color.BLACK);

			// Set compatible system UI visibility flags
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
			{
				// setNavigationBarContrastEnforced exists only from API 29.
				getWindow().setNavigationBarContrastEnforced(false);
			}

			// Maintain edge-to-edge for older versions
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION );
		}
	}

	private int getColorFromAttr(Context context, int attrId)
	{
		TypedValue typedValue = new TypedValue();
		// With a colour resource reference, the resource is loaded; otherwise data holds the
		// literal ARGB value.
		if(context.getTheme().resolveAttribute(attrId, typedValue, true))
		{
			return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
		}

		// An unresolved attribute gives transparent, which makes tinted titles and icons
		// invisible.
		return android.graphics.Color.TRANSPARENT; // Default fallback color
	}
}
