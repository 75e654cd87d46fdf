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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding class for {@code activity_vehiclecluster_list.xml}.
 * <p>
 * Provides direct references to views defined in the layout, enabling type-safe
 * access without using {@code findViewById()}.
 */
public final class ActivityVehicleclusterListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout con;

    @NonNull
    public final LinearLayout con1;

    @NonNull
    public final LinearLayout con2;

    /**
     * Not found by ID. bind() fills it with the root view itself cast to ConstraintLayout, so it
     * always equals getRoot().
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FragmentContainerView vehicleMapFragment;

    @NonNull
    public final FragmentContainerView vehicleclusterList;

    @NonNull
    public final FrameLayout vehicleclusterSummaryContainer;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root layout.
     * @param con Linear layout container.
     * @param con1 Linear layout container 1.
     * @param con2 Linear layout container 2.
     * @param root Constraint layout root.
     * @param toolbar App toolbar.
     * @param vehicleMapFragment Fragment container for map.
     * @param vehicleclusterList Fragment container for vehicle cluster list.
     * @param vehicleclusterSummaryContainer Frame layout container for summary.
     */
    private ActivityVehicleclusterListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayout con,
        @NonNull LinearLayout con1,
        @NonNull LinearLayout con2,
        @NonNull ConstraintLayout root,
        @NonNull Toolbar toolbar,
        @NonNull FragmentContainerView vehicleMapFragment,
        @NonNull FragmentContainerView vehicleclusterList,
        @NonNull FrameLayout vehicleclusterSummaryContainer) {
        // Only bind() calls this, and only after every child lookup returned non-null, so no field
        // is ever null.
        this.rootView = rootView;
        this.con = con;
        this.con1 = con1;
        this.con2 = con2;
        this.root = root;
        this.toolbar = toolbar;
        this.vehicleMapFragment = vehicleMapFragment;
        this.vehicleclusterList = vehicleclusterList;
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
     * @return A new instance of {@link ActivityVehicleclusterListBinding}.
     */
    @NonNull
    public static ActivityVehicleclusterListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater cannot build LayoutParams for the root, so the root's
        // layout_* attributes are dropped. Use the three-argument form to keep them.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link ActivityVehicleclusterListBinding}.
     */
    @NonNull
    public static ActivityVehicleclusterListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToParent is always false here. With true, LayoutInflater would return the parent
        // instead of the layout root, and bind() needs the layout root. The parent still supplies
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_vehiclecluster_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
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
    public static ActivityVehicleclusterListBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break the exception below names
        // exactly the view that was missing.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. If both con and con1 are
            // absent, only con is reported.
            id = R.id.con;
            LinearLayout con = ViewBindings.findChildViewById(rootView, id);
            if (con == null) {
                break missingId;
            }

            id = R.id.con1;
            LinearLayout con1 = ViewBindings.findChildViewById(rootView, id);
            if (con1 == null) {
                break missingId;
            }

            id = R.id.con2;
            LinearLayout con2 = ViewBindings.findChildViewById(rootView, id);
            if (con2 == null) {
                break missingId;
            }

            // The root needs no lookup. This cast throws ClassCastException for a root of another
            // type, but only after con, con1 and con2 were found.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vehicle_map_fragment;
            FragmentContainerView vehicleMapFragment = ViewBindings.findChildViewById(rootView, id);
            if (vehicleMapFragment == null) {
                break missingId;
            }

            id = R.id.vehiclecluster_list;
            FragmentContainerView vehicleclusterList = ViewBindings.findChildViewById(rootView, id);
            if (vehicleclusterList == null) {
                break missingId;
            }

            id = R.id.vehiclecluster_summary_container;
            FrameLayout vehicleclusterSummaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleclusterSummaryContainer == null) {
                break missingId;
            }

            return new ActivityVehicleclusterListBinding(
                (ConstraintLayout) rootView,
                con,
                con1,
                con2,
                root,
                toolbar,
                vehicleMapFragment,
                vehicleclusterList,
                vehicleclusterSummaryContainer
            );
        }
        // Reached only through a break above. getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
