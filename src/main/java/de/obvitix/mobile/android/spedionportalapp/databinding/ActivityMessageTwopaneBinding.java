package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * The type Activity message twopane binding.
 */
public final class ActivityMessageTwopaneBinding implements ViewBinding {
  /**
   * Same DrawerLayout as the public drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The Appbar.
   */
  @NonNull
  public final AppBarLayout appbar;

  /**
   * The Drawer layout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The Message detail container.
   */
  @NonNull
  public final FrameLayout messageDetailContainer;

  /**
   * The Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityMessageTwopaneBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout messageDetailContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.drawerLayout = drawerLayout;
    this.messageDetailContainer = messageDetailContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity message twopane binding.
   *
   * @param inflater the inflater
   * @return the activity message twopane binding
   */
  @NonNull
  public static ActivityMessageTwopaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity message twopane binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity message twopane binding
   */
  @NonNull
  public static ActivityMessageTwopaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so the returned view is the layout root,
    // never the parent. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_twopane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity message twopane binding.
   *
   * @param rootView the root view
   * @return the activity message twopane binding
   */
  @NonNull
  public static ActivityMessageTwopaneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookups run in a fixed order, and id always names the view being sought. The first null
    // breaks out with that id.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up. The cast runs only after appbar is found, so a
      // missing appbar is reported first even if the root type is also wrong.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The message detail layout uses the same id. Each binding searches only its own rootView,
      // so the two never clash.
      id = R.id.message_detail_container;
      FrameLayout messageDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMessageTwopaneBinding((DrawerLayout) rootView, appbar, drawerLayout,
          messageDetailContainer, toolbar);
    }
    // Builds the error text from the resource name of the id where the lookup stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
