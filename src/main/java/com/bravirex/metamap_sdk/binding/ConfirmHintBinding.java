/*
 * Binds four children of a ConstraintLayout root to typed final fields: a primary button, two text
 * views and a RecyclerView. bind searches the root's descendants for each id in turn and, if all
 * are present, passes them in that order to the private constructor. If an id is not found, it is
 * turned into its resource name and thrown as a NullPointerException.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class ConfirmHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  @NonNull
  public final TextView confirmHintText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * The primaryButton argument fills btnActionPrimary; arguments are matched to fields by
   * position, not by name.
   */
  private ConfirmHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull TextView confirmHintText,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnActionPrimary = primaryButton;
    this.confirmHintText = confirmHintText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmHintBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is button, hint text, list, title; a layout lacking both confirmHintTextView
    // and titleTextView reports only confirmHintTextView, because the block is left at the first
    // null.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.confirmHintTextView;
      TextView confirmHintText = ViewBindings.findChildViewById(rootView, id);
      if (confirmHintText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast happens after every view is found, so a wrong root type surfaces as
      // ClassCastException only for layouts that already contain all four ids.
      return new ConfirmHintBinding((ConstraintLayout) rootView, primaryButton, confirmHintText,
          recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
