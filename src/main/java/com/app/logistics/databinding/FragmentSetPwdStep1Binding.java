/*
 * Binds R.layout.fragment_set_pwd_step1 to five typed child views plus its ConstraintLayout root.
 * inflate builds the tree from that layout and forwards the root to bind. bind resolves the views
 * in a fixed order and throws at the first missing id, so a returned instance always holds
 * non-null references.
 */
package com.app.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.logistics.R;

public final class FragmentSetPwdStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvInputRemind;

  @NonNull
  public final View viewBg;

  /**
   * Reachable only from bind, after each argument has passed its null check.
   */
  private FragmentSetPwdStep1Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
      @NonNull ImageView ivClear, @NonNull TextView tvGetCode, @NonNull TextView tvInputRemind,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.tvGetCode = tvGetCode;
    this.tvInputRemind = tvInputRemind;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPwdStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root keeps no container layout params until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPwdStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is this layout's root. Attaching is then
    // done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_pwd_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPwdStep1Binding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break the error can name exactly which view was absent.
    int id;
    // Lookups run et_phone, iv_clear, tv_get_code, tv_input_remind, view_bg. The first null skips
    // the rest and jumps to the throw after the block.
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_input_remind;
      TextView tvInputRemind = rootView.findViewById(id);
      if (tvInputRemind == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new FragmentSetPwdStep1Binding((ConstraintLayout) rootView, etPhone, ivClear, tvGetCode,
          tvInputRemind, viewBg);
    }
    // Example: when only tv_get_code is missing, id equals R.id.tv_get_code here, and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
