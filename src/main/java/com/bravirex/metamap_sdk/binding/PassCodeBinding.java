package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.PassCodeView;

/**
 * Binds a passcode entry layout: an action button, a PassCodeView, a progress bar, and four text
 * views for the error hint, resend timer, subtitle and title. bind resolves the seven ids under
 * the given root in a fixed order and returns a binding only when every one is found. At the first
 * absent view it throws, naming that id. getRoot returns the root as a ConstraintLayout.
 */
public final class PassCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final PassCodeView passCodeView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorHintText;

  @NonNull
  public final TextView resendTimerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The order of the seven parameters is the order bind passes them in; the four TextView
   * parameters share a type, so a mix-up among them would compile and bind the wrong views.
   */
  private PassCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton actionButton, @NonNull PassCodeView passCodeView,
      @NonNull ProgressBar progressBar, @NonNull TextView errorHintText,
      @NonNull TextView resendTimerText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.passCodeView = passCodeView;
    this.progressBar = progressBar;
    this.errorHintText = errorHintText;
    this.resendTimerText = resendTimerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassCodeBinding bind(@NonNull View rootView) {
    // Updated before each of the seven lookups; at a break it identifies the view that was absent.
    int id;
    // Lookups run as button, passcode view, progress bar, error hint, resend timer, subtitle,
    // title. For example, if both tvResendTimer and tvTitle are missing, the fifth step fails
    // first, and only tvResendTimer is named.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.customViewPassCode;
      PassCodeView passCodeView = ViewBindings.findChildViewById(rootView, id);
      if (passCodeView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvErrorHint;
      TextView errorHintText = ViewBindings.findChildViewById(rootView, id);
      if (errorHintText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvResendTimer;
      TextView resendTimerText = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerText == null) {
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

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PassCodeBinding((ConstraintLayout) rootView, actionButton, passCodeView,
          progressBar, errorHintText, resendTimerText, subtitleText, titleText);
    }
    // Only a break from the block leads here; a full pass has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
