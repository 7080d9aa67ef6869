/*
 * Binds a layout with a camera PreviewView, a digits text view, a done icon button and a title
 * under a ConstraintLayout root. bind looks the four ids up in order and throws a
 * NullPointerException naming the first missing one. Otherwise it casts the root and builds the
 * binding.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class PreviewDigitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView digits;

  /**
   * Filled from the tvDone id; despite the tv prefix it is typed as MetamapIconButton, so the view
   * under that id must be one or the lookup throws ClassCastException.
   */
  @NonNull
  public final MetamapIconButton tvDone;

  @NonNull
  public final TextView title;

  private PreviewDigitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView previewView, @NonNull TextView digits,
      @NonNull MetamapIconButton doneButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.digits = digits;
    this.tvDone = doneButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewDigitsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. For example, a
    // missing tvDigits leaves id at tvDigits, and the done button and title are never searched.
    missingId: {
      id = MetamapSdkViewIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvDigits;
      TextView digits = ViewBindings.findChildViewById(rootView, id);
      if (digits == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvDone;
      MetamapIconButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PreviewDigitsBinding((ConstraintLayout) rootView, previewView, digits, doneButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
