package fi.hs.android.issues.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.api.issue.IssueLayoutData;
import fi.hs.android.issues.BR;

/**
 * Visible while the status is LOADING or OPENING; the bar shows progressMillis of 1000 and the
 * text the percentage. Follows the data's observable fields.
 */
public class IssuesIssueViewLoadingOverlayBindingImpl extends IssuesIssueViewLoadingOverlayBinding {

    public IssuesIssueViewLoadingOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    public IssuesIssueViewLoadingOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ProgressBar) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.progressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public final View mboundView0;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((IssueLayoutData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable IssueLayoutData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IssueLayoutData data = mData;
        ObservableField<IssueLayoutData.Status> dataStatus = null;
        ObservableInt dataProgressMillis = null;
        ObservableField<String> dataProgressPercentage = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            if (data != null) {
                dataStatus = data.getStatus();
                dataProgressMillis = data.getProgressMillis();
                dataProgressPercentage = data.getProgressPercentage();
            }
            updateRegistration(0, dataStatus);
            updateRegistration(1, dataProgressMillis);
            updateRegistration(2, dataProgressPercentage);
            IssueLayoutData.Status status = dataStatus != null ? dataStatus.get() : null;
            boolean busy = status == IssueLayoutData.Status.LOADING || status == IssueLayoutData.Status.OPENING;
            this.mboundView0.setVisibility(busy ? View.VISIBLE : View.GONE);
            this.progress.setIndeterminate(status == IssueLayoutData.Status.OPENING);
            this.progress.setProgress(dataProgressMillis != null ? dataProgressMillis.get() : 0);
            TextViewBindingAdapter.setText(this.progressText, dataProgressPercentage != null ? dataProgressPercentage.get() : null);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.status
        flag 1 (0x2L): data.progressMillis
        flag 2 (0x4L): data.progressPercentage
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
