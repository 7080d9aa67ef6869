/*
 * Exposes thirteen descendants of a ConstraintLayout root used for phone number entry as final
 * fields: two buttons, an EditText, a plain View, a LinearLayout container, a progress bar and
 * several texts. bind resolves each id in a fixed order and calls the private constructor, with
 * the views in that same order, only if every lookup returns a view. The first absent id ends the
 * lookups and is reported by resource name in a NullPointerException, so a layout must contain all
 * thirteen ids for binding to succeed.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

/**
 * The fields stay bound to the hierarchy passed to bind; the class keeps no other state and does
 * not inflate anything itself.
 */
public final class PhoneInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final MetamapIconButton secondaryButton;

  @NonNull
  public final EditText phoneInput;

  /**
   * Typed as a plain View, so any view class under the focusCatcher id satisfies the lookup.
   */
  @NonNull
  public final View focusCatcher;

  @NonNull
  public final LinearLayout phoneNumberContainer;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView phoneCodeText;

  @NonNull
  public final TextView resendTimerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UnderlineTextView underlineTvSkip;

  /**
   * Arguments are stored by position; skipUnderlineText lands in the field underlineTvSkip.
   */
  private PhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull MetamapIconButton secondaryButton,
      @NonNull EditText phoneInput, @NonNull View focusCatcher,
      @NonNull LinearLayout phoneNumberContainer, @NonNull ProgressBar primaryProgress,
      @NonNull TextView countryCodeText, @NonNull TextView errorText,
      @NonNull TextView phoneCodeText, @NonNull TextView resendTimerText,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull UnderlineTextView skipUnderlineText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.phoneInput = phoneInput;
    this.focusCatcher = focusCatcher;
    this.phoneNumberContainer = phoneNumberContainer;
    this.primaryProgress = primaryProgress;
    this.countryCodeText = countryCodeText;
    this.errorText = errorText;
    this.phoneCodeText = phoneCodeText;
    this.resendTimerText = resendTimerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.underlineTvSkip = skipUnderlineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PhoneInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // btnActionPrimary and btnActionSecondary are both looked up as MetamapIconButton; if either
    // view has another class, the assignment throws ClassCastException rather than taking the
    // missing-view path.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.btnActionSecondary;
      MetamapIconButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.etPhone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.focusCatcher;
      View focusCatcher = ViewBindings.findChildViewById(rootView, id);
      if (focusCatcher == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.llPhoneNumberContainer;
      LinearLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.primaryProgress;
      ProgressBar primaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (primaryProgress == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvCountryCode;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvPhoneCode;
      TextView phoneCodeText = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeText == null) {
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

      // This is the last check; getting past it means all thirteen views were found.
      id = MetamapSdkViewIds.underlineTvSkip;
      UnderlineTextView skipUnderlineText = ViewBindings.findChildViewById(rootView, id);
      if (skipUnderlineText == null) {
        break missingId;
      }

      // rootView is cast here, after the lookups, so a root that is not a ConstraintLayout is
      // detected only once every child id has been found.
      return new PhoneInputBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          phoneInput, focusCatcher, phoneNumberContainer, primaryProgress, countryCodeText,
          errorText, phoneCodeText, resendTimerText, subtitleText, titleText, skipUnderlineText);
    }
    // For example, if etPhone is missing, the block exits at the third lookup and the message
    // names etPhone even when tvError or tvTitle are absent as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
