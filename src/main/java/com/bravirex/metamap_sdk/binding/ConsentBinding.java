/*
 * Binds a consent layout whose root is a ConstraintLayout holding a primary icon button, a consent
 * checkbox, a progress bar, and title and message text views. The static bind method looks each
 * child up by id in a fixed order. Once all five are found, it passes them with the cast root to
 * the private constructor, so bind is the only way to get an instance. The first id that finds
 * nothing ends the lookup, and a NullPointerException reports it by resource name. getRoot returns
 * the root view given to bind.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class ConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final CheckBox consentCheckBox;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView consentMessage;

  @NonNull
  public final TextView consentTitle;

  /**
   * Private so that every instance comes from bind, after each child has been checked to be
   * non-null.
   */
  private ConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull CheckBox consentCheckBox,
      @NonNull ProgressBar progress, @NonNull TextView consentMessage,
      @NonNull TextView consentTitle) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.consentCheckBox = consentCheckBox;
    this.progress = progress;
    this.consentMessage = consentMessage;
    this.consentTitle = consentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the error path with id still
    // set to the lookup that failed. For example, a missing checkbox leaves id at cbUserConsent,
    // while a present primary button is never mentioned.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.cbUserConsent;
      CheckBox consentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (consentCheckBox == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvConsentMessage;
      TextView consentMessage = ViewBindings.findChildViewById(rootView, id);
      if (consentMessage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvConsentTitle;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after all
      // children were found.
      return new ConsentBinding((ConstraintLayout) rootView, primaryButton, consentCheckBox,
          progress, consentMessage, consentTitle);
    }
    // getResourceName turns the numeric id into "package:type/entry" text so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
