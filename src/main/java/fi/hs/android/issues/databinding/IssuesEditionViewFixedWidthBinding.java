/*
 * Declares the fixed-width edition cell binding, with the same members as the fixed-height one: a
 * cover ImageView, footer and loading overlay child bindings, and an EditionLayoutData in mData.
 * setData is left to a subclass, and getData only reads the field.
 */
package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.issue.EditionLayoutData;
import fi.hs.android.issues.R;

public abstract class IssuesEditionViewFixedWidthBinding extends ViewDataBinding {
    public IssuesEditionViewFixedWidthBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IssuesIssueViewFooterBinding footer, ImageView image, IssuesIssueViewLoadingOverlayBinding overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.image = image;
        this.overlay = overlay;
    }

    public final IssuesIssueViewFooterBinding footer;

    public final ImageView image;

    public final IssuesIssueViewLoadingOverlayBinding overlay;

    public EditionLayoutData mData;

    public abstract void setData(@Nullable EditionLayoutData data);


    public EditionLayoutData getData() {

        return mData;

    }

    /**
     * Inflates issues_edition_view_fixed_width, the only difference from the fixed-height inflate.
     * The component is passed on as the binding component.
     */
    @Deprecated
    public static IssuesEditionViewFixedWidthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IssuesEditionViewFixedWidthBinding>inflateInternal(inflater, R.layout.issues_edition_view_fixed_width, root, attachToRoot, component);
    }

}
