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
 * Binding class for {@code adapter_vehicle_overview.xml}.
 * <p>
 * Provides type-safe access to the layout root view,
 * without requiring {@code findViewById()}.
 */
public final class AdapterVehicleOverviewBinding implements ViewBinding {

    /**
     * The only view held. No child views are bound by ID.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root (LinearLayout) of the layout.
     */
    private AdapterVehicleOverviewBinding(@NonNull LinearLayout rootView) {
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
     * @return A new instance of {@link AdapterVehicleOverviewBinding}.
     */
    @NonNull
    public static AdapterVehicleOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_* attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link AdapterVehicleOverviewBinding}.
     */
    @NonNull
    public static AdapterVehicleOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // false keeps the returned view as the layout root, not the parent. The parent only
        // supplies LayoutParams.
        View rootView = inflater.inflate(R.layout.adapter_vehicle_overview, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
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
    public static AdapterVehicleOverviewBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation. This check turns a null argument into an exception
        // naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any LinearLayout root binds, since nothing inside it is looked up. Other view types
        // throw ClassCastException.
        return new AdapterVehicleOverviewBinding((LinearLayout) rootView);
    }
}
