/*
 * Binds the eleven views of an email-verification screen to typed fields under a ConstraintLayout
 * root. The email field, hint and error texts, progress bar, resend button with its timer, skip
 * link, image and titles are each found by id in bind. bind aborts with a NullPointerException at
 * the first id it cannot find. Only after every lookup succeeds does it call the private
 * constructor, so any instance has all fields set. getRoot returns the root that was bound.
 */
package com.bravirex.metamap_sdk.binding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class EmailVerificationBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Looked up under the id action_primary; the field and parameter names are camelCase while the
     * id is snake_case.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView actionPrimary;

    @androidx.annotation.NonNull
    public final android.widget.EditText emailEt;

    /**
     * Keeps the snake_case id name as its field name, while the constructor parameter is
     * hintEmailTv; the constructor maps one to the other.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView hint_email_tv;

    @androidx.annotation.NonNull
    public final android.widget.TextView invalidEmailErrorTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivMain;

    /**
     * Found under the id progress_bar; likewise resendBtn and skipTv come from resend_btn and
     * skip_tv.
     */
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton resendBtn;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.UnderlineTextView skipTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvResendTimer;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSubTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Stores twelve references in the order bind passes them. Most are TextViews of the same type,
     * so a reordered argument in bind still compiles but wires the wrong view to a field.
     */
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
        this.actionPrimary = actionPrimary;
        this.emailEt = emailEt;
        this.hint_email_tv = hintEmailTv;
        this.invalidEmailErrorTv = invalidEmailErrorTv;
        this.ivMain = ivMain;
        this.progressBar = progressBar;
        this.resendBtn = resendBtn;
        this.skipTv = skipTv;
        this.tvResendTimer = tvResendTimer;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Performs eleven lookups in a fixed order and reports only the first missing id. For example,
     * a layout without both emailEt and tvTitle fails naming emailEt.
     */
    @androidx.annotation.NonNull
    public static EmailVerificationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // Every null check breaks out of this labeled block with id left at the failed lookup;
        // normal completion never happens because the block ends in a return.
        missingId: {
            id = MetamapSdkViewIds.action_primary;
            // findChildViewById is generic, so this assignment casts to TextView. A view of an
            // unrelated class under this id throws ClassCastException instead of reaching the
            // missing-view path.
            android.widget.TextView actionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (actionPrimary == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.emailEt;
            android.widget.EditText emailEt = ViewBindings.findChildViewById(rootView, id);
            if (emailEt == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.hint_email_tv;
            android.widget.TextView hintEmailTv = ViewBindings.findChildViewById(rootView, id);
            if (hintEmailTv == null) {
                break missingId;
            }

            // The id invalid_email_error_tv feeds the camelCase field invalidEmailErrorTv.
            id = MetamapSdkViewIds.invalid_email_error_tv;
            android.widget.TextView invalidEmailErrorTv = ViewBindings.findChildViewById(rootView, id);
            if (invalidEmailErrorTv == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.ivMain;
            android.widget.ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
            if (ivMain == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.resend_btn;
            com.bravirex.sdk_components.widget.MetamapIconButton resendBtn = ViewBindings.findChildViewById(rootView, id);
            if (resendBtn == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.skip_tv;
            com.bravirex.sdk_components.widget.UnderlineTextView skipTv = ViewBindings.findChildViewById(rootView, id);
            if (skipTv == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvResendTimer;
            android.widget.TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvResendTimer == null) {
                break missingId;
            }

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

            // Reached only with all eleven views non-null; the root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new EmailVerificationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionPrimary,
                    emailEt, hintEmailTv, invalidEmailErrorTv, ivMain, progressBar, resendBtn, skipTv, tvResendTimer,
                    tvSubTitle, tvTitle);
        }
        // Resolves the numeric id of the missing view to its resource name for the exception text;
        // an id unknown to these resources makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
