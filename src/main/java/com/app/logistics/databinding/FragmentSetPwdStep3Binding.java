/*
 * Binds R.layout.fragment_set_pwd_step3 to six typed child views under a ConstraintLayout root.
 * Callers obtain an instance through inflate, which builds the tree and then calls bind, or
 * through bind on an existing tree. bind checks the views in a fixed order and throws at the first
 * absent id, so every public field of a returned instance is non-null. The fields never change
 * after construction.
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

public final class FragmentSetPwdStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivTogglePwd;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvInputRemind;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final View viewBg;

  /**
   * Private; bind is its only caller and passes references it has already checked for null.
   */
  private FragmentSetPwdStep3Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etPwd,
      @NonNull ImageView ivTogglePwd, @NonNull TextView tvConfirm,
      @NonNull TextView tvInputRemind, @NonNull TextView tvRemind, @NonNull View viewBg) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.ivTogglePwd = ivTogglePwd;
    this.tvConfirm = tvConfirm;
    this.tvInputRemind = tvInputRemind;
    this.tvRemind = tvRemind;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPwdStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout params and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPwdStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so this method returns the layout root itself; the optional
    // attach happens on the next step and dereferences parent.
    View root = inflater.inflate(R.layout.fragment_set_pwd_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPwdStep3Binding bind(@NonNull View rootView) {
    // Remembers which id was last requested, so the exception can name the missing view.
    int id;
    // Order of checks: et_pwd, iv_toggle_pwd, tv_confirm, tv_input_remind, tv_remind, view_bg. Any
    // null exits the block at once, and the remaining ids go unchecked.
    missingId: {
      id = R.id.et_pwd;
      // A view that has this id but is not an EditText makes the implicit cast throw
      // ClassCastException here.
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_toggle_pwd;
      ImageView ivTogglePwd = rootView.findViewById(id);
      if (ivTogglePwd == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_input_remind;
      TextView tvInputRemind = rootView.findViewById(id);
      if (tvInputRemind == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Casting rootView needs the layout's top element to be a ConstraintLayout.
      return new FragmentSetPwdStep3Binding((ConstraintLayout) rootView, etPwd, ivTogglePwd,
          tvConfirm, tvInputRemind, tvRemind, viewBg);
    }
    // Example: with tv_confirm absent, the first two lookups succeed, the third breaks, and the
    // message carries tv_confirm's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
