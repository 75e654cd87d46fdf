package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding class for {@code activity_vehiclegroup_list.xml}.
 * <p>
 * Provides direct references to views defined in the layout, enabling type-safe
 * access without using {@code findViewById()}.
 */
public final class ActivityVehiclegroupListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root layout.
     * @param root Constraint layout root.
     * @param toolbar App toolbar.
     */
    private ActivityVehiclegroupListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout root,
        @NonNull Toolbar toolbar) {
        // Called only after the toolbar lookup succeeded, so both fields are non-null.
        this.rootView = rootView;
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
     * @return A new instance of {@link ActivityVehiclegroupListBinding}.
     */
    @NonNull
    public static ActivityVehiclegroupListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link ActivityVehiclegroupListBinding}.
     */
    @NonNull
    public static ActivityVehiclegroupListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false keeps the returned view as the layout root. Attaching, if asked for, happens
        // below.
        View root = inflater.inflate(R.layout.activity_vehiclegroup_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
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
    public static ActivityVehiclegroupListBinding bind(@NonNull View rootView) {
        // Records the ID being looked up so the exception can name it.
        int id;
        missingId: {
            // The cast comes first here, so a root that is not a ConstraintLayout throws
            // ClassCastException before the toolbar is checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityVehiclegroupListBinding(
                (ConstraintLayout) rootView,
                root,
                toolbar
            );
        }
        // The only exit besides the return. It is reached when no toolbar child exists.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
