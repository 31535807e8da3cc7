/*
 * Binds the code-login layout's six children and its ConstraintLayout root to typed fields.
 * inflate inflates the layout and passes the root to bind. bind checks each child in a fixed order
 * and either builds the instance through the private constructor or throws NullPointerException
 * with the missing ID's resource name. Fields are final, so one instance serves one view tree.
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

/**
 * Holds the views of the code login layout, each looked up once by ID; every field is non-null
 * after bind succeeds.
 */
public final class FragmentCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivProtocol;

  /**
   * A custom widget from the library module; if the view with this ID is of another class, the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoginTypeLayout layoutLogin;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private; only bind calls it, after its null checks have passed.
   */
  private FragmentCodeLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
      @NonNull ImageView ivClear, @NonNull ImageView ivProtocol,
      @NonNull LoginTypeLayout layoutLogin, @NonNull TextView tvGetCode,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.ivProtocol = ivProtocol;
    this.layoutLogin = layoutLogin;
    this.tvGetCode = tvGetCode;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent: the root gets no parent layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so params from parent still apply, then attaches only on request; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and fails on the first one absent, naming
   * that ID.
   */
  @NonNull
  public static FragmentCodeLoginBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path after the block reports the one that was
    // missing.
    int id;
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

      id = R.id.iv_protocol;
      ImageView ivProtocol = rootView.findViewById(id);
      if (ivProtocol == null) {
        break missingId;
      }

      // Example: if et_phone, iv_clear and iv_protocol are found but layout_login is not, the
      // break leaves id at R.id.layout_login, the message names it, and tv_get_code and
      // tv_protocol are never checked.
      id = R.id.layout_login;
      LoginTypeLayout layoutLogin = rootView.findViewById(id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentCodeLoginBinding((ConstraintLayout) rootView, etPhone, ivClear, ivProtocol,
          layoutLogin, tvGetCode, tvProtocol);
    }
    // Gives the "package:type/entry" name for the message, e.g. ending in "id/layout_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
