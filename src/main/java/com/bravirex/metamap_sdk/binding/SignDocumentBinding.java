/*
 * Gives typed access to a document-signing screen of sixteen child views. The screen has a PDF
 * area (a CardView holding a PinchRecyclerView and its own loading spinner), a name field with its
 * title, a signature container, two action buttons, a general progress bar and several texts. bind
 * finds every child by id under the given root and throws a NullPointerException naming the first
 * missing one. Only a complete set reaches the private constructor, whose instance getRoot exposes
 * through the ConstraintLayout root.
 */
package com.bravirex.metamap_sdk.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.MetamapSdkViewIds;

public final class SignDocumentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Both btnNext and signButton are MetamapIconButton instances with distinct ids; which one a
     * handler uses depends on the id, not the type.
     */
    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton btnNext;

    /**
     * Looked up as a ConstraintLayout under the id clMovetoNextContainer, spelled as it stands.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMovetoNextContainer;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSignatureContainer;

    /**
     * Unlike similarly named fields in other bindings, this is a FrameLayout found by its own id,
     * not the root.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout container;

    @androidx.annotation.NonNull
    public final android.widget.EditText etName;

    /**
     * CardView holding the PDF area; pdfRecyclerView below is a separate lookup, so each must
     * exist under its own id.
     */
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView pdfContainer;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.pinch_recycler_view.PinchRecyclerView pdfRecyclerView;

    /**
     * Two separate ProgressBars: progress and progressPDFLoading have distinct ids and are bound
     * independently.
     */
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressPDFLoading;

    @androidx.annotation.NonNull
    public final com.bravirex.sdk_components.widget.MetamapIconButton signButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvFooter;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvMessage;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvNameTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvOpenPDF;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSignHint;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Takes seventeen references in a fixed order that bind must follow. Many share TextView or
     * ConstraintLayout types, so a misordered argument compiles and binds the wrong view.
     */
    private SignDocumentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton btnNext,
                                @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout clMovetoNextContainer,
                                @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout clSignatureContainer,
                                @androidx.annotation.NonNull android.widget.FrameLayout container,
                                @androidx.annotation.NonNull android.widget.EditText etName,
                                @androidx.annotation.NonNull androidx.cardview.widget.CardView pdfContainer,
                                @androidx.annotation.NonNull com.bravirex.sdk_components.widget.pinch_recycler_view.PinchRecyclerView pdfRecyclerView,
                                @androidx.annotation.NonNull android.widget.ProgressBar progress,
                                @androidx.annotation.NonNull android.widget.ProgressBar progressPDFLoading,
                                @androidx.annotation.NonNull com.bravirex.sdk_components.widget.MetamapIconButton signButton,
                                @androidx.annotation.NonNull android.widget.TextView tvFooter,
                                @androidx.annotation.NonNull android.widget.TextView tvMessage,
                                @androidx.annotation.NonNull android.widget.TextView tvNameTitle,
                                @androidx.annotation.NonNull android.widget.TextView tvOpenPDF,
                                @androidx.annotation.NonNull android.widget.TextView tvSignHint,
                                @androidx.annotation.NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.clMovetoNextContainer = clMovetoNextContainer;
        this.clSignatureContainer = clSignatureContainer;
        this.container = container;
        this.etName = etName;
        this.pdfContainer = pdfContainer;
        this.pdfRecyclerView = pdfRecyclerView;
        this.progress = progress;
        this.progressPDFLoading = progressPDFLoading;
        this.signButton = signButton;
        this.tvFooter = tvFooter;
        this.tvMessage = tvMessage;
        this.tvNameTitle = tvNameTitle;
        this.tvOpenPDF = tvOpenPDF;
        this.tvSignHint = tvSignHint;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Runs sixteen id lookups from btnNext to tvTitle. If, say, both etName and tvFooter are
     * missing, the error names etName because it comes first.
     */
    @androidx.annotation.NonNull
    public static SignDocumentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // Every null result breaks out with id left at the failing lookup, so the code after this
        // block only runs when some view is absent.
        missingId: {
            id = MetamapSdkViewIds.btnNext;
            // findChildViewById is generic, so this line casts to MetamapIconButton; a view of
            // another class under the id throws ClassCastException rather than the missing-view
            // error.
            com.bravirex.sdk_components.widget.MetamapIconButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.clMovetoNextContainer;
            androidx.constraintlayout.widget.ConstraintLayout clMovetoNextContainer = ViewBindings.findChildViewById(rootView, id);
            if (clMovetoNextContainer == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.clSignatureContainer;
            androidx.constraintlayout.widget.ConstraintLayout clSignatureContainer = ViewBindings.findChildViewById(rootView, id);
            if (clSignatureContainer == null) {
                break missingId;
            }

            // The container here is a child found by id, so a root carrying this id would not
            // satisfy the lookup.
            id = MetamapSdkViewIds.container;
            android.widget.FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.etName;
            android.widget.EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.pdfContainer;
            androidx.cardview.widget.CardView pdfContainer = ViewBindings.findChildViewById(rootView, id);
            if (pdfContainer == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.pdfRecyclerView;
            // Requires the PinchRecyclerView class itself, or a subclass, under this id; a plain
            // RecyclerView would fail the cast.
            com.bravirex.sdk_components.widget.pinch_recycler_view.PinchRecyclerView pdfRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (pdfRecyclerView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.progressPDFLoading;
            android.widget.ProgressBar progressPDFLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressPDFLoading == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.signButton;
            com.bravirex.sdk_components.widget.MetamapIconButton signButton = ViewBindings.findChildViewById(rootView, id);
            if (signButton == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvFooter;
            android.widget.TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
            if (tvFooter == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvMessage;
            android.widget.TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvNameTitle;
            android.widget.TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvOpenPDF;
            android.widget.TextView tvOpenPDF = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenPDF == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvSignHint;
            android.widget.TextView tvSignHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSignHint == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All sixteen views exist here; casting the root to ConstraintLayout throws
            // ClassCastException if the layout root is another type.
            return new SignDocumentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnNext,
                    clMovetoNextContainer, clSignatureContainer, container, etName, pdfContainer, pdfRecyclerView,
                    progress, progressPDFLoading, signButton, tvFooter, tvMessage, tvNameTitle, tvOpenPDF, tvSignHint,
                    tvTitle);
        }
        // Gets the resource name of the missing id so the NullPointerException message names the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
