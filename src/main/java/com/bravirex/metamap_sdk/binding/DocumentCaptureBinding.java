/*
 * Binds a document-capture screen under a ConstraintLayout root: a camera PreviewView, a
 * DocumentCameraOverlay, capture and gallery image views, and an info text. bind searches rootView
 * for each id in order and stops at the first that returns null, throwing a NullPointerException
 * that names that id. When all five are present, it casts the root and builds the binding, whose
 * final fields keep the views found at bind time.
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
import com.bravirex.sdk_components.widget.DocumentCameraOverlay;

public final class DocumentCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView captureImage;

  @NonNull
  public final ImageView openGalleryImage;

  @NonNull
  public final DocumentCameraOverlay overlay;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView infoText;

  private DocumentCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView captureImage, @NonNull ImageView openGalleryImage,
      @NonNull DocumentCameraOverlay overlay, @NonNull PreviewView previewView,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.captureImage = captureImage;
    this.openGalleryImage = openGalleryImage;
    this.overlay = overlay;
    this.previewView = previewView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCaptureBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every null check breaks to the shared error path below, which reads whichever id was
    // assigned last.
    missingId: {
      id = MetamapSdkViewIds.ivActionCaptureImage;
      ImageView captureImage = ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivActionOpenGallery;
      ImageView openGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (openGalleryImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.overlay;
      DocumentCameraOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvInfoTakeDoc;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout fails with ClassCastException
      // rather than the missing-view message.
      return new DocumentCaptureBinding((ConstraintLayout) rootView, captureImage, openGalleryImage,
          overlay, previewView, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
