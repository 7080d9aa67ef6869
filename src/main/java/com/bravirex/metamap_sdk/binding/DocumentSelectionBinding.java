package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.UnderlineTextView;

/**
 * Binds the document selection screen: the document list, the country label and selected country,
 * the skip link, the title and the back button.
 */
public final class DocumentSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final UnderlineTextView underlineTvSkip;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backButton;

  private DocumentSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView countryText,
      @NonNull TextView countryLabel, @NonNull UnderlineTextView underlineTvSkip,
      @NonNull TextView titleText, @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.countryText = countryText;
    this.countryLabel = countryLabel;
    this.underlineTvSkip = underlineTvSkip;
    this.titleText = titleText;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = MetamapSdkViewIds.rvDocuments;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvSelectedCountry;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvLabelCountry;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.underlineTvSkip;
      UnderlineTextView underlineTvSkip = ViewBindings.findChildViewById(rootView, id);
      if (underlineTvSkip == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      return new DocumentSelectionBinding((ConstraintLayout) rootView, recyclerView, countryText,
          countryLabel, underlineTvSkip, titleText, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
