/*
 * Binds portal messages to list rows and reuses row views through a ViewHolder kept in each view's
 * tag. Each row gets sender and recipient text built from the message's vehicle, driver and user,
 * a direction icon, a personal-message marker, a timestamp, the text, an attachment count, and a
 * colour bar with a state label taken from the message state. For a personal message from a
 * vehicle when no stored user exists, it launches the login screen once, until a user is found
 * again. The class also offers lookup by id and access to the whole item list.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageDirection;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;

public class PortalMessageAdapter extends FilterableAdapter<PortalMessage, String> {
	/**
	 * Context used to inflate rows, read strings and colours, and build the vehicle display name.
	 */
	private final ContextWrapper context;
	/**
	 * Set when the login screen is launched, so rows bound afterwards without a stored user don't
	 * launch it again; cleared as soon as User.load finds a user.
	 */
	private boolean loginStarted;

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		public TextView senderName;
		public TextView senderTimestamp;
		public View itemColorBar;
		public TextView messageText;
		public TextView attachmentCounter;
		public View imageAttachment;
		public TextView itemRead;
		public TextView recipientName;
		public ImageView direction;

		public ImageView personalMessage;
	}

	public PortalMessageAdapter(ContextWrapper context) {
		super(context, R.layout.message_list_item);
		this.context = context;
	}

	@Override
	protected boolean passesFilter(PortalMessage object, String constraint) {
		return false;
	}

	@Override
	protected String prepareFilter(CharSequence constraint) {
		// Lowercases the typed constraint before it is used for filtering, e.g. "TRK" becomes
		// "trk".
		return constraint.toString().toLowerCase();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder is attached as the tag; reused rows already carry that tag.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.message_list_item, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.senderName = (TextView) view.findViewById(R.id.view_message_item_sender_name);
			viewHolder.senderTimestamp = (TextView) view.findViewById(R.id.view_message_item_sender_timestamp);
			viewHolder.itemColorBar = view.findViewById(R.id.view_message_item_colorbar);
			viewHolder.messageText = (TextView) view.findViewById(R.id.view_message_item_messagetext);
			viewHolder.attachmentCounter = (TextView) view.findViewById(R.id.view_message_item_attachment_counter);
			viewHolder.imageAttachment = view.findViewById(R.id.view_message_item_image_attachment);
			viewHolder.itemRead = (TextView) view.findViewById(R.id.view_message_item_read);
			viewHolder.recipientName = (TextView) view.findViewById(R.id.view_message_item_recipient_name);
			viewHolder.direction = (ImageView) view.findViewById(R.id.view_message_item_direction);
			viewHolder.personalMessage = (ImageView) view.findViewById(R.id.view_message_item_image_personal);
			view.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		PortalMessage item = getItem(position);
		// Each optional view is reset in an else branch below, because a recycled row still shows
		// the values of the message it held before.
		if (item != null) {
			Driver driver = item.getDriver();
			// For messages to a vehicle, the sender view gets the portal user's name (or the
			// standard sender string when there is no user or name) and the recipient view gets
			// vehicle and driver, so the local names are swapped relative to the views they fill.
			if (MessageDirection.isToVehicle(item.getDirection())) {
				String recipientName = context.getString(R.string.message_sender_standard_name);
				String senderName = "";
				if (item.getVehicle() != null) {
					senderName += item.getVehicle().getNameBasedOnUserSettings(context);
				}
				// Vehicle "TRK1" with driver John Doe gives "TRK1 - Doe, John"; without a vehicle
				// the text starts with " - ".
				if (driver != null) {
					senderName += " - " + driver.getLastName() + ", " + driver.getFirstName();
				}
				if (item.getUser() != null && item.getUser().getName() != null) {
					recipientName = item.getUser().getName();
				}
				holder.recipientName.setText(senderName);
				holder.senderName.setText(recipientName);
				holder.direction.setImageResource(R.drawable.ic_home);
			} else if (MessageDirection.isFromVehicle(item.getDirection())) {
				LogEx.d("From vehicle");
				// For messages from a vehicle, vehicle and driver go into the sender view and the
				// addressee into the recipient view, which defaults to the standard recipient
				// string.
				String recipientName = context.getString(R.string.message_recipient_standard_name);
				String senderName = "";
				if (item.getVehicle() != null) {
					senderName += item.getVehicle().getNameBasedOnUserSettings(context);
				}
				if (driver != null) {
					senderName += " - " + driver.getLastName() + ", " + driver.getFirstName();
				}
				// A personal message takes its recipient name from the stored User rather than
				// from the message.
				if (item.isPersonalMessage()) {
					User user = User.load(context);
					if (user != null) {
						recipientName = user.getName();
						loginStarted = false;
					} else if (!loginStarted) {
						loginStarted = true;
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("TAG_SESSION_EXPIRE", true);
						getContext().startActivity(intent);
					}
				} else {
					if (item.getUser() != null) {
						recipientName = item.getUser().getName();
					}
				}
				holder.recipientName.setText(recipientName);
				holder.senderName.setText(senderName);
				holder.direction.setImageResource(R.drawable.ic_truck);
			}
			if (item.isPersonalMessage()) {
				holder.personalMessage.setVisibility(View.VISIBLE);
			} else {
				holder.personalMessage.setVisibility(View.GONE);
			}
			if (item.getCreationTime() != null) {
				holder.senderTimestamp.setText(DateUtilities.toCurrentDateString(item.getCreationTime()));
			} else {
				holder.senderTimestamp.setText("");
			}
			holder.messageText.setText(item.getText(context));
			// A null or zero count hides both the counter and the attachment icon; a count of 3
			// shows "3" and the icon.
			if (item.getAttachmentCount() != null && item.getAttachmentCount() > 0) {
				holder.attachmentCounter.setVisibility(View.VISIBLE);
				holder.imageAttachment.setVisibility(View.VISIBLE);
				holder.attachmentCounter.setText(item.getAttachmentCount().toString());
			} else {
				holder.attachmentCounter.setText("");
				holder.attachmentCounter.setVisibility(View.GONE);
				holder.imageAttachment.setVisibility(View.GONE);
			}
			// Without a state, the bar falls back to the red marker colour and the read label is
			// blanked.
			if (item.getState() != null) {
				holder.itemColorBar.setBackgroundColor(context.getResources().getColor(item.getState().getColor()));
				holder.itemRead.setText(item.getState().toString(context));
			} else {
				holder.itemColorBar.setBackgroundColor(context.getResources().getColor(R.color.obvitix_red_marker));
				holder.itemRead.setText("");
			}
		}
		return view;
	}

	/**
	 * Scans the items in order and returns the first with a matching id, or null when none
	 * matches.
	 */
	public PortalMessage getMessageById(long id) {
		for (PortalMessage message : getObjects()) {
			if (message.getId() == id) {
				return message;
			}
		}
		return null;
	}

	/**
	 * Casts the list from getObjects to ArrayList, so this throws ClassCastException if that list
	 * is of another type.
	 */
	public ArrayList<PortalMessage> getAll() {
		return (ArrayList<PortalMessage>) getObjects();
	}

}
