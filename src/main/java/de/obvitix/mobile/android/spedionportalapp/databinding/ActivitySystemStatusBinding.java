/*
 * Gives typed access to the activity_system_status layout: the root LinearLayout, a progress bar,
 * the toolbar and a WebView. The inflate overloads create the view tree and delegate to bind. bind
 * checks progress, toolbar and webview in that order and builds the binding only when all three
 * are present. The first absent view ends in a NullPointerException carrying its resource name, so
 * layout edits that drop one of these ids surface immediately.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding for activity_system_status: the toolbar, the page loading bar and the web view showing
 * the status page.
 */
public final class ActivitySystemStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ActivitySystemStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater; the explicit addView runs only for
    // attachToParent true and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_system_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemStatusBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the exception message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming the view that was missing.
    missingId: {
      // Lookup order matters only for the message: if both progress and webview are missing, only
      // progress is reported.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivitySystemStatusBinding((LinearLayout) rootView, progress, toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
