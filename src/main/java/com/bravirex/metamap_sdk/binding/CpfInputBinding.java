package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.feature.document.fragment.CpfEditText;
import com.bravirex.sdk_components.widget.MetamapIconButton;

/**
 * Holds the CPF input screen's button, field, card image and three texts. All are final and
 * non-null after bind.
 */
public final class CpfInputBinding implements c.z.a {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final CpfEditText cpfInput;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countryTitleText;

  private CpfInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton actionButton, @NonNull CpfEditText cpfInput,
      @NonNull ImageView cardImage, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull TextView countryTitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cpfInput = cpfInput;
    this.cardImage = cardImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.countryTitleText = countryTitleText;
  }

  @NonNull
  public static CpfInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named actionButton, but it is bound to btnSkipSubmit, not btnActionPrimary as
      // in the sibling bindings. Changing the layout id must follow this line.
      id = MetamapSdkViewIds.btnSkipSubmit;
      // id is assigned just before this lookup so the error path reports btnSkipSubmit if the
      // button is absent.
      MetamapIconButton actionButton = c.z.b_2.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.etCpf;
      // The view under etCpf must be a CpfEditText, or this assignment fails.
      CpfEditText cpfInput = c.z.b_2.a(rootView, id);
      if (cpfInput == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivCard;
      ImageView cardImage = c.z.b_2.a(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvDescription;
      TextView descriptionText = c.z.b_2.a(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = c.z.b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // tvTitleCountry is looked up last, so it is reported only when every earlier view exists.
      id = MetamapSdkViewIds.tvTitleCountry;
      TextView countryTitleText = c.z.b_2.a(rootView, id);
      if (countryTitleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new CpfInputBinding((ConstraintLayout) rootView, actionButton, cpfInput, cardImage,
          descriptionText, titleText, countryTitleText);
    }
    // Reached only through a break. getResourceName throws NotFoundException for an id with no
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
