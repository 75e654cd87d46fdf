/*
 * Builds the PendingIntents that open the app when a loaded push notification is tapped. A text
 * message opens the message list with the unread-from-vehicle folder, the message's vehicle and
 * its timestamp. An event opens the vehicle list with the vehicle preselected. Each intent is
 * wrapped in a back stack from TaskStackBuilder.
 */
package de.obvitix.mobile.android.spedionportalapp.service.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import de.obvitix.mobile.android.spedionportalapp.model.message.MessageDirection;
import de.obvitix.mobile.android.spedionportalapp.model.push.TickerPushMessage;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.VehicleListActivity;

import java.util.ArrayList;

public class PushMessageIntentGenerator {

    private final Context context;

    public PushMessageIntentGenerator(Context context) {
        this.context = context;
    }


    /**
     * Returns null for message types other than TextMessage and Event; the notification is then
     * shown without a tap action.
     */
    public PendingIntent createIntent(TickerPushMessage message) {
        switch (message.getType()) {
            case TextMessage:
                Intent intent = createTextMessageBaseIntent();

                ArrayList<Vehicle> vehicles = new ArrayList<>();
                // The vehicle extra is a list of one, built from the push message's vehicle id,
                // pin and numberplate.
                vehicles.add(new Vehicle(message.vehicle.id.intValue(), message.vehicle.pin, message.vehicle.numberplate));
                intent.putParcelableArrayListExtra("VEHICLE_UNIQUE_MESSAGE_SERVICE", vehicles);
                // The timestamp travels as epoch milliseconds, not as a Date.
                intent.putExtra("SELECTED_MESSAGE_TIMESTAMP", message.eventTimestamp.getTime());

                return createPendingIntent(intent, MessageListActivity.class);
            case Event:
                intent = new Intent(this.context, VehicleListActivity.class);
                // Unlike the text case, the id goes in as the message's own id object, not
                // converted with intValue().
                intent.putExtra("PRESELECTED_VEHICLE", message.vehicle.id);

                return createPendingIntent(intent, null);
        }

        return null;
    }

    public PendingIntent createPendingIntent(Intent intent, Class<?> parentClass){
        TaskStackBuilder builder = TaskStackBuilder.create(context);
        if (parentClass != null)
            builder.addParentStack(MessageListActivity.class);

        builder.addNextIntent(intent);
        // The request code is the current time cut to an int. Intents built in different
        // milliseconds therefore get separate PendingIntents, and FLAG_UPDATE_CURRENT cannot
        // overwrite the extras of an earlier notification's intent.
        return builder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public Intent createTextMessageBaseIntent() {
        Intent intent = new Intent(this.context, MessageListActivity.class);
        intent.putExtra("MESSAGE_FOLDER_SELECTED", MessageDirection.FromVehicleUnread.toString());
        return intent;
    }
}
