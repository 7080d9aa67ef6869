/*
 * Binds an image-overlay layout: a main image, retry and upload image views, a
 * DocumentCameraOverlay and a title. These sit under a ConstraintLayout root that is also exposed
 * as container. bind resolves the ids in order and throws a NullPointerException naming the first
 * missing one; otherwise it builds the binding from the found views.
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
import com.bravirex.sdk_components.widget.DocumentCameraOverlay;

public final class ImageOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivRetryCTA;

  @NonNull
  public final ImageView ivUploadCTA;

  @NonNull
  public final DocumentCameraOverlay overlay;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  /**
   * The parameters mainImage, retryImage and uploadImage are stored into ivMain, ivRetryCTA and
   * ivUploadCTA respectively.
   */
  private ImageOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainImage,
      @NonNull ImageView retryImage, @NonNull ImageView uploadImage,
      @NonNull DocumentCameraOverlay overlay, @NonNull ConstraintLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivMain = mainImage;
    this.ivRetryCTA = retryImage;
    this.ivUploadCTA = uploadImage;
    this.overlay = overlay;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = MetamapSdkViewIds.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivRetryCTA;
      ImageView retryImage = ViewBindings.findChildViewById(rootView, id);
      if (retryImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivUploadCTA;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.overlay;
      DocumentCameraOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast sits between the overlay and title lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, before a missing tvTitle could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = MetamapSdkViewIds.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageOverlayBinding((ConstraintLayout) rootView, mainImage, retryImage,
          uploadImage, overlay, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
