/*
 * Binds a layout with a progress bar, a TextureView and a title under a ConstraintLayout root.
 * bind looks up progress, textureView and tvTitle in that order. It throws a NullPointerException
 * with the resource name of the first missing one; otherwise it casts the root and constructs the
 * binding.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class TextureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView title;

  private TextureViewBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextureView textureView, @NonNull TextView title) {
    this.rootView = rootView;
    this.progress = progress;
    this.textureView = textureView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextureViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup. With textureView missing, for example, the message
    // names textureView and tvTitle is never checked.
    missingId: {
      id = MetamapSdkViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = MetamapSdkViewIds.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, even though all
      // three children were found.
      return new TextureViewBinding((ConstraintLayout) rootView, progress, textureView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
