/*
 * Exposes seven descendants of a ConstraintLayout root as final fields: a primary button, a
 * progress bar, an image and several texts, including an underlined skip link. bind checks each id
 * in a set order and stops at the first one absent from the hierarchy, throwing with its resource
 * name; otherwise it builds the binding from the found views. The ids btnActionPrimary, tvTitle
 * and underlineTvSkip are also looked up by other bindings in this package. Each lookup is limited
 * to the root passed in, so sharing ids across layouts does not mix their views.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class CountryRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView countryNameText;

  @NonNull
  public final TextView countryRegionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UnderlineTextView skipUnderlineText;

  /**
   * Each argument is stored unchanged in the field at the same position; nothing is checked here
   * because bind has already rejected nulls.
   */
  private CountryRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull ImageView mainIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView countryNameText,
      @NonNull TextView countryRegionText, @NonNull TextView titleText,
      @NonNull UnderlineTextView skipUnderlineText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.mainIcon = mainIcon;
    this.progressBar = progressBar;
    this.countryNameText = countryNameText;
    this.countryRegionText = countryRegionText;
    this.titleText = titleText;
    this.skipUnderlineText = skipUnderlineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryRegionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The seven lookups run in the same order as the constructor arguments; the first null leaves
    // the block with id pointing at that view.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivMain;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvCountryName;
      TextView countryNameText = ViewBindings.findChildViewById(rootView, id);
      if (countryNameText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvCountryRegion;
      TextView countryRegionText = ViewBindings.findChildViewById(rootView, id);
      if (countryRegionText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.underlineTvSkip;
      UnderlineTextView skipUnderlineText = ViewBindings.findChildViewById(rootView, id);
      if (skipUnderlineText == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast requires the root itself to be a
      // ConstraintLayout.
      return new CountryRegionBinding((ConstraintLayout) rootView, primaryButton, mainIcon,
          progressBar, countryNameText, countryRegionText, titleText, skipUnderlineText);
    }
    // For example, a layout without tvCountryRegion yields "Missing required view with ID: "
    // followed by that id's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
