/*
 * Declares the download icon binding, which holds an IssueLayoutData in mData and leaves setData
 * to a subclass that stores it and schedules a refresh.
 */
package fi.hs.android.issues.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.issue.IssueLayoutData;

public abstract class IssuesDownloadIconBinding extends ViewDataBinding {
    public IssuesDownloadIconBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    public IssueLayoutData mData;

    public abstract void setData(@Nullable IssueLayoutData data);

}
