/*
 * Wraps an error screen layout and holds its primary action button, error image, message view and
 * title view as final fields resolved once. bind searches the given root for the four ids in turn
 * and throws at the first one that is absent, so a caller gets either every view or an exception.
 * The root is kept and returned by getRoot as a ConstraintLayout.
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
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class ErrorScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final TextView errorTitleText;

  private ErrorScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton actionButton, @NonNull ImageView errorImage,
      @NonNull TextView errorMessageText, @NonNull TextView errorTitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.errorImage = errorImage;
    this.errorMessageText = errorMessageText;
    this.errorTitleText = errorTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it names the missing view.
    int id;
    // For example, if the button and image are found but tvErrorMessage is not, id equals
    // tvErrorMessage when the break runs, and that name goes into the exception. The title lookup
    // is then never tried.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivErrorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvErrorMessage;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvErrorTitle;
      TextView errorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ErrorScreenBinding((ConstraintLayout) rootView, actionButton, errorImage,
          errorMessageText, errorTitleText);
    }
    // Runs only after a break has left the labeled block, since a successful pass returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
