/*
 * Wraps a layout whose root is a DonutProgress view and exposes that view twice: through getRoot
 * and through the public progressDonut field, which bind fills with the same instance. The inflate
 * overloads inflate the layout, add it to a parent when asked, and then delegate to bind.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.circleprogress.DonutProgress;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ProgressDonutBinding implements ViewBinding {
  @NonNull
  private final DonutProgress rootView;

  @NonNull
  public final DonutProgress progressDonut;

  private ProgressDonutBinding(@NonNull DonutProgress rootView, @NonNull DonutProgress progressDonut) {
    this.rootView = rootView;
    this.progressDonut = progressDonut;
  }

  @Override
  @NonNull
  public DonutProgress getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDonutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDonutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params without adding the view; addView
    // below does the attaching, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.progress_donut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDonutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DonutProgress progressDonut = (DonutProgress) rootView;

    return new ProgressDonutBinding((DonutProgress) rootView, progressDonut);
  }
}
