/*
 * Gives typed access to a document-upload screen: an image, a DocumentCameraOverlay, a progress
 * bar and a title, plus the root itself under the name contentLayout. bind looks up the four
 * children by id and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing id. contentLayout and getRoot refer to the same
 * ConstraintLayout object.
 */
package com.bravirex.metamap_sdk.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class DocumentUploadBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivDocumentUpload;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.DocumentCameraOverlay overlay;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    /**
     * Same object as rootView; bind assigns it from the root itself rather than from an id lookup.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    private DocumentUploadBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                  @androidx.annotation.NonNull android.widget.ImageView ivDocumentUpload,
                                  @androidx.annotation.NonNull com.bravirex.sdk_components.widget.DocumentCameraOverlay overlay,
                                  @androidx.annotation.NonNull android.widget.ProgressBar progress,
                                  @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
                                  @androidx.annotation.NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.ivDocumentUpload = ivDocumentUpload;
        this.overlay = overlay;
        this.progress = progress;
        this.contentLayout = contentLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order is ivDocumentUpload, overlay, progress, tvTitle; when several are absent,
     * the earliest in that order is the one reported.
     */
    @androidx.annotation.NonNull
    public static DocumentUploadBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // A break leaves id pointing at the view that was not found; the block can only be left
        // without returning through such a break.
        missingId: {
            id = MetamapSdkViewIds.ivDocumentUpload;
            android.widget.ImageView ivDocumentUpload = ViewBindings.findChildViewById(rootView, id);
            if (ivDocumentUpload == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.overlay;
            com.bravirex.sdk_components.widget.DocumentCameraOverlay overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Taken from the root directly, because ViewBindings.findChildViewById searches the
            // root's children and would not match the root's own id. The cast fails with
            // ClassCastException for a root that is not a ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = MetamapSdkViewIds.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DocumentUploadBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivDocumentUpload,
                    overlay, progress, contentLayout, tvTitle);
        }
        // Converts the id of the missing view into a resource name so the error text says which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
