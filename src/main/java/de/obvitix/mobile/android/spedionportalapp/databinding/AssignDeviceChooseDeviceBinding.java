package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding class for {@code assign_device_choose_device.xml}.
 * <p>
 * Provides direct references to views defined in the layout, enabling type-safe
 * access without using {@code findViewById()}.
 */
public final class AssignDeviceChooseDeviceBinding implements ViewBinding {

    /**
     * Typed as LinearLayout. bind() casts the layout root to it after all lookups.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView deviceList;

    @NonNull
    public final TextView deviceTypesHeader;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root (LinearLayout) of the layout.
     * @param deviceList ListView displaying the list of devices.
     * @param deviceTypesHeader TextView serving as header for the device types.
     * @param toolbar App toolbar.
     */
    private AssignDeviceChooseDeviceBinding(
        @NonNull LinearLayout rootView,
        @NonNull ListView deviceList,
        @NonNull TextView deviceTypesHeader,
        @NonNull Toolbar toolbar) {
        // Only bind() calls this, after deviceList, deviceTypesHeader and toolbar were all found.
        this.rootView = rootView;
        this.deviceList = deviceList;
        this.deviceTypesHeader = deviceTypesHeader;
        this.toolbar = toolbar;
    }

    /**
     * @return The root view, a {@link LinearLayout}.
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
     * @return A new instance of {@link AssignDeviceChooseDeviceBinding}.
     */
    @NonNull
    public static AssignDeviceChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_* attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link AssignDeviceChooseDeviceBinding}.
     */
    @NonNull
    public static AssignDeviceChooseDeviceBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false keeps the returned view as the layout root that bind() expects. Attaching happens
        // below.
        View root = inflater.inflate(R.layout.assign_device_choose_device, parent, false);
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
    public static AssignDeviceChooseDeviceBinding bind(@NonNull View rootView) {
        // Records the ID being looked up so the exception names the missing view.
        int id;
        missingId: {
            // Lookups stop at the first miss in this order. If deviceList and toolbar are both
            // absent, only deviceList is reported.
            id = R.id.deviceList;
            ListView deviceList = ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }

            id = R.id.deviceTypesHeader;
            TextView deviceTypesHeader = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypesHeader == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast runs last, so a missing child is reported before a root that is not a
            // LinearLayout.
            return new AssignDeviceChooseDeviceBinding(
                (LinearLayout) rootView,
                deviceList,
                deviceTypesHeader,
                toolbar
            );
        }
        // Reached only via break. The message holds the resource name of the last ID tried.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
