/*
 * Binds a skippable-error screen: close and skip buttons, an error image, title and subtitle, plus
 * the root exposed both as container and through getRoot. bind looks up the five children by id,
 * takes container straight from the root, and throws a NullPointerException naming the first
 * missing id. The private constructor receives these references only after every lookup has
 * succeeded.
 */
package com.bravirex.metamap_sdk.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class SkippableErrorBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton btnClose;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton btnSkip;

    /**
     * Same object as rootView; bind takes it from the root itself rather than by id.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivErrorImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSubTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The parameter order puts ivErrorImage before container, unlike the field declarations, and
     * bind passes arguments in this parameter order.
     */
    private SkippableErrorBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                  @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton btnClose,
                                  @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton btnSkip,
                                  @androidx.annotation.NonNull android.widget.ImageView ivErrorImage,
                                  @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container,
                                  @androidx.annotation.NonNull android.widget.TextView tvSubTitle,
                                  @androidx.annotation.NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSkip = btnSkip;
        this.ivErrorImage = ivErrorImage;
        this.container = container;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run btnClose, btnSkip, ivErrorImage, tvSubTitle, tvTitle; with both btnSkip and
     * tvTitle absent, the message names btnSkip.
     */
    @androidx.annotation.NonNull
    public static SkippableErrorBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // A break leaves id set to the view that was not found; the code after this block is
        // reached only that way.
        missingId: {
            id = MetamapSdkViewIds.btnClose;
            com.bravirex.sdk_components.widget.MetamapIconButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.btnSkip;
            com.bravirex.sdk_components.widget.MetamapIconButton btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.ivErrorImage;
            android.widget.ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorImage == null) {
                break missingId;
            }

            // Uses the root directly, because ViewBindings.findChildViewById searches children and
            // would not return the root for its own id. The cast throws ClassCastException for a
            // root that is not a ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = MetamapSdkViewIds.tvSubTitle;
            android.widget.TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five children were found; the root is cast again and passed as
            // both rootView and container.
            return new SkippableErrorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnClose,
                    btnSkip, ivErrorImage, container, tvSubTitle, tvTitle);
        }
        // Converts the id of the missing view into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
