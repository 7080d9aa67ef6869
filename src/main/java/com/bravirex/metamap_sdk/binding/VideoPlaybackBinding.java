/*
 * Binds five descendants of a ConstraintLayout root to final fields: three image controls, a
 * TextureView and a hint text. bind looks up ivPlayCTA, ivRetryCTA, ivUpload, textureView and
 * tvLivenessHint in that order and builds the binding only if all five are present. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class VideoPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlayCTA;

  @NonNull
  public final ImageView ivRetryCTA;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView livenessHintText;

  /**
   * Parameter names differ from the fields: playIcon fills ivPlayCTA, retryIcon ivRetryCTA,
   * uploadIcon ivUpload and videoTexture textureView, so argument position decides the mapping.
   */
  private VideoPlaybackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView playIcon,
      @NonNull ImageView retryIcon, @NonNull ImageView uploadIcon,
      @NonNull TextureView videoTexture, @NonNull TextView livenessHintText) {
    this.rootView = rootView;
    this.ivPlayCTA = playIcon;
    this.ivRetryCTA = retryIcon;
    this.ivUpload = uploadIcon;
    this.textureView = videoTexture;
    this.livenessHintText = livenessHintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaybackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = MetamapSdkViewIds.ivPlayCTA;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivRetryCTA;
      ImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivUpload;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      // The view under textureView must be a TextureView or a subclass; another view type there
      // fails the assignment with ClassCastException instead of reaching the missing-view report.
      id = MetamapSdkViewIds.textureView;
      TextureView videoTexture = ViewBindings.findChildViewById(rootView, id);
      if (videoTexture == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvLivenessHint;
      TextView livenessHintText = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintText == null) {
        break missingId;
      }

      return new VideoPlaybackBinding((ConstraintLayout) rootView, playIcon, retryIcon, uploadIcon,
          videoTexture, livenessHintText);
    }
    // For example, with ivUpload absent, lookups stop after the third id and only ivUpload is
    // named, whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
