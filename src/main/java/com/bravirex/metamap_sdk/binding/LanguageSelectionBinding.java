package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;

/**
 * Binds a language selection layout to its action button, a RecyclerView list and a title view.
 * Unlike the other layouts here, its root is a LinearLayout, and both the private field and
 * getRoot use that type. bind finds each child under the root in order and throws at the first one
 * missing.
 */
public final class LanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView titleText;

  private LanguageSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MetamapIconButton actionButton, @NonNull RecyclerView languageList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.languageList = languageList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectionBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the failing id survives the break.
    int id;
    // Checks run as button, language list, title. A missing list stops the search before the title
    // is looked up.
    missingId: {
      id = MetamapSdkViewIds.btnActionPrimary;
      MetamapIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.rvLanguages;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; passing a ConstraintLayout here throws
      // ClassCastException even when all three children exist.
      return new LanguageSelectionBinding((LinearLayout) rootView, actionButton, languageList,
          titleText);
    }
    // Maps the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
