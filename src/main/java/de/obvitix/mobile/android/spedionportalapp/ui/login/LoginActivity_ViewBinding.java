/*
 * Connects LoginActivity's four view fields to views found by id, and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, so it must run after the
 * content view is set. Each lookup is given the field's name for its error text.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.biometricLoginButton = Utils.findRequiredViewAsType(source, R.id.fingerprint_login, "field 'biometricLoginButton'", ImageView.class);
    target.biometric_login_text = Utils.findRequiredViewAsType(source, R.id.biometric_login_text, "field 'biometric_login_text'", TextView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbind.
    target.biometricLoginButton = null;
    target.biometric_login_text = null;
    target.mEmailView = null;
    target.mPasswordView = null;
  }
}
