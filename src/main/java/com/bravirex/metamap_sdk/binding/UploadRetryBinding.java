package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

/**
 * Binds a layout made of three images (main, retry and upload) and a title view, with no button
 * field. bind resolves the four ids in order and throws at the first that has no matching view;
 * otherwise it returns a binding whose getRoot is the root cast to ConstraintLayout.
 */
public final class UploadRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView retryImage;

  @NonNull
  public final ImageView uploadImage;

  @NonNull
  public final TextView titleText;

  private UploadRetryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainImage,
      @NonNull ImageView retryImage, @NonNull ImageView uploadImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.retryImage = retryImage;
    this.uploadImage = uploadImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadRetryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the failing id is still available after a break.
    int id;
    // Order is main image, retry image, upload image, title. If ivRetryCTA is missing, the upload
    // image and title are never looked up.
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

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The three ImageView arguments share a type, so their order here is the only thing keeping
      // the retry and upload fields correct.
      return new UploadRetryBinding((ConstraintLayout) rootView, mainImage, retryImage, uploadImage,
          titleText);
    }
    // Converts the failed id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
