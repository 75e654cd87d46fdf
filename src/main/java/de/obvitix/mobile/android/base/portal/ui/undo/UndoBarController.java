/*
 * Drives one undo bar: showUndoBar stores the token, sets the text and schedules hideRunnable on
 * the bar's own message queue, and a button click or the delay hides the bar and clears the token.
 * Only one token is held at a time, and view changes happen through the bar, so calls belong on
 * the UI thread.
 */
package de.obvitix.mobile.android.base.portal.ui.undo;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.R;
import de.obvitix.mobile.android.base.portal.log.LogEx;

/**
 * Shows an undo bar (a view holding the TextView undobar_message and the button undobar_button)
 * for a few seconds. A click on the button hides the bar and hands the token back to the listener.
 */
public class UndoBarController {
	public interface UndoListener {
		void onUndo(Parcelable token);
	}

	/**
	 * Five seconds, restarted by every showUndoBar because earlier posts are removed first.
	 */
	private static final long HIDE_DELAY_IN_MS = 5000;

	private final View undoBar;
	private final TextView messageView;
	private final UndoListener listener;
	private Parcelable undoToken;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hideUndoBar();
		}
	};

	public UndoBarController(View undoBar, UndoListener listener) {
		this.undoBar = undoBar;
		this.listener = listener;
		this.messageView = undoBar.findViewById(R.id.undobar_message);
		undoBar.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read before hideUndoBar, which sets undoToken to null; otherwise onUndo would
				// always receive null.
				Parcelable token = undoToken;
				hideUndoBar();
				LogEx.d("undo " + token);
				UndoBarController.this.listener.onUndo(token);
			}
		});
		// Starts hidden and with no token, so the button can't be clicked before a first show.
		hideUndoBar();
	}

	/**
	 * Shows the bar with the message. The token is what onUndo gets back; a bar that is already
	 * shown is replaced, so only the latest token can be undone.
	 */
	public void showUndoBar(boolean immediate, CharSequence message, Parcelable token) {
		undoToken = token;
		messageView.setText(message);
		undoBar.removeCallbacks(hideRunnable);
		undoBar.setVisibility(View.VISIBLE);
		undoBar.postDelayed(hideRunnable, HIDE_DELAY_IN_MS);
	}

	private void hideUndoBar() {
		undoBar.removeCallbacks(hideRunnable);
		undoBar.setVisibility(View.GONE);
		undoToken = null;
	}
}
