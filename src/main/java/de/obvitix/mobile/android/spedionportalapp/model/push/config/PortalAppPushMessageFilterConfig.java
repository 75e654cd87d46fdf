package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A null sub-config means that dimension is not restricted. The setters below clear a sub-config
 * rather than storing an "all" list.
 */
public class PortalAppPushMessageFilterConfig extends AbstractPushMessageFilterConfig {
    @SerializedName("TickerPushMessageTypePushMessageFilterConfig")
    public TickerPushMessageTypePushMessageFilterConfig tickerPushMessageTypePushMessageFilterConfig = null;

    @SerializedName("PushTimestampPushMessageFilterConfig")
    public PushTimestampPushMessageFilterConfig pushTimestampPushMessageFilterConfig = null;

    @SerializedName("VehicleGroupPushMessageFilterConfig")
    public VehicleGroupPushMessageFilterConfig vehicleGroupPushMessageFilterConfig = null;

    @SerializedName("DestinationPushMessageFilterConfig")
    public DestinationPushMessageFilterConfig destinationPushMessageFilterConfig = null;

    /**
     * A null list removes the type filter entirely, so every type is allowed. The given list is
     * stored by reference, not copied.
     */
    public void setAllowedTypes(List<String> allowedTypes) {
        if (allowedTypes == null)
            this.tickerPushMessageTypePushMessageFilterConfig = null;
        else
            this.tickerPushMessageTypePushMessageFilterConfig = new TickerPushMessageTypePushMessageFilterConfig(allowedTypes);
    }

    /**
     * Get all allowed TickerPushMessageTypes.
     * @param model the model containing the dictionary with the message type list.
     * @return if no list of allowed types exists, a copy of <code>model.tickerPushMessageTypesWithTranslation</code>
     * is returned.
     */
    public HashMap<String, String> getAllowedTypesOrDefault(PushMessageConfigurationModel model) {
        // Returns a copy, so callers may modify the result without touching the model's map.
        if (this.tickerPushMessageTypePushMessageFilterConfig == null ||
                this.tickerPushMessageTypePushMessageFilterConfig.allowedTickerPushMessageTypes == null) {
            // If there's no entry about allowed types, all message types are allowed.
            return new HashMap<>(model.tickerPushMessageTypesWithTranslation);
        }

        HashMap<String, String> allowedTypes = new HashMap<>();
        // Names absent from the model map to a null translation. Duplicate names collapse into one
        // entry.
        for (String allowedTypeServerName : this
                .tickerPushMessageTypePushMessageFilterConfig
                .allowedTickerPushMessageTypes) {
            allowedTypes.put(
                    allowedTypeServerName,
                    model.tickerPushMessageTypesWithTranslation.get(allowedTypeServerName)
            );
        }

        return allowedTypes;
    }

    /**
     * Get a comma separated list of all allowed TickerPushMessageTypes.
     * <p>
     * If the allowed types are empty or contain all types, a related string is returned.
     * @param model the model containing the dictionary with the message type list.
     */
    public String getAllowedTypesStringRepresentation(PushMessageConfigurationModel model, Context context) {
        // Never null here, because getAllowedTypesOrDefault always returns a map.
        HashMap<String, String> allowedTypes = getAllowedTypesOrDefault(model);
        // An empty selection or one as large as the full map is shown as "all". Example: 3 of 3
        // known types gives the "all" text.
        if (allowedTypes == null ||
                allowedTypes.size() == 0 ||
                allowedTypes.size() == model.tickerPushMessageTypesWithTranslation.size()) {
            return context.getString(R.string.push_categories_all);
        }

        // Order follows HashMap iteration, not the server's list order.
        return TextUtils.join(", ", allowedTypes.values());
    }


    /**
     * Set the vehicle groups
     * @param groups  may be null or empty -> to allow all group.
     *                if there is an all-vehicles group entry, all groups will be allowed here.
     */
    public void setAllowedVehicleGroups(ArrayList<NamedEntityGroup> groups) {
        // Clearing the config means every vehicle group is allowed.
        if (groups == null || groups.size() == 0) {
            this.vehicleGroupPushMessageFilterConfig = null;
            return;
        }

        // One all-vehicles group anywhere in the list overrides every other selection.
        for (NamedEntityGroup group : groups) {
            if (group.getIsAllVehicleGroup()) {
                this.vehicleGroupPushMessageFilterConfig = null;
                return;
            }
        }

        // Only the group ids are kept, in input order.
        ArrayList<Integer> allowedGroups = new ArrayList<>(groups.size());
        for (NamedEntityGroup g : groups) {
            allowedGroups.add(g.getId());
        }
        this.vehicleGroupPushMessageFilterConfig = new VehicleGroupPushMessageFilterConfig(allowedGroups);
    }

    /**
     * Get a list of all allowed VehicleGroups.
     *
     * @return or <code>null</code> if no list is available
     */
    public ArrayList<Integer> getAllowedVehicleGroups() {
        // Returns the live list, so changes made by the caller alter this config.
        return this.vehicleGroupPushMessageFilterConfig == null ? null : this.vehicleGroupPushMessageFilterConfig.vehicleGroupsForView;
    }

    /**
     * Get all TimeDefinitions.
     *
     * @return all time definitions or null if never set
     */
    public List<TimeDefinition> getTimeDefinitionOrDefault() {
        // Null means no time restriction was ever created. It is not an empty list.
        if (this.pushTimestampPushMessageFilterConfig == null)
            return null;
        return this.pushTimestampPushMessageFilterConfig.timeDefinitions;
    }

    /**
     * Creates a new {@link TimeDefinition} with reasonable basic data and inserts
     * it at the start of the current list.
     */
    public void addTimeRestriction() {
        // The sub-config and its list are created together on first use.
        if (this.pushTimestampPushMessageFilterConfig == null) {
            // First time setting timeDefinitions
            this.pushTimestampPushMessageFilterConfig = new PushTimestampPushMessageFilterConfig();
            // Mutable list, because new entries are inserted at index 0.
            this.pushTimestampPushMessageFilterConfig.timeDefinitions = new ArrayList<>();
        }

        // default TimeDefinition
        TimeDefinition defaultTD = new TimeDefinition(
                new TimeSpan(8, 0, 0),
                new TimeSpan(18, 0, 0),
                null);

        // Insert the TimeDefinition at first position.
        this.pushTimestampPushMessageFilterConfig.timeDefinitions.add(0, defaultTD);
    }
}
