package fi.hs.android.front.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.front.BR;
import fi.hs.android.front.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class SideMenuHeaderBindingImpl extends SideMenuHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginContainer, 3);
        sViewsWithIds.put(R.id.settingsIcon, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public SideMenuHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SideMenuHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailText.setTag(null);
        this.login.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        if (BR.email == variableId) {
            setEmail((ObservableField<String>) variable);
            return true;
        }
        if (BR.loggedIn == variableId) {
            setLoggedIn((ObservableBoolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEmail(@Nullable ObservableField<String> email) {
        updateRegistration(0, email);
        this.mEmail = email;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.email);
        super.requestRebind();
    }

    @Override
    public void setLoggedIn(@Nullable ObservableBoolean loggedIn) {
        updateRegistration(1, loggedIn);
        this.mLoggedIn = loggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loggedIn);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> email = mEmail;
        ObservableBoolean loggedIn = mLoggedIn;
        if ((dirtyFlags & 0x7L) != 0) {
            // The user's name shows while logged in, the login link otherwise.
            boolean isLoggedIn = loggedIn != null && loggedIn.get();
            this.emailText.setText(email != null ? email.get() : null);
            this.emailText.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
            this.login.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
