/*
 * Binds three views of the message-writing screen into fields of the activity and clears them
 * again under the ButterKnife Unbinder contract. The one-argument constructor searches the
 * window's decor view. The two-argument constructor searches any given view.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class MessageWriteActivity_ViewBinding implements Unbinder {
  private MessageWriteActivity target;

  public MessageWriteActivity_ViewBinding(MessageWriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageWriteActivity_ViewBinding(MessageWriteActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the searched views or the
    // view has another type, so layout ids and field types must match.
    target.personalCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_messagewrite_activity_personal, "field 'personalCheckbox'", CheckBox.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_messagewrite_activity_recipients_personal, "field 'tvPersonal'", TextView.class);
    target.iv_personal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'iv_personal'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageWriteActivity target = this.target;
    // A second unbind finds the target already cleared and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalCheckbox = null;
    target.tvPersonal = null;
    target.iv_personal = null;
  }
}
