/*
 * Declares the fixed-height edition cell binding: a cover ImageView plus footer and loading
 * overlay child bindings, all fed from one EditionLayoutData in mData. setData is left to a
 * subclass, and getData only reads the field.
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

public abstract class IssuesEditionViewFixedHeightBinding extends ViewDataBinding {
    public IssuesEditionViewFixedHeightBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
     * Inflates issues_edition_view_fixed_height. The component must be non-null, because the
     * binding's constructor checks for one and executeBindings later calls getPictureLoader on it.
     */
    @Deprecated
    public static IssuesEditionViewFixedHeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IssuesEditionViewFixedHeightBinding>inflateInternal(inflater, R.layout.issues_edition_view_fixed_height, root, attachToRoot, component);
    }

}
