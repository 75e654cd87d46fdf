package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding class for {@code activity_vehiclecluster_twopane.xml}.
 * <p>
 * Provides direct references to views defined in the layout, enabling type-safe
 * access without using {@code findViewById()}.
 */
public final class ActivityVehicleclusterTwopaneBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout conte;

    /**
     * Filled in bind() from the root view itself, not by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout vehicleclusterDetailContainer;

    @NonNull
    public final FrameLayout vehicleclusterSummaryContainer;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root layout.
     * @param conte Linear layout container.
     * @param root Constraint layout root.
     * @param toolbar App toolbar.
     * @param vehicleclusterDetailContainer Frame layout container for details.
     * @param vehicleclusterSummaryContainer Frame layout container for summary.
     */
    private ActivityVehicleclusterTwopaneBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayout conte,
        @NonNull ConstraintLayout root,
        @NonNull Toolbar toolbar,
        @NonNull FrameLayout vehicleclusterDetailContainer,
        @NonNull FrameLayout vehicleclusterSummaryContainer) {
        // Reached only from bind() once all four child lookups succeeded, so every field is
        // non-null.
        this.rootView = rootView;
        this.conte = conte;
        this.root = root;
        this.toolbar = toolbar;
        this.vehicleclusterDetailContainer = vehicleclusterDetailContainer;
        this.vehicleclusterSummaryContainer = vehicleclusterSummaryContainer;
    }

    /**
     * @return The root layout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @return A new instance of {@link ActivityVehicleclusterTwopaneBinding}.
     */
    @NonNull
    public static ActivityVehicleclusterTwopaneBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_* attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link ActivityVehicleclusterTwopaneBinding}.
     */
    @NonNull
    public static ActivityVehicleclusterTwopaneBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the returned view as the layout root rather than the parent. The
        // parent, if given, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_vehiclecluster_twopane, parent, false);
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
    public static ActivityVehicleclusterTwopaneBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the throw below can name the missing view.
        int id;
        missingId: {
            id = R.id.conte;
            LinearLayout conte = ViewBindings.findChildViewById(rootView, id);
            if (conte == null) {
                break missingId;
            }

            // A root of the wrong type fails this cast only after conte was found. A missing conte
            // is reported first.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The detail and summary containers are both required. A layout without either one
            // makes bind() throw.
            id = R.id.vehiclecluster_detail_container;
            FrameLayout vehicleclusterDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleclusterDetailContainer == null) {
                break missingId;
            }

            id = R.id.vehiclecluster_summary_container;
            FrameLayout vehicleclusterSummaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleclusterSummaryContainer == null) {
                break missingId;
            }

            return new ActivityVehicleclusterTwopaneBinding(
                (ConstraintLayout) rootView,
                conte,
                root,
                toolbar,
                vehicleclusterDetailContainer,
                vehicleclusterSummaryContainer
            );
        }
        // Only reached via break. The message carries the resource name of the last ID tried.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
