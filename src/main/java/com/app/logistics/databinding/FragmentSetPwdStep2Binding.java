/*
 * Binds R.layout.fragment_set_pwd_step2 to a CodeInputEditTextView and four TextViews under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind either returns
 * a fully populated instance or throws, naming the first id it could not find. Callers read the
 * public final fields directly and use getRoot as the view to display.
 */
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

public final class FragmentSetPwdStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeInputEditTextView etCode;

  @NonNull
  public final TextView tvInputCodeRemind;

  @NonNull
  public final TextView tvInputCodeTitle;

  @NonNull
  public final TextView tvNexStep;

  @NonNull
  public final TextView tvReGetCode;

  /**
   * Private; only bind constructs instances, and it does so once all five lookups succeeded.
   */
  private FragmentSetPwdStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CodeInputEditTextView etCode, @NonNull TextView tvInputCodeRemind,
      @NonNull TextView tvInputCodeTitle, @NonNull TextView tvNexStep,
      @NonNull TextView tvReGetCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tvInputCodeRemind = tvInputCodeRemind;
    this.tvInputCodeTitle = tvInputCodeTitle;
    this.tvNexStep = tvNexStep;
    this.tvReGetCode = tvReGetCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPwdStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller decides where getRoot is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPwdStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but attaching is deferred so
    // bind sees the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_set_pwd_step2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPwdStep2Binding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path can report it after leaving the labeled
    // block.
    int id;
    // Breaking at the first null means a layout missing both et_code and tv_re_get_code reports
    // only et_code.
    missingId: {
      id = R.id.et_code;
      // The result is cast to CodeInputEditTextView on assignment, so a view with id et_code of
      // another class raises ClassCastException rather than the missing-view error.
      CodeInputEditTextView etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_input_code_remind;
      TextView tvInputCodeRemind = rootView.findViewById(id);
      if (tvInputCodeRemind == null) {
        break missingId;
      }

      id = R.id.tv_input_code_title;
      TextView tvInputCodeTitle = rootView.findViewById(id);
      if (tvInputCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_nex_step;
      TextView tvNexStep = rootView.findViewById(id);
      if (tvNexStep == null) {
        break missingId;
      }

      id = R.id.tv_re_get_code;
      TextView tvReGetCode = rootView.findViewById(id);
      if (tvReGetCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentSetPwdStep2Binding((ConstraintLayout) rootView, etCode, tvInputCodeRemind,
          tvInputCodeTitle, tvNexStep, tvReGetCode);
    }
    // getResourceName turns the saved numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
