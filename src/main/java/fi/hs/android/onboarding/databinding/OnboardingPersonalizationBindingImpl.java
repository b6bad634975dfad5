/*
 * Binds the onboarding personalization screen by mapping nine views from the inflated tree,
 * including an included header layout that has its own binding, and fills that header with a title
 * and a description from string resources. The constructor maps the views once, then invalidateAll
 * marks the header dirty and schedules a rebind. executeBindings later reads and clears the dirty
 * flags under the object lock, sets the header texts only when bit 0 is set, and then always
 * forwards to the nested header binding. Pending state, lifecycle owner and invalidation are all
 * passed on to the header binding so both stay in step.
 */
package fi.hs.android.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.onboarding.R;

public class OnboardingPersonalizationBindingImpl extends OnboardingPersonalizationBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in the bindings array, indices 0 to 8; index 1, the inner LinearLayout, hosts
        // the include, whose binding lands at index 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"onboarding_component_header"},
            new int[] {2},
            new int[] {R.layout.onboarding_component_header});
        // Views that have ids but no binding expressions get fixed slots 3 to 8, so the
        // constructor can pick each one by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.onboardingCloseButton, 4);
        sViewsWithIds.put(R.id.ok, 5);
        sViewsWithIds.put(R.id.moreInfo, 6);
        sViewsWithIds.put(R.id.topShadow, 7);
        sViewsWithIds.put(R.id.bottomShadow, 8);
    }
    // bit 0: the header texts need rebinding
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    /**
     * Binding of the included header, held at slot 2; its title and text are set from
     * executeBindings.
     */
    @NonNull
    public final fi.hs.android.onboarding.databinding.OnboardingComponentHeaderBinding mboundView11;

    public OnboardingPersonalizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once, filling a 9-element array from the two index tables above, and
        // hands it to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public OnboardingPersonalizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass parameters: bindings[8] goes first, then 6, 5,
        // 4, 3, 7; a wrong slot gives a ClassCastException or swapped fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[6]
            , (com.fenravo.snap.button.SnapButton) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag only served to locate this view while mapping, so it is cleared afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (fi.hs.android.onboarding.databinding.OnboardingComponentHeaderBinding) bindings[2];
        // Links the header binding to this one as its container.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Leaves bit 0 set so the first executeBindings pass fills the header texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        // The header is invalidated as well, so its own bindings rerun on the next pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this lock because the header guards its own state; a pending header
        // change counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header binding observes with the same lifecycle owner as this one.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every variableId; this binding keeps no variable fields.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is handled.
        return false;
    }

        @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so an invalidateAll that runs during this pass is
        // kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Strings come from the root view's resources, so they follow that context's current
            // configuration.
            mboundView11.setTitle(getRoot().getResources().getString(R.string.onboarding_personalization_title));
            mboundView11.setText(getRoot().getResources().getString(R.string.onboarding_personalization_description));
        }
        // Runs even when bit 0 is clear, because the header may have pending changes of its own.
        executeBindingsOn(mboundView11);
    }
}
