/*
 * Binds a LinearLayout root and three of its descendants to final fields: a RecyclerView, a
 * platform SearchView and a title text. bind looks the ids up in order and builds the binding only
 * when all three exist; otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class CountrySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView phoneCodeList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView titleText;

  private CountrySearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView phoneCodeList, @NonNull SearchView searchView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.phoneCodeList = phoneCodeList;
    this.searchView = searchView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = MetamapSdkViewIds.rvPhoneCode;
      RecyclerView phoneCodeList = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeList == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.search;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Passing a root that is not a LinearLayout fails with ClassCastException here, after the
      // three lookups succeed.
      return new CountrySearchBinding((LinearLayout) rootView, phoneCodeList, searchView,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
