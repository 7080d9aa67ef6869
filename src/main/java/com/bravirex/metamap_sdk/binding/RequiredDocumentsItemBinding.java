/*
 * Wraps one item of a required-documents list: two document containers, each with an image, a type
 * label and an "or" text, plus and/or texts and a divider. inflate builds the item layout and then
 * calls bind. bind looks up all eleven children by id and constructs the binding only if every one
 * is present. When a child is missing, bind throws a NullPointerException naming the first absent
 * id. getRoot returns the item's ConstraintLayout root.
 */
package com.bravirex.metamap_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.metamap_sdk.MetamapSdkViewIds;

/**
 * A view binding class for the layout R.layout.metamap_item_required_documents
 */
public final class RequiredDocumentsItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView andTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bottomOrTextView;

    /**
     * Typed as ConstraintLayout, not a plain View, so the layout element under the divider id must
     * be a ConstraintLayout or the cast in bind fails.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout divider;

    /**
     * Filled from the view with id firsDocumentImageView; the field name differs from the id by
     * one letter, so search for the id spelling when editing the layout.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView firstDocumentImageView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView firstDocumentTypeTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView firstItemOrTextView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondDocumentImageView;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondDocumentTypeTextView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondItemContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondItemOrTextView;

    /**
     * Private; the twelve references come from bind in the same order as the parameters, and
     * several share a type, so a swapped argument would still compile.
     */
    private RequiredDocumentsItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                         @androidx.annotation.NonNull android.widget.TextView andTextView,
                                         @androidx.annotation.NonNull android.widget.TextView bottomOrTextView,
                                         @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout divider,
                                         @androidx.annotation.NonNull android.widget.ImageView firsDocumentImageView,
                                         @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout firstContainer,
                                         @androidx.annotation.NonNull android.widget.TextView firstDocumentTypeTextView,
                                         @androidx.annotation.NonNull android.widget.TextView firstItemOrTextView,
                                         @androidx.annotation.NonNull android.widget.ImageView secondDocumentImageView,
                                         @androidx.annotation.NonNull android.widget.TextView secondDocumentTypeTextView,
                                         @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout secondItemContainer,
                                         @androidx.annotation.NonNull android.widget.TextView secondItemOrTextView) {
        this.rootView = rootView;
        this.andTextView = andTextView;
        this.bottomOrTextView = bottomOrTextView;
        this.divider = divider;
        this.firstDocumentImageView = firsDocumentImageView;
        this.firstContainer = firstContainer;
        this.firstDocumentTypeTextView = firstDocumentTypeTextView;
        this.firstItemOrTextView = firstItemOrTextView;
        this.secondDocumentImageView = secondDocumentImageView;
        this.secondDocumentTypeTextView = secondDocumentTypeTextView;
        this.secondItemContainer = secondItemContainer;
        this.secondItemOrTextView = secondItemOrTextView;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the result is the item view itself, then adds it to
     * parent by hand only when attachToParent is true. parent must therefore be non-null whenever
     * attachToParent is true, because addView is called on it.
     */
    @androidx.annotation.NonNull
    public static RequiredDocumentsItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                       @androidx.annotation.Nullable android.view.ViewGroup parent,
                                                       boolean attachToParent) {
        // Giving parent to the inflater lets it build layout params for the root from parent,
        // while false keeps the returned view as the item root rather than parent.
        View root = inflater.inflate(R.layout.metamap_item_required_documents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after attaching means a layout lacking any of the eleven ids throws here even
        // though the root may already sit inside parent.
        return bind(root);
    }

    /**
     * Resolves the eleven views in declaration order; the first that is absent is the one
     * reported, e.g. missing both divider and secondItemContainer reports divider.
     */
    @androidx.annotation.NonNull
    public static RequiredDocumentsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // A break exits this block with id still holding the failing lookup; the block itself
        // always ends in a return otherwise.
        missingId: {
            id = MetamapSdkViewIds.andTextView;
            android.widget.TextView andTextView = ViewBindings.findChildViewById(rootView, id);
            if (andTextView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.bottomOrTextView;
            android.widget.TextView bottomOrTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomOrTextView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.divider;
            androidx.constraintlayout.widget.ConstraintLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Uses the id name firsDocumentImageView as it stands; the constructor stores the
            // result in firstDocumentImageView.
            id = MetamapSdkViewIds.firsDocumentImageView;
            android.widget.ImageView firsDocumentImageView = ViewBindings.findChildViewById(rootView, id);
            if (firsDocumentImageView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.firstContainer;
            androidx.constraintlayout.widget.ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.firstDocumentTypeTextView;
            android.widget.TextView firstDocumentTypeTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstDocumentTypeTextView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.firstItemOrTextView;
            android.widget.TextView firstItemOrTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstItemOrTextView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.secondDocumentImageView;
            android.widget.ImageView secondDocumentImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondDocumentImageView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.secondDocumentTypeTextView;
            android.widget.TextView secondDocumentTypeTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondDocumentTypeTextView == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.secondItemContainer;
            androidx.constraintlayout.widget.ConstraintLayout secondItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondItemContainer == null) {
                break missingId;
            }

            id = MetamapSdkViewIds.secondItemOrTextView;
            android.widget.TextView secondItemOrTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondItemOrTextView == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; casting the root to ConstraintLayout
            // throws ClassCastException if the item layout has another root type.
            return new RequiredDocumentsItemBinding((ConstraintLayout) rootView, andTextView, bottomOrTextView, divider,
                    firsDocumentImageView, firstContainer, firstDocumentTypeTextView, firstItemOrTextView,
                    secondDocumentImageView, secondDocumentTypeTextView, secondItemContainer, secondItemOrTextView);
        }
        // Turns the id of the missing view into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
