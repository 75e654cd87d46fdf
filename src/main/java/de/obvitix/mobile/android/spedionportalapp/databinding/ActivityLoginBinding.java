/*
 * View binding for the login layout. bind looks up fourteen children below the root by id in a
 * fixed order and stores them with the root in final fields, or throws a NullPointerException with
 * the resource name of the first id not found. inflate creates the view tree and hands it to bind,
 * so both routes end in the same checks. Callers use the public fields directly, and none of them
 * is null once a binding exists.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * View binding of activity_login: the login form (e-mail, password, sign-in and retry buttons,
 * error text, biometric login), the progress view shown while signing in, the logo and the
 * toolbar.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot with the type LinearLayout, which is the type bind casts the passed view
   * to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView biometricLoginText;

  /**
   * The email and password inputs are TextInputEditText fields, each paired by name with a
   * separate TextInputLayout field: email with emailTextInputLayout and password with
   * passwordTextInputLayout.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  /**
   * A plain TextView, distinct from the error that each TextInputLayout can show itself.
   */
  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView fingerprintLogin;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final LinearLayout loginStatus;

  @NonNull
  public final TextView loginStatusMessage;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button signInRetryButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: only bind calls it, and only after every lookup has succeeded, so no argument is
   * null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView biometricLoginText,
      @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailTextInputLayout,
      @NonNull TextView error,
      @NonNull ImageView fingerprintLogin,
      @NonNull ImageView imageViewLogo,
      @NonNull ScrollView loginForm,
      @NonNull LinearLayout loginStatus,
      @NonNull TextView loginStatusMessage,
      @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordTextInputLayout,
      @NonNull Button signInButton,
      @NonNull Button signInRetryButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.biometricLoginText = biometricLoginText;
    this.email = email;
    this.emailTextInputLayout = emailTextInputLayout;
    this.error = error;
    this.fingerprintLogin = fingerprintLogin;
    this.imageViewLogo = imageViewLogo;
    this.loginForm = loginForm;
    this.loginStatus = loginStatus;
    this.loginStatusMessage = loginStatusMessage;
    this.password = password;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.signInButton = signInButton;
    this.signInRetryButton = signInRetryButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which gives a root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the result is the layout's own root; attaching is done by hand.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so the root is already in parent if a lookup then fails.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block, and id names it in the exception below.
    int id;
    missingId: {
      // Example: if this id and email are both absent, the exception names biometric_login_text,
      // since it is checked first.
      id = R.id.biometric_login_text;
      TextView biometricLoginText = ViewBindings.findChildViewById(rootView, id);
      if (biometricLoginText == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_text_input_layout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.fingerprint_login;
      ImageView fingerprintLogin = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLogin == null) {
        break missingId;
      }

      // Unlike the other ids, this one is in camel case, and the field name matches it unchanged.
      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_status;
      LinearLayout loginStatus = ViewBindings.findChildViewById(rootView, id);
      if (loginStatus == null) {
        break missingId;
      }

      id = R.id.login_status_message;
      TextView loginStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginStatusMessage == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_text_input_layout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      // The two buttons are separate lookups, so a layout with only one of them fails at the
      // missing one.
      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_retry_button;
      Button signInRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (signInRetryButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast throws ClassCastException
      // for a root of any type other than LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, biometricLoginText, email,
          emailTextInputLayout, error, fingerprintLogin, imageViewLogo, loginForm, loginStatus,
          loginStatusMessage, password, passwordTextInputLayout, signInButton, signInRetryButton,
          toolbar);
    }
    // id still holds the value set just before the failed lookup, and getResourceName gives a name
    // of the form package:id/entry, e.g. ending in id/password when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers catching a missing view must expect a NullPointerException here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
