package com.app.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.app.logistics.R;

/**
 * Holds the views of the photo preview screen: the pager, its close icon and the page counter; all
 * fields are non-null after a successful bind.
 */
public final class ActivityPhotoPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, not a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ViewPager pagerPhoto;

  @NonNull
  public final TextView tvIndex;

  private ActivityPhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFinish,
      @NonNull ViewPager pagerPhoto, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.pagerPhoto = pagerPhoto;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root's own layout_ attributes are ignored for want of a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so params from parent still apply, then attaches only on request; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    if (attachToParent) {
      // Attached before binding, so a view missing from the layout leaves the root added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and fails on the first one absent, naming
   * that ID.
   */
  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break here means a lookup returned null; control skips the return.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.pager_photo;
      ViewPager pagerPhoto = rootView.findViewById(id);
      if (pagerPhoto == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityPhotoPreviewBinding((FrameLayout) rootView, ivFinish, pagerPhoto, tvIndex);
    }
    // id still holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
