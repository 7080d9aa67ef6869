/*
 * Wraps a view hierarchy whose root is a ConstraintLayout and exposes eight of its descendants as
 * typed final fields: the camera preview, the round hint video, three icons and three texts.
 * Callers pass an already inflated root to bind. bind looks each view up by id in a fixed order,
 * then either builds the binding through the private constructor or throws, naming the first id it
 * could not find. getRoot hands back the same root that was passed in, so the binding and its
 * fields refer to one live hierarchy.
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
import com.bravirex.sdk_components.widget.RoundVideoView;

/**
 * Instances exist only through bind, which rejects every null lookup first, so each field is set
 * once and is never null.
 */
public final class CameraLivenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionPrimaryIcon;

  @NonNull
  public final ImageView recordingIndicator;

  @NonNull
  public final ImageView rotateCameraIcon;

  @NonNull
  public final TextView make2CirclesWithNoseTxt;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RoundVideoView rvvLivenessHint;

  @NonNull
  public final TextView tvEsign;

  @NonNull
  public final TextView livenessHintText;

  /**
   * Parameter names differ from the fields they fill: livenessHintTopText goes to
   * make2CirclesWithNoseTxt, livenessHintVideo to rvvLivenessHint and esignText to tvEsign, so
   * argument position decides the mapping.
   */
  private CameraLivenessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionPrimaryIcon, @NonNull ImageView recordingIndicator,
      @NonNull ImageView rotateCameraIcon, @NonNull TextView livenessHintTopText,
      @NonNull PreviewView previewView, @NonNull RoundVideoView livenessHintVideo,
      @NonNull TextView esignText, @NonNull TextView livenessHintText) {
    this.rootView = rootView;
    this.actionPrimaryIcon = actionPrimaryIcon;
    this.recordingIndicator = recordingIndicator;
    this.rotateCameraIcon = rotateCameraIcon;
    this.make2CirclesWithNoseTxt = livenessHintTopText;
    this.previewView = previewView;
    this.rvvLivenessHint = livenessHintVideo;
    this.tvEsign = esignText;
    this.livenessHintText = livenessHintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLivenessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null lookup breaks out of this labeled block with id still set to that view's id, so only
    // the first missing view in this order is reported; if ivActionPrimary is found but
    // ivRecordingIndicator is not, the message names ivRecordingIndicator even when later views
    // are missing too.
    missingId: {
      id = MetamapSdkViewIds.ivActionPrimary;
      ImageView actionPrimaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionPrimaryIcon == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivRecordingIndicator;
      ImageView recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivRotateCameraCTA;
      ImageView rotateCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (rotateCameraIcon == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.make2CirclesWithNoseTxt;
      TextView livenessHintTopText = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintTopText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.rvvLivenessHint;
      RoundVideoView livenessHintVideo = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintVideo == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvEsign;
      TextView esignText = ViewBindings.findChildViewById(rootView, id);
      if (esignText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvHintLiveness;
      TextView livenessHintText = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintText == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new CameraLivenessBinding((ConstraintLayout) rootView, actionPrimaryIcon,
          recordingIndicator, rotateCameraIcon, livenessHintTopText, previewView, livenessHintVideo,
          esignText, livenessHintText);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message; an id with no resource entry makes this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
