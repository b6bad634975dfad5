/*
 * Base binding for a loading row that has no view fields or variables beyond the root. It only
 * passes the constructor arguments up and offers a static inflate that loads
 * R.layout.papers_show_more_loading and casts the result.
 */
package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.issues.R;


public abstract class PapersShowMoreLoadingBinding extends ViewDataBinding {

    public PapersShowMoreLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The component argument is passed to inflateInternal as the binding component.
     */
    @Deprecated
    public static PapersShowMoreLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (PapersShowMoreLoadingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.papers_show_more_loading, root, attachToRoot, component);
    }
}
