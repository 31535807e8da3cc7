/*
 * Binds the password-login layout R.layout.fragment_pwd_login to typed fields, so callers reach
 * its twelve child views without doing their own lookups. An instance comes from inflate, which
 * builds the tree and passes its root to bind, or from calling bind directly on a tree inflated
 * elsewhere. bind looks up each view by id in a fixed order and stops at the first one it cannot
 * find, so an instance exists only when every field resolved. The fields are final and set once in
 * the private constructor, and getRoot returns the outermost ConstraintLayout.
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
import com.allera.library.widget.LoginTypeLayout;

public final class FragmentPwdLoginBinding implements ViewBinding {
  /**
   * Outermost view of the tree. It is private and exposed only through getRoot, typed as the
   * ConstraintLayout that bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ImageView ivTogglePwd;

  @NonNull
  public final LoginTypeLayout layoutLogin;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvPwdLogin;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewPwdBg;

  /**
   * Private so that bind is the only caller, and bind has already checked each reference for null
   * before passing it in.
   */
  private FragmentPwdLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
      @NonNull EditText etPwd, @NonNull ImageView ivClear, @NonNull ImageView ivLogo,
      @NonNull ImageView ivProtocol, @NonNull ImageView ivTogglePwd,
      @NonNull LoginTypeLayout layoutLogin, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvProtocol, @NonNull TextView tvPwdLogin, @NonNull View viewBg,
      @NonNull View viewPwdBg) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivClear = ivClear;
    this.ivLogo = ivLogo;
    this.ivProtocol = ivProtocol;
    this.ivTogglePwd = ivTogglePwd;
    this.layoutLogin = layoutLogin;
    this.tvForgetPwd = tvForgetPwd;
    this.tvProtocol = tvProtocol;
    this.tvPwdLogin = tvPwdLogin;
    this.viewBg = viewBg;
    this.viewPwdBg = viewPwdBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent still supplies
    // layout params for the root, and the manual add below lets bind receive the layout's own root
    // rather than the parent that LayoutInflater.inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_pwd_login, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPwdLoginBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view, which
    // the exception below reports.
    int id;
    // Every lookup breaks out of this labeled block at the first null, so later ids are never
    // searched. The return inside is reached only when all twelve views were found under rootView
    // or are rootView itself.
    missingId: {
      id = R.id.et_phone;
      // findViewById casts to the declared type, so a view with this id but another class throws
      // ClassCastException here instead of breaking.
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_protocol;
      ImageView ivProtocol = rootView.findViewById(id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.iv_toggle_pwd;
      ImageView ivTogglePwd = rootView.findViewById(id);
      if (ivTogglePwd == null) {
        break missingId;
      }

      id = R.id.layout_login;
      LoginTypeLayout layoutLogin = rootView.findViewById(id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_pwd_login;
      TextView tvPwdLogin = rootView.findViewById(id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_pwd_bg;
      View viewPwdBg = rootView.findViewById(id);
      if (viewPwdBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even when every
      // child id resolved.
      return new FragmentPwdLoginBinding((ConstraintLayout) rootView, etPhone, etPwd, ivClear,
          ivLogo, ivProtocol, ivTogglePwd, layoutLogin, tvForgetPwd, tvProtocol, tvPwdLogin, viewBg,
          viewPwdBg);
    }
    // Example: if et_phone resolves but et_pwd does not, id is still R.id.et_pwd here, so the
    // message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
