/*
 * Gives typed access to the views of a CPF entry layout: an action button, a CpfEditText field, a
 * card image, and text views for the description, title and country title. bind looks up each one
 * under the supplied root and either returns a fully filled instance or throws. Because the
 * constructor is private and runs only after every null check, no field of a built binding is
 * null. getRoot returns the same root object, typed as ConstraintLayout.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.feature.document.fragment.CpfEditText;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class CpfInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the btnSkipSubmit id but held in bind by a local named actionButton; both names
   * refer to the same view.
   */
  @NonNull
  public final MetamapIconButton btnSkipSubmit;

  @NonNull
  public final CpfEditText cpfInput;

  @NonNull
  public final ImageView ivCard;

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
    this.btnSkipSubmit = actionButton;
    this.cpfInput = cpfInput;
    this.ivCard = cardImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.countryTitleText = countryTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpfInputBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break happens it still carries the id that failed.
    int id;
    // Lookups run in order: button, CPF field, card image, description, title, country title. The
    // first missing view ends the block, later views are not searched, and the error reports only
    // that first id.
    missingId: {
      id = MetamapSdkViewIds.btnSkipSubmit;
      MetamapIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.etCpf;
      CpfEditText cpfInput = ViewBindings.findChildViewById(rootView, id);
      if (cpfInput == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivCard;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitleCountry;
      TextView countryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (countryTitleText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A root that is not a ConstraintLayout fails
      // here with a ClassCastException rather than the NullPointerException below.
      return new CpfInputBinding((ConstraintLayout) rootView, actionButton, cpfInput, cardImage,
          descriptionText, titleText, countryTitleText);
    }
    // getResourceName maps the int id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
