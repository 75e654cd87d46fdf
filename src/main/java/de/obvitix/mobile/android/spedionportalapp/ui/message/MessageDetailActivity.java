package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;

/**
 * Shows one PortalMessage in MessageDetailFragment. If the fragment reported a change, the updated
 * message is handed back as the activity result.
 */
public class MessageDetailActivity extends AbstractObvitixPortalAppToolbarActivity implements MessageDetailFragment.Callbacks {

    private PortalMessage updatedPortalMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        displayHomeAsUpIsEnabled();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// The same "PORTALMESSAGE_DATA" key is used for the incoming extra, the fragment
			// arguments and the result. All three must stay equal.
			arguments.putParcelable("PORTALMESSAGE_DATA",
					getIntent().getParcelableExtra("PORTALMESSAGE_DATA"));
			MessageDetailFragment fragment = new MessageDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().
					add(R.id.message_detail_container, fragment)
					.commit();
		} else {
			updatedPortalMsg = savedInstanceState.getParcelable("UPDATED_PORTALMESSAGE");
		}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("UPDATED_PORTALMESSAGE", updatedPortalMsg);
    }

    //handles the back press: returns the updated message (if any) as result and finishes the activity
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // The result is set only if the fragment reported an update. Otherwise the caller gets
            // the default canceled result.
            if (updatedPortalMsg != null) {
                final Intent intent = new Intent();
                intent.putExtra("PORTALMESSAGE_DATA", updatedPortalMsg);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button goes through the same callback, so both exits return the result
                // the same way.
                backPressedCallback.handleOnBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPortalMassageUpdate(PortalMessage portalMessage) {
        // Only the most recent update is kept and returned.
        updatedPortalMsg = portalMessage;
        LogEx.v("PL " + portalMessage);
    }
}
