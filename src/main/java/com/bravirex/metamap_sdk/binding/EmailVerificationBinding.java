package com.bravirex.metamap_sdk.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

/**
 * Binds the email verification screen; several fields keep snake_case names matching their view
 * ids, while constructor parameters use camelCase.
 */
public final class EmailVerificationBinding implements c.z.a {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView action_primary;

    @androidx.annotation.NonNull
    public final android.widget.EditText emailEt;

    @androidx.annotation.NonNull
    public final android.widget.TextView hint_email_tv;

    @androidx.annotation.NonNull
    public final android.widget.TextView invalid_email_error_tv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivMain;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress_bar;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton resend_btn;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.UnderlineTextView skip_tv;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvResendTimer;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSubTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    private EmailVerificationBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                     @androidx.annotation.NonNull android.widget.TextView actionPrimary,
                                     @androidx.annotation.NonNull android.widget.EditText emailEt,
                                     @androidx.annotation.NonNull android.widget.TextView hintEmailTv,
                                     @androidx.annotation.NonNull android.widget.TextView invalidEmailErrorTv,
                                     @androidx.annotation.NonNull android.widget.ImageView ivMain,
                                     @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
                                     @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton resendBtn,
                                     @androidx.annotation.NonNull com.bravirex.sdk_components.widget.UnderlineTextView skipTv,
                                     @androidx.annotation.NonNull android.widget.TextView tvResendTimer,
                                     @androidx.annotation.NonNull android.widget.TextView tvSubTitle,
                                     @androidx.annotation.NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.action_primary = actionPrimary;
        this.emailEt = emailEt;
        this.hint_email_tv = hintEmailTv;
        this.invalid_email_error_tv = invalidEmailErrorTv;
        this.ivMain = ivMain;
        this.progress_bar = progressBar;
        this.resend_btn = resendBtn;
        this.skip_tv = skipTv;
        this.tvResendTimer = tvResendTimer;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * rootView must be a ConstraintLayout that holds all eleven children; a null result from any
     * lookup stops binding and reports that id.
     */
    @androidx.annotation.NonNull
    public static EmailVerificationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        missingId: {
            // The field action_primary is typed as a TextView, so the view under this id must be a
            // TextView or a subclass, or the cast throws.
            id = MetamapSdkViewIds.action_primary;
            android.widget.TextView actionPrimary = (TextView) c.z.b_2.a(rootView, id);
            if (actionPrimary == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.emailEt;
            android.widget.EditText emailEt = (EditText) c.z.b_2.a(rootView, id);
            if (emailEt == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.hint_email_tv;
            android.widget.TextView hintEmailTv = (TextView) c.z.b_2.a(rootView, id);
            if (hintEmailTv == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.invalid_email_error_tv;
            android.widget.TextView invalidEmailErrorTv = (TextView) c.z.b_2.a(rootView, id);
            if (invalidEmailErrorTv == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.ivMain;
            android.widget.ImageView ivMain = (ImageView) c.z.b_2.a(rootView, id);
            if (ivMain == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.progress_bar;
            android.widget.ProgressBar progressBar = (ProgressBar) c.z.b_2.a(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.resend_btn;
            com.bravirex.sdk_components.widget.MetamapIconButton resendBtn = (MetamapIconButton) c.z.b_2.a(rootView, id);
            if (resendBtn == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.skip_tv;
            // skip_tv must be an UnderlineTextView; a plain TextView under this id fails the cast
            // with ClassCastException, not the missing-view exception.
            com.bravirex.sdk_components.widget.UnderlineTextView skipTv = (UnderlineTextView) c.z.b_2.a(rootView, id);
            if (skipTv == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvResendTimer;
            android.widget.TextView tvResendTimer = (TextView) c.z.b_2.a(rootView, id);
            if (tvResendTimer == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvSubTitle;
            android.widget.TextView tvSubTitle = (TextView) c.z.b_2.a(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvTitle;
            android.widget.TextView tvTitle = (TextView) c.z.b_2.a(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Parameters are passed in the same order the lookups ran; each argument is non-null
            // once control reaches here.
            return new EmailVerificationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionPrimary,
                    emailEt, hintEmailTv, invalidEmailErrorTv, ivMain, progressBar, resendBtn, skipTv, tvResendTimer,
                    tvSubTitle, tvTitle);
        }
        // Reached only after a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
