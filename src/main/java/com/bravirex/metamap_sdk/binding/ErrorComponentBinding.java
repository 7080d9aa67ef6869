/*
 * Binds an error component under a ConstraintLayout root: a primary action text view, a constraint
 * Group, an error image, a progress bar, and error title and message text. bind looks up the six
 * ids in order and breaks to a shared error path on the first null. That path throws a
 * NullPointerException carrying the id's resource name. With all six present, bind casts the root
 * and constructs the binding.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class ErrorComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryAction;

  /**
   * A ConstraintLayout Group applies visibility to the views it references, so changing
   * errorGroup's visibility affects those views rather than a subtree.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  private ErrorComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView primaryAction, @NonNull Group errorGroup, @NonNull ImageView errorImage,
      @NonNull ProgressBar progress, @NonNull TextView errorMessage, @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.primaryAction = primaryAction;
    this.errorGroup = errorGroup;
    this.errorImage = errorImage;
    this.progress = progress;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorComponentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      // The btnActionPrimary view is typed here as TextView. The generic lookup casts to the
      // variable's type, so a view of an unrelated class throws ClassCastException instead of
      // reaching the null check.
      TextView primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.grpErrorComponent;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.ivErrorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvErrorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvErrorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup yet fails here with
      // ClassCastException.
      return new ErrorComponentBinding((ConstraintLayout) rootView, primaryAction, errorGroup,
          errorImage, progress, errorMessage, errorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
