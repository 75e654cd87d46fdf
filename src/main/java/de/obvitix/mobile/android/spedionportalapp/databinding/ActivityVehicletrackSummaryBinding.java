package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding class for {@code activity_vehicletrack_summary.xml}.
 * <p>
 * Provides direct references to views defined in the layout, enabling type-safe
 * access without using {@code findViewById()}.
 */
public final class ActivityVehicletrackSummaryBinding implements ViewBinding {

    /**
     * Typed as LinearLayout. bind() casts the layout root to it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView1;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root (LinearLayout) of the layout.
     * @param textView1 TextView of the layout.
     */
    private ActivityVehicletrackSummaryBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView textView1) {
        // Called only after textView1 was found, so neither field is null.
        this.rootView = rootView;
        this.textView1 = textView1;
    }

    /**
     * @return The root view, which is a {@link LinearLayout}.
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
     * @return A new instance of {@link ActivityVehicletrackSummaryBinding}.
     */
    @NonNull
    public static ActivityVehicletrackSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_* attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link ActivityVehicletrackSummaryBinding}.
     */
    @NonNull
    public static ActivityVehicletrackSummaryBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false keeps the returned view as the layout root for bind(). The parent only supplies
        // LayoutParams.
        View root = inflater.inflate(R.layout.activity_vehicletrack_summary, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given view to the layout.
     *
     * @param rootView The root view of the layout.
     * @return A non-null binding instance.
     * @throws NullPointerException if required child views are missing.
     */
    @NonNull
    public static ActivityVehicletrackSummaryBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress for the exception message.
        int id;
        missingId: {
            // textView1 is the only required child. It is looked up before the root cast, so its
            // absence is reported first.
            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityVehicletrackSummaryBinding(
                (LinearLayout) rootView,
                textView1
            );
        }
        // Reached only when textView1 is absent.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
