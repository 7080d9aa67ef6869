/*
 * Binds a form layout holding four EditText inputs and one error TextView, found by the ids et1
 * through et4 and textError. Instances come only from bind, which walks those ids in order and
 * throws at the first one missing. getRoot returns the root as a ConstraintLayout.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class FormEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Matched to et1; the second, third and fourth inputs map to et2, et3 and et4 in the same way.
   */
  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final EditText fourthInput;

  @NonNull
  public final TextView textError;

  private FormEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText firstInput,
      @NonNull EditText secondInput, @NonNull EditText thirdInput, @NonNull EditText fourthInput,
      @NonNull TextView textError) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.textError = textError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditTextBinding bind(@NonNull View rootView) {
    // Tracks the id in progress so that the failure message can name the first view not found.
    int id;
    // The four inputs are resolved before the error text. If et3 is missing, et4 and textError are
    // never searched and the message names et3.
    missingId: {
      id = MetamapSdkViewIds.et1;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.et2;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.et3;
      EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.et4;
      EditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // Arguments must follow the constructor order: root, inputs one to four, then the error
      // view. The compiler would not catch a swap among the four EditText arguments, since they
      // share a type.
      return new FormEditTextBinding((ConstraintLayout) rootView, firstInput, secondInput,
          thirdInput, fourthInput, textError);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
