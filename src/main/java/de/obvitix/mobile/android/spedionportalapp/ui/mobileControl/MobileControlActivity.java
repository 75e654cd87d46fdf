/*
 * Shows the mobile-control menu as a vertical list of cards, one per action the user's rights
 * allow. onCreate builds the list once from UserRightsHelper. Each card carries its label, icon
 * and a click listener that opens the action's screen, and the cards are handed to
 * MobileControlRecyclerViewAdapter. The MenuItem enum supplies the ids and localized labels of the
 * two actions.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.MobileControlOverviewBinding;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlCardViewObject;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.Pin.PinActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand.SendCommandSelectVehicleActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.util.ArrayList;

public class MobileControlActivity extends AbstractObvitixPortalAppToolbarActivity {


    /**
     * Each constant maps to a fixed id (GeneratePin 1, SendCommand 2) and to a string resource for
     * its label.
     */
    public enum MenuItem {
        GeneratePin, SendCommand;

        public int getId() {
            switch (this) {
                case GeneratePin:
                    return 1;
                case SendCommand:
                    return 2;
            }
            // No constant reaches this line. It is there because a switch statement does not count
            // as exhaustive, so the method needs a return after it.
            return 0;
        }

        /**
         * Takes a ContextWrapper to resolve string resources. An Activity qualifies, which is why
         * onCreate can pass this.
         */
        public String getName(ContextWrapper context) {
            switch (this) {
                case GeneratePin:
                    return context.getString(R.string.mobile_control_generate_pin);
                case SendCommand:
                    return context.getString(R.string.mobile_control_send_command);
            }
            return "";
        }
    }

    private MobileControlOverviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MobileControlOverviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        displayHomeAsUpIsEnabled();


        ArrayList<MobileControlCardViewObject> data = new ArrayList<>();

        // The pin card needs only the mobile-control right. The command card below also needs the
        // send-commands right, so a user with just the first right sees one card. A user with
        // neither right sees an empty list.
        if (UserRightsHelper.isMobileControlAllowed()) {
            data.add(new MobileControlCardViewObject(MenuItem.GeneratePin.getName(this), R.drawable.ic_keyboard_black_24dp, v ->
                    startActivity(new Intent(MobileControlActivity.this, PinActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))));
        }

        if (UserRightsHelper.isMobileControlAllowed()&&UserRightsHelper.isMobileControlSendCommandsAllowed()) {
            data.add(new MobileControlCardViewObject(MenuItem.SendCommand.getName(this), R.drawable.ic_commands_black_24dp, v ->
                    startActivity(new Intent(MobileControlActivity.this, SendCommandSelectVehicleActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))));
        }
        MobileControlRecyclerViewAdapter adapter = new MobileControlRecyclerViewAdapter(this, data);
        // The card list is fixed once onCreate finishes, so the RecyclerView can skip resizing
        // itself when items change.
        binding.recyclerViewMobileControl.setHasFixedSize(true);
        binding.recyclerViewMobileControl.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerViewMobileControl.setLayoutManager(layoutManager);
    }


}
