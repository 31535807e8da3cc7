/*
 * Binds R.layout.layout_poi_result to one ImageView and two TextViews under a LinearLayout root.
 * inflate builds the tree and forwards it to bind. bind resolves the three ids in order and throws
 * on the first that is missing. Callers then fill the public fields and add getRoot to a
 * container.
 */
package com.app.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.logistics.R;

public final class LayoutPoiResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDetail;

  /**
   * Private; only bind calls it, once all three views are known to be non-null.
   */
  private LayoutPoiResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCircle,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressDetail) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.tvAddress = tvAddress;
    this.tvAddressDetail = tvAddressDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPoiResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row has no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPoiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind gets the LinearLayout root. When attachToParent is true, parent must
    // be non-null for the add below.
    View root = inflater.inflate(R.layout.layout_poi_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPoiResultBinding bind(@NonNull View rootView) {
    // Still holds the failing id after a break, for use in the error message.
    int id;
    // Checks run iv_circle, tv_address, tv_address_detail; the first null leaves the block and
    // skips the rest.
    missingId: {
      id = R.id.iv_circle;
      ImageView ivCircle = rootView.findViewById(id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_detail;
      TextView tvAddressDetail = rootView.findViewById(id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new LayoutPoiResultBinding((LinearLayout) rootView, ivCircle, tvAddress, tvAddressDetail);
    }
    // Example: if only tv_address_detail is absent, id equals R.id.tv_address_detail here, and its
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
