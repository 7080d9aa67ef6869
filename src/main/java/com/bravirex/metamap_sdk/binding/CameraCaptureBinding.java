/*
 * Binds a camera capture layout to typed references for its capture and rotate buttons, video
 * overlay, camera preview and two text views, so callers skip repeated lookups. The static bind
 * method is the only way to build an instance. It resolves each child id under the given root in a
 * fixed order, and at the first miss it stops and throws an exception naming that id. A built
 * instance holds only final references, and getRoot returns the root that was passed in, typed as
 * ConstraintLayout.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.VideoOverlay;

public final class CameraCaptureBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same View object given to bind, after the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActionCapture;

  @NonNull
  public final ImageView rotateCameraButton;

  @NonNull
  public final VideoOverlay overlay;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView eSignText;

  @NonNull
  public final TextView tvTitle;

  private CameraCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView captureButton, @NonNull ImageView rotateCameraButton,
      @NonNull VideoOverlay overlay, @NonNull PreviewView previewView, @NonNull TextView eSignText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ivActionCapture = captureButton;
    this.rotateCameraButton = rotateCameraButton;
    this.overlay = overlay;
    this.previewView = previewView;
    this.eSignText = eSignText;
    this.tvTitle = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCaptureBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found, which the error message needs.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw. For example, if both the overlay and the preview view are absent, the overlay
    // check runs first, so the message names the overlay id.
    missingId: {
      id = MetamapSdkViewIds.ivActionCapture;
      ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivActionRotateCamera;
      ImageView rotateCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateCameraButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.overlay_cv_take_selfie_frag;
      VideoOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvESign;
      TextView eSignText = ViewBindings.findChildViewById(rootView, id);
      if (eSignText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child was found.
      return new CameraCaptureBinding((ConstraintLayout) rootView, captureButton, rotateCameraButton,
          overlay, previewView, eSignText, titleText);
    }
    // Turns the numeric id back into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
