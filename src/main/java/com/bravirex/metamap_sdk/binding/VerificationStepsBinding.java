/*
 * Binds a verification-steps screen under a ConstraintLayout root: a primary icon button, a
 * RecyclerView of steps, and title, subtitle and terms text views. bind looks up the five ids in
 * order and returns a binding only when every one is found. The first missing id stops the search
 * and is reported by resource name in a NullPointerException. The RecyclerView is only located
 * here; this class sets no adapter on it.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class VerificationStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final RecyclerView verificationSteps;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView title;

  private VerificationStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull RecyclerView verificationSteps,
      @NonNull TextView subtitle, @NonNull TextView termsText, @NonNull TextView title) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.verificationSteps = verificationSteps;
    this.subtitle = subtitle;
    this.termsText = termsText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationStepsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null check breaks out of this block to the error path, which reads id as last assigned.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.rvVerificationStep;
      RecyclerView verificationSteps = ViewBindings.findChildViewById(rootView, id);
      if (verificationSteps == null) {
        break missingId;
      }

      // The id is spelled tvSubTitle here, unlike the tvSubtitle that ResultBinding looks up, so
      // this layout must use this spelling for the lookup to succeed.
      id = MetamapSdkViewIds.tvSubTitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTermAndCondition;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VerificationStepsBinding((ConstraintLayout) rootView, primaryButton,
          verificationSteps, subtitle, termsText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
