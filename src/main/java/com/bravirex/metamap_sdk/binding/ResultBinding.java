/*
 * Binds a result screen: close, skip and try-again icon buttons, a main image, a loading progress
 * bar, and subtitle and title text. The ConstraintLayout root is exposed twice, through getRoot
 * and as container. bind performs seven id lookups in a fixed order, breaking to a shared error
 * path at the first null. The thrown NullPointerException therefore names exactly that id. All
 * seven views must exist, and the root must be a ConstraintLayout, for a binding to be returned.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class ResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton closeButton;

  @NonNull
  public final MetamapIconButton skipButton;

  /**
   * Unlike the other button fields, this one keeps the id's name; it is filled from the
   * tryAgainButton constructor parameter.
   */
  @NonNull
  public final MetamapIconButton btnActionTryAgain;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Holds the root view itself, cast once in bind; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton closeButton, @NonNull MetamapIconButton skipButton,
      @NonNull MetamapIconButton tryAgainButton, @NonNull ImageView mainImage,
      @NonNull ProgressBar loadingProgress, @NonNull ConstraintLayout container,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.skipButton = skipButton;
    this.btnActionTryAgain = tryAgainButton;
    this.mainImage = mainImage;
    this.loadingProgress = loadingProgress;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = MetamapSdkViewIds.btnActionClose;
      MetamapIconButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.btnActionSkip;
      MetamapIconButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.btnActionTryAgain;
      MetamapIconButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Cast before the subtitle and title lookups, so a root of another type throws
      // ClassCastException here even if a text view is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = MetamapSdkViewIds.tvSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ResultBinding((ConstraintLayout) rootView, closeButton, skipButton,
          tryAgainButton, mainImage, loadingProgress, container, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
