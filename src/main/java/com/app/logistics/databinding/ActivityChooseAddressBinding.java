/*
 * Binds the choose-address layout's eight children and its LinearLayout root to typed fields in
 * one pass. Either inflate overload inflates the layout and hands the root to bind. bind finds
 * each child by ID and builds the instance only when all of them are present; otherwise it throws
 * NullPointerException naming the first missing ID. Fields are final and set once in the private
 * constructor, so each view tree needs its own instance.
 */
package com.app.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.logistics.R;
import com.baidu.mapapi.map.MapView;

/**
 * Holds the views of the choose-address screen: search row, map, nearby and suggestion lists and
 * the no-result view; all fields are non-null after a successful bind.
 */
public final class ActivityChooseAddressBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivRelocation;

  @NonNull
  public final LinearLayout layoutNoResult;

  /**
   * Found by ID like the other views; nothing in this class drives the map's lifecycle.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final RecyclerView recyclerResult;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvLocation;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityChooseAddressBinding(@NonNull LinearLayout rootView, @NonNull EditText etKey,
      @NonNull ImageView ivRelocation, @NonNull LinearLayout layoutNoResult, @NonNull MapView map,
      @NonNull RecyclerView recyclerResult, @NonNull RecyclerView recyclerSearch,
      @NonNull TextView tvCancelSearch, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.etKey = etKey;
    this.ivRelocation = ivRelocation;
    this.layoutNoResult = layoutNoResult;
    this.map = map;
    this.recyclerResult = recyclerResult;
    this.recyclerSearch = recyclerSearch;
    this.tvCancelSearch = tvCancelSearch;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so params from parent still apply, then attaches only on request; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_address, parent, false);
    if (attachToParent) {
      // addView without an index appends the root after the parent's existing children.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and fails on the first one absent, naming
   * that ID.
   */
  @NonNull
  public static ActivityChooseAddressBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was missing.
    int id;
    // The block ends in a return, so the code after it runs only when a break leaves the block.
    missingId: {
      id = R.id.et_key;
      EditText etKey = rootView.findViewById(id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_relocation;
      ImageView ivRelocation = rootView.findViewById(id);
      if (ivRelocation == null) {
        break missingId;
      }

      id = R.id.layout_no_result;
      LinearLayout layoutNoResult = rootView.findViewById(id);
      if (layoutNoResult == null) {
        break missingId;
      }

      // Example: if et_key, iv_relocation and layout_no_result are found but map is not, the break
      // leaves id at R.id.map, the message names map, and the later IDs are never checked.
      id = R.id.map;
      MapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.recycler_result;
      RecyclerView recyclerResult = rootView.findViewById(id);
      if (recyclerResult == null) {
        break missingId;
      }

      id = R.id.recycler_search;
      RecyclerView recyclerSearch = rootView.findViewById(id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = rootView.findViewById(id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityChooseAddressBinding((LinearLayout) rootView, etKey, ivRelocation,
          layoutNoResult, map, recyclerResult, recyclerSearch, tvCancelSearch, tvLocation);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. "com.app.logistics:id/map".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
