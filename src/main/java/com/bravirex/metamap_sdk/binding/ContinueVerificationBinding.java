/*
 * Holds typed references to the five views of a continue-verification screen under a
 * ConstraintLayout root. The static bind method looks up each child by id and stops at the first
 * one that is absent. When all five are found, it passes them to the private constructor, so every
 * instance carries non-null views. getRoot hands back the same root that bind received, cast to
 * ConstraintLayout.
 */
package com.bravirex.metamap_sdk.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class ContinueVerificationBinding implements ViewBinding {
    /**
     * Root passed to bind; it is private and exposed only through getRoot, which satisfies the
     * ViewBinding contract.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton btnActionContinueToVerification;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton btnActionPrimary;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivMain;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSubtitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Private, so bind is the only way to build an instance; the arguments are stored as given and
     * never checked again.
     */
    private ContinueVerificationBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                        @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton btnActionContinueToVerification,
                                        @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton btnActionPrimary,
                                        @androidx.annotation.NonNull android.widget.ImageView ivMain,
                                        @androidx.annotation.NonNull android.widget.TextView tvSubtitle,
                                        @androidx.annotation.NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.btnActionContinueToVerification = btnActionContinueToVerification;
        this.btnActionPrimary = btnActionPrimary;
        this.ivMain = ivMain;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The caller passes an already inflated root. Views are found by id in a fixed order, and the
     * first missing one decides the error: with both ivMain and tvTitle absent, the message names
     * ivMain because it is looked up first.
     */
    @androidx.annotation.NonNull
    public static ContinueVerificationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the view that
        // was not found, so the code after the block runs only on failure.
        missingId: {
            id = MetamapSdkViewIds.btnActionContinueToVerification;
            com.bravirex.sdk_components.widget.MetamapIconButton btnActionContinueToVerification = ViewBindings.findChildViewById(rootView, id);
            if (btnActionContinueToVerification == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.btnActionPrimary;
            com.bravirex.sdk_components.widget.MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.ivMain;
            android.widget.ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
            if (ivMain == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvSubtitle;
            android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the root passed in is not a ConstraintLayout.
            return new ContinueVerificationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    btnActionContinueToVerification, btnActionPrimary, ivMain, tvSubtitle, tvTitle);
        }
        // Turns the numeric id into its resource name for the message; getResourceName throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
