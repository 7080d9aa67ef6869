package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

/**
 * Binds a proof of residence layout: an action button, a main image, a Spinner of options, and
 * text views for the hint, subtitle and title. bind resolves the six ids under the given root in a
 * fixed order and throws at the first one with no view. Every field of a returned instance is set
 * from a non-null lookup. getRoot returns the root as a ConstraintLayout.
 */
public final class ProofOfResidenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final ImageView mainImage;

  /**
   * Held in bind by a local named optionSpinner and found under the spinnerProofOfOptionList id.
   */
  @NonNull
  public final Spinner spinnerProofOfOptionList;

  /**
   * Found under the tvSelectProofOfResidenceOptionHint id.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ProofOfResidenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton actionButton, @NonNull ImageView mainImage,
      @NonNull Spinner optionSpinner, @NonNull TextView hintText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.mainImage = mainImage;
    this.spinnerProofOfOptionList = optionSpinner;
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProofOfResidenceBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; at a break it holds the id of the view not found.
    int id;
    // Checks run as button, main image, spinner, hint, subtitle, title. For example, if the
    // spinner is missing, the hint, subtitle and title are not searched, and the message names
    // spinnerProofOfOptionList.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.spinnerProofOfOptionList;
      Spinner optionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (optionSpinner == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvSelectProofOfResidenceOptionHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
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

      // The three trailing TextView arguments must stay in hint, subtitle, title order; the
      // compiler cannot tell them apart.
      return new ProofOfResidenceBinding((ConstraintLayout) rootView, actionButton, mainImage,
          optionSpinner, hintText, subtitleText, titleText);
    }
    // Gives the failing id a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
