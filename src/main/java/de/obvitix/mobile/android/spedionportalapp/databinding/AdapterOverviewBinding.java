package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding class for {@code adapter_overview.xml}.
 * <p>
 * Provides type-safe access to the layout root view,
 * without requiring {@code findViewById()}.
 */
public final class AdapterOverviewBinding implements ViewBinding {

    /**
     * The only view held. No children are bound by ID.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root (LinearLayout) of the layout.
     */
    private AdapterOverviewBinding(@NonNull LinearLayout rootView) {
        // bind() has already rejected null and cast the root to LinearLayout.
        this.rootView = rootView;
    }

    /**
     * @return The root layout as a {@link LinearLayout}.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @return A new instance of {@link AdapterOverviewBinding}.
     */
    @NonNull
    public static AdapterOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link AdapterOverviewBinding}.
     */
    @NonNull
    public static AdapterOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // false makes the call return the layout root rather than the parent.
        View rootView = inflater.inflate(R.layout.adapter_overview, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the given view to the layout.
     *
     * @param rootView The root view of the layout.
     * @return A non-null binding instance.
     * @throws NullPointerException if rootView is null.
     */
    @NonNull
    public static AdapterOverviewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null argument is rejected here with the
        // parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There are no child lookups. Any LinearLayout binds, and any other view type throws
        // ClassCastException.
        return new AdapterOverviewBinding((LinearLayout) rootView);
    }
}
