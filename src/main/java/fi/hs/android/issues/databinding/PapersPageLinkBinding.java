/*
 * Declares the typed view fields and the data property for a page-link row: a chevron image, a
 * divider, and title and subtitle texts. Subclasses implement setData, and the static inflate
 * loads R.layout.papers_page_link and casts the result to this type.
 */
package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.issues.PageLinkDelegate;

import fi.hs.android.issues.R;

public abstract class PapersPageLinkBinding extends ViewDataBinding {
    /**
     * The last Data passed to setData, which getData returns and the subclass reads while binding;
     * it is null until setData is called.
     */
    public PageLinkDelegate.Data mData;
    public final ImageView chevron;
    public final View divider;
    public final TextView subtitle;
    public final TextView title;

    public PapersPageLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView chevron, View divider, TextView subtitle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chevron = chevron;
        this.divider = divider;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setData(PageLinkDelegate.Data data);

    public PageLinkDelegate.Data getData() {
        return mData;
    }

    /**
     * The component argument is passed to inflateInternal as the binding component.
     */
    @Deprecated
    public static PapersPageLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (PapersPageLinkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.papers_page_link, root, attachToRoot, component);
    }
}
