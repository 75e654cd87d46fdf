package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding class for {@code activity_vehiclegroup_list_twopane.xml}.
 * <p>
 * Provides direct references to views defined in the layout, enabling type-safe
 * access without using {@code findViewById()}.
 */
public final class ActivityVehiclegroupListTwopaneBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout groupDetailContainer;

    /**
     * Set from the root view itself in bind(), not by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root layout.
     * @param groupDetailContainer Frame layout container.
     * @param root Constraint layout root.
     * @param toolbar App toolbar.
     */
    private ActivityVehiclegroupListTwopaneBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout groupDetailContainer,
        @NonNull ConstraintLayout root,
        @NonNull Toolbar toolbar) {
        // Reached only after group_detail_container and toolbar were both found.
        this.rootView = rootView;
        this.groupDetailContainer = groupDetailContainer;
        this.root = root;
        this.toolbar = toolbar;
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
     * @return A new instance of {@link ActivityVehiclegroupListTwopaneBinding}.
     */
    @NonNull
    public static ActivityVehiclegroupListTwopaneBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_* attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link ActivityVehiclegroupListTwopaneBinding}.
     */
    @NonNull
    public static ActivityVehiclegroupListTwopaneBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false keeps the returned view as the layout root, which bind() expects. The parent only
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_vehiclegroup_list_twopane, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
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
    public static ActivityVehiclegroupListTwopaneBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup for the exception message below.
        int id;
        missingId: {
            // Checked before the root cast, so a missing detail container is reported even when
            // the root has the wrong type.
            id = R.id.group_detail_container;
            FrameLayout groupDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (groupDetailContainer == null) {
                break missingId;
            }

            // ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityVehiclegroupListTwopaneBinding(
                (ConstraintLayout) rootView,
                groupDetailContainer,
                root,
                toolbar
            );
        }
        // Reached only via break. It names whichever of the two IDs was missing.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
