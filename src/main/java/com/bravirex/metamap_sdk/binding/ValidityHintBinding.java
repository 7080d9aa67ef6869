/*
 * Exposes twelve descendants of a ConstraintLayout root as final fields: two buttons, an image, a
 * LinearLayout container and eight text views, including four numbered hint texts. bind looks each
 * id up in a fixed order that mixes camelCase and snake_case ids, and hands the found views to the
 * private constructor in that same order. If a lookup fails, bind stops there and throws a
 * NullPointerException carrying the resource name of that id, so all twelve must exist in the
 * layout.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

/**
 * Every field is set once and the class offers no way to replace it; the binding is tied to the
 * single hierarchy passed to bind.
 */
public final class ValidityHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final MetamapIconButton secondaryButton;

  @NonNull
  public final TextView firstHintText;

  @NonNull
  public final TextView fourthHintText;

  @NonNull
  public final TextView hintTitleText;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView secondHintText;

  @NonNull
  public final TextView thirdHintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout validityHintContainer;

  @NonNull
  public final TextView validityHintText;

  /**
   * Argument order follows the lookup order in bind: the fourth hint comes before the hint title,
   * and the main icon before the second and third hints. A new view must be added at matching
   * positions in both places.
   */
  private ValidityHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull MetamapIconButton secondaryButton,
      @NonNull TextView firstHintText, @NonNull TextView fourthHintText,
      @NonNull TextView hintTitleText, @NonNull ImageView mainIcon, @NonNull TextView secondHintText,
      @NonNull TextView thirdHintText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull LinearLayout validityHintContainer, @NonNull TextView validityHintText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstHintText = firstHintText;
    this.fourthHintText = fourthHintText;
    this.hintTitleText = hintTitleText;
    this.mainIcon = mainIcon;
    this.secondHintText = secondHintText;
    this.thirdHintText = thirdHintText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.validityHintContainer = validityHintContainer;
    this.validityHintText = validityHintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidityHintBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A layout missing both fourth_hint_tv and second_hint_tv reports fourth_hint_tv, since that
    // id is checked first.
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

      id = MetamapSdkViewIds.first_hint_tv;
      TextView firstHintText = ViewBindings.findChildViewById(rootView, id);
      if (firstHintText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.fourth_hint_tv;
      TextView fourthHintText = ViewBindings.findChildViewById(rootView, id);
      if (fourthHintText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.hint_title_tv;
      TextView hintTitleText = ViewBindings.findChildViewById(rootView, id);
      if (hintTitleText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivMain;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.second_hint_tv;
      TextView secondHintText = ViewBindings.findChildViewById(rootView, id);
      if (secondHintText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.third_hint_tv;
      TextView thirdHintText = ViewBindings.findChildViewById(rootView, id);
      if (thirdHintText == null) {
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

      // The container and its text have separate ids; finding validity_hint_ll does not mean
      // validity_hint_tv exists, so each is checked.
      id = MetamapSdkViewIds.validity_hint_ll;
      LinearLayout validityHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (validityHintContainer == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.validity_hint_tv;
      TextView validityHintText = ViewBindings.findChildViewById(rootView, id);
      if (validityHintText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast of rootView can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new ValidityHintBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          firstHintText, fourthHintText, hintTitleText, mainIcon, secondHintText, thirdHintText,
          subtitleText, titleText, validityHintContainer, validityHintText);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry in the app's
    // resources, in which case that exception propagates instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
