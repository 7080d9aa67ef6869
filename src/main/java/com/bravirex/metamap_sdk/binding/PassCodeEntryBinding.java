/*
 * Exposes the seven child views of a pass-code entry screen: a PassCodeView, a primary button,
 * error, title and subtitle texts, a resend timer and a progress bar. bind resolves each by id in
 * a fixed sequence and, if one is missing, throws a NullPointerException naming it. When all are
 * present, bind builds the binding through the private constructor around the ConstraintLayout
 * root that getRoot returns.
 */
package com.bravirex.metamap_sdk.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.PassCodeView;

public final class PassCodeEntryBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton btnActionPrimary;

    /**
     * Several fields keep snake_case names (error_tv, progress_bar, subtitle_tv, title_tv) while
     * their constructor parameters are camelCase; the constructor maps each pair.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView error_tv;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.PassCodeView passCode;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress_bar;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitle_tv;

    @androidx.annotation.NonNull
    public final android.widget.TextView title_tv;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvResendTimer;

    /**
     * Private, so instances exist only after bind has found every view. The three trailing
     * TextView parameters share a type, so their order here and in bind must match.
     */
    private PassCodeEntryBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                 @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton btnActionPrimary,
                                 @androidx.annotation.NonNull android.widget.TextView errorTv,
                                 @androidx.annotation.NonNull com.bravirex.sdk_components.widget.PassCodeView passCode,
                                 @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
                                 @androidx.annotation.NonNull android.widget.TextView subtitleTv,
                                 @androidx.annotation.NonNull android.widget.TextView titleTv,
                                 @androidx.annotation.NonNull android.widget.TextView tvResendTimer) {
        this.rootView = rootView;
        this.btnActionPrimary = btnActionPrimary;
        this.error_tv = errorTv;
        this.passCode = passCode;
        this.progress_bar = progressBar;
        this.subtitle_tv = subtitleTv;
        this.title_tv = titleTv;
        this.tvResendTimer = tvResendTimer;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The caller supplies an inflated ConstraintLayout root. Lookups run from btnActionPrimary to
     * tvResendTimer, and the first failure ends the method with the error.
     */
    @androidx.annotation.NonNull
    public static PassCodeEntryBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // Breaking out of this block carries the id of the view that was not found to the error
        // code below it.
        missingId: {
            id = MetamapSdkViewIds.btnActionPrimary;
            com.bravirex.sdk_components.widget.MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.error_tv;
            android.widget.TextView errorTv = ViewBindings.findChildViewById(rootView, id);
            if (errorTv == null) {
                break missingId;
            }

            // The id is pass_code while the field is passCode; a rename in the layout must follow
            // the id spelling.
            id = MetamapSdkViewIds.pass_code;
            com.bravirex.sdk_components.widget.PassCodeView passCode = ViewBindings.findChildViewById(rootView, id);
            if (passCode == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.subtitle_tv;
            android.widget.TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTv == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.title_tv;
            android.widget.TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvResendTimer;
            android.widget.TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvResendTimer == null) {
                break missingId;
            }

            // All seven lookups succeeded here; the root is cast to ConstraintLayout, which throws
            // ClassCastException for any other root type.
            return new PassCodeEntryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnActionPrimary,
                    errorTv, passCode, progressBar, subtitleTv, titleTv, tvResendTimer);
        }
        // Looks up the resource name of the failing id so the NullPointerException message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
