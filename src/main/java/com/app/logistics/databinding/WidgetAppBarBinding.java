/*
 * Binds R.layout.widget_app_bar to an ImageView and two TextViews under a ConstraintLayout root.
 * inflate creates the tree and hands its root to bind. bind resolves the three ids in a fixed
 * order and throws, naming the first one that is absent, so callers only ever receive a fully
 * populated instance.
 */
package com.app.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.logistics.R;

public final class WidgetAppBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNavi;

  @NonNull
  public final TextView tvFunc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind calls it only after every lookup succeeded.
   */
  private WidgetAppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNavi,
      @NonNull TextView tvFunc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNavi = ivNavi;
    this.tvFunc = tvFunc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the bar's root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the bar's own root; an attach then adds it to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.widget_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppBarBinding bind(@NonNull View rootView) {
    // The id being looked up, kept so the failure path can report it.
    int id;
    // Lookups run iv_navi, tv_func, tv_title; a null at any step jumps past the return to the
    // throw.
    missingId: {
      id = R.id.iv_navi;
      ImageView ivNavi = rootView.findViewById(id);
      if (ivNavi == null) {
        break missingId;
      }

      id = R.id.tv_func;
      TextView tvFunc = rootView.findViewById(id);
      if (tvFunc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, else ClassCastException.
      return new WidgetAppBarBinding((ConstraintLayout) rootView, ivNavi, tvFunc, tvTitle);
    }
    // Example: if iv_navi is found but tv_func is not, id stays R.id.tv_func, and its resource
    // name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
