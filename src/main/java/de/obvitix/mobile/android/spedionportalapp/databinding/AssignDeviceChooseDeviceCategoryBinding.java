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
 * Binding class for {@code assign_device_choose_device_category.xml}.
 * <p>
 * Provides direct references to views defined in the layout, enabling type-safe
 * access without using {@code findViewById()}.
 */
public final class AssignDeviceChooseDeviceCategoryBinding implements ViewBinding {

    /**
     * Typed as LinearLayout. The root cast in bind() happens only after all five children were
     * found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView deviceTypes;

    @NonNull
    public final TextView deviceTypesHeader;

    /**
     * Required like the other children, although it is only a placeholder. A layout without it
     * makes bind() throw.
     */
    @NonNull
    public final LinearLayout installDeviceDeviceTypesPlaceholder;

    /**
     * Bound as a required view, so it must exist in the layout whatever its visibility.
     */
    @NonNull
    public final TextView installDeviceNoDeliveredDevicesNotification;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private constructor, called via {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * or {@link #bind(View)}.
     *
     * @param rootView Root (LinearLayout) of the layout.
     * @param deviceTypes ListView for device types.
     * @param deviceTypesHeader TextView as header for device type list.
     * @param installDeviceDeviceTypesPlaceholder Placeholder layout for device types.
     * @param installDeviceNoDeliveredDevicesNotification TextView notifying no delivered devices.
     * @param toolbar App toolbar.
     */
    private AssignDeviceChooseDeviceCategoryBinding(
        @NonNull LinearLayout rootView,
        @NonNull ListView deviceTypes,
        @NonNull TextView deviceTypesHeader,
        @NonNull LinearLayout installDeviceDeviceTypesPlaceholder,
        @NonNull TextView installDeviceNoDeliveredDevicesNotification,
        @NonNull Toolbar toolbar) {
        // Reached only from bind() once all five lookups succeeded, so every field is non-null.
        this.rootView = rootView;
        this.deviceTypes = deviceTypes;
        this.deviceTypesHeader = deviceTypesHeader;
        this.installDeviceDeviceTypesPlaceholder = installDeviceDeviceTypesPlaceholder;
        this.installDeviceNoDeliveredDevicesNotification = installDeviceNoDeliveredDevicesNotification;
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
     * @return A new instance of {@link AssignDeviceChooseDeviceCategoryBinding}.
     */
    @NonNull
    public static AssignDeviceChooseDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_* attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent.
     *
     * @param inflater LayoutInflater to use.
     * @param parent Parent view (nullable).
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link AssignDeviceChooseDeviceCategoryBinding}.
     */
    @NonNull
    public static AssignDeviceChooseDeviceCategoryBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false makes the call return the layout root rather than the parent. The parent only
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.assign_device_choose_device_category, parent, false);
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
    public static AssignDeviceChooseDeviceCategoryBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so a failed lookup is named in the exception.
        int id;
        missingId: {
            // The five lookups run in this order and stop at the first miss. For example, with
            // deviceTypesHeader and toolbar both absent, only deviceTypesHeader is reported.
            id = R.id.deviceTypes;
            ListView deviceTypes = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypes == null) {
                break missingId;
            }

            id = R.id.deviceTypesHeader;
            TextView deviceTypesHeader = ViewBindings.findChildViewById(rootView, id);
            if (deviceTypesHeader == null) {
                break missingId;
            }

            id = R.id.installDeviceDeviceTypesPlaceholder;
            LinearLayout installDeviceDeviceTypesPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (installDeviceDeviceTypesPlaceholder == null) {
                break missingId;
            }

            id = R.id.installDeviceNoDeliveredDevicesNotification;
            TextView installDeviceNoDeliveredDevicesNotification = ViewBindings.findChildViewById(rootView, id);
            if (installDeviceNoDeliveredDevicesNotification == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout. This is checked
            // only after every child was found.
            return new AssignDeviceChooseDeviceCategoryBinding(
                (LinearLayout) rootView,
                deviceTypes,
                deviceTypesHeader,
                installDeviceDeviceTypesPlaceholder,
                installDeviceNoDeliveredDevicesNotification,
                toolbar
            );
        }
        // Reached only through a break. getResourceName gives the package:type/name of the missing
        // ID.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
