/*
 * Binds a one-view item layout whose root is itself the ImageView, so getRoot and pdfImage return
 * the same view. inflate creates the layout from its resource and hands the result to bind.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravirex.metamap_sdk.R;

public final class ItemPdfDocumentBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView pdfImage;

  private ItemPdfDocumentBinding(@NonNull ImageView rootView, @NonNull ImageView pdfImage) {
    this.rootView = rootView;
    this.pdfImage = pdfImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfDocumentBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView", since the @NonNull annotation is not
    // enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView pdfImage = (ImageView) rootView;

    return new ItemPdfDocumentBinding((ImageView) rootView, pdfImage);
  }

  @NonNull
  public static ItemPdfDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item view itself rather than the parent,
    // while parent still supplies layout params. When the flag is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.metamap_item_pdf_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
