/*
 * Binds four descendants of a ConstraintLayout root to final fields: an action button, an image,
 * and title and subtitle texts. bind looks up btnPrimaryAction, ivMain, tvSubtitle and tvTitle in
 * that order and throws a NullPointerException naming the first one missing. When all are found,
 * it casts the root and constructs the binding.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class PrimaryActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryActionButton;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private PrimaryActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryActionButton, @NonNull ImageView mainIcon,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryActionButton = primaryActionButton;
    this.mainIcon = mainIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The button id here is btnPrimaryAction, not the btnActionPrimary used by several other
    // bindings in this package, so a layout that satisfies those does not satisfy this one.
    missingId: {
      id = MetamapSdkViewIds.btnPrimaryAction;
      MetamapIconButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivMain;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PrimaryActionBinding((ConstraintLayout) rootView, primaryActionButton, mainIcon,
          subtitleText, titleText);
    }
    // Only the id that stopped the lookups reaches this line, and its resource name forms the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
