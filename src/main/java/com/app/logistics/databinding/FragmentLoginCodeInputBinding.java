package com.app.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.logistics.R;
import com.allera.library.widget.CodeInputEditTextView;

/**
 * Holds the views of the login code input layout, including the code input widget; all fields are
 * non-null after a successful bind.
 */
public final class FragmentLoginCodeInputBinding implements ViewBinding {
  /**
   * Returned from getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeInputEditTextView etCode;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvInputCodeRemind;

  @NonNull
  public final TextView tvReGetCode;

  private FragmentLoginCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeInputEditTextView etCode, @NonNull TextView tvConfirm,
      @NonNull TextView tvInputCodeRemind, @NonNull TextView tvReGetCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tvConfirm = tvConfirm;
    this.tvInputCodeRemind = tvInputCodeRemind;
    this.tvReGetCode = tvReGetCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so params from parent still apply, then attaches only on request; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentLoginCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_code_input, parent, false);
    if (attachToParent) {
      // Added first, so a failed bind leaves the root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and fails on the first one absent, naming
   * that ID.
   */
  @NonNull
  public static FragmentLoginCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block before the return and reaches the throw.
    missingId: {
      id = R.id.et_code;
      // The view under et_code must be a CodeInputEditTextView; any other class throws
      // ClassCastException here.
      CodeInputEditTextView etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_input_code_remind;
      TextView tvInputCodeRemind = rootView.findViewById(id);
      if (tvInputCodeRemind == null) {
        break missingId;
      }

      id = R.id.tv_re_get_code;
      TextView tvReGetCode = rootView.findViewById(id);
      if (tvReGetCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentLoginCodeInputBinding((ConstraintLayout) rootView, etCode, tvConfirm,
          tvInputCodeRemind, tvReGetCode);
    }
    // id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
