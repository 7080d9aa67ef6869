/*
 * Binds a document-hint layout with ten required children: primary and secondary icon buttons, a
 * document image, photo and upload progress bars, four text views for title, country title,
 * description and side, and an underlined skip link. bind resolves them one id at a time in
 * declaration order inside a labeled block. The first null result breaks out with id still holding
 * that lookup, which becomes a resource name in a NullPointerException. Only when all ten are
 * found does it cast the root to ConstraintLayout and call the private constructor, so every
 * public field of a returned binding is non-null.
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

public final class DocumentHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final MetamapIconButton secondaryButton;

  @NonNull
  public final ImageView documentImage;

  /**
   * Bound from progressPhoto, while uploadProgress below comes from the separate id
   * progressUpload.
   */
  @NonNull
  public final ProgressBar photoProgress;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final TextView hintDescription;

  @NonNull
  public final TextView docSide;

  @NonNull
  public final TextView countryHintTitle;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final UnderlineTextView skipLink;

  /**
   * Private; bind is the only caller and passes its arguments in the same order as its lookups.
   */
  private DocumentHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull MetamapIconButton secondaryButton,
      @NonNull ImageView documentImage, @NonNull ProgressBar photoProgress,
      @NonNull ProgressBar uploadProgress, @NonNull TextView hintDescription,
      @NonNull TextView docSide, @NonNull TextView countryHintTitle, @NonNull TextView hintTitle,
      @NonNull UnderlineTextView skipLink) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.documentImage = documentImage;
    this.photoProgress = photoProgress;
    this.uploadProgress = uploadProgress;
    this.hintDescription = hintDescription;
    this.docSide = docSide;
    this.countryHintTitle = countryHintTitle;
    this.hintTitle = hintTitle;
    this.skipLink = skipLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentHintBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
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

      id = MetamapSdkViewIds.ivDocumentImage;
      ImageView documentImage = ViewBindings.findChildViewById(rootView, id);
      if (documentImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.progressPhoto;
      ProgressBar photoProgress = ViewBindings.findChildViewById(rootView, id);
      if (photoProgress == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.progressUpload;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvDescDocumentHint;
      TextView hintDescription = ViewBindings.findChildViewById(rootView, id);
      if (hintDescription == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvDocSide;
      TextView docSide = ViewBindings.findChildViewById(rootView, id);
      if (docSide == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitleCountryDocumentHint;
      TextView countryHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryHintTitle == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitleDocumentHint;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      // The skip link is looked up last, so its absence is reported only when the nine earlier ids
      // all resolved.
      id = MetamapSdkViewIds.underlineTvSkip;
      UnderlineTextView skipLink = ViewBindings.findChildViewById(rootView, id);
      if (skipLink == null) {
        break missingId;
      }

      return new DocumentHintBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          documentImage, photoProgress, uploadProgress, hintDescription, docSide, countryHintTitle,
          hintTitle, skipLink);
    }
    // Reached only through a break, with id naming the failing child; getResourceName gives it as
    // "package:type/entry" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
