/*
 * Binds a NewsSegment.Data teaser item to a layout that holds a title, an ingress text, an
 * embedded HTML frame, a picture with a video marker, and two included layouts: an info row and a
 * live indicator. Setters record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, derives view values
 * from the data and its laneItem, pushes them to the views and then runs the included bindings.
 * Bit 0x1 marks new data and bit 0x2 a full refresh, and either one rebinds every data-driven
 * view. The binding component must supply NewsBindingUtils and a picture loader, because
 * executeBindings calls both.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.BR;
import fi.hs.android.news.R;

public class NewsTeaserXsContentBindingImpl extends NewsTeaserXsContentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots are mapped from the layout. The root view in slot 0 includes the info
        // layout into slot 9, and the view in slot 1 includes the live indicator into slot 8, so
        // those two slots hold child bindings rather than plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_info"},
            new int[] {9},
            new int[] {R.layout.news_teaser_info});
        sIncludes.setIncludes(1, 
            new String[] {"news_teaser_live_indicator_20"},
            new int[] {8},
            new int[] {R.layout.news_teaser_live_indicator_20});
        // Null means there are no id-only views besides the tagged slots.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.news.databinding.NewsTeaserInfoBinding mboundView01;
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView1;
    @NonNull
    public final fi.hs.android.news.databinding.NewsTeaserLiveIndicator20Binding mboundView11;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView3;
    @NonNull
    public final android.widget.FrameLayout mboundView4;
    @NonNull
    public final android.widget.FrameLayout mboundView5;
    @NonNull
    public final android.widget.ImageView mboundView6;
    @NonNull
    public final android.widget.ImageView mboundView7;

    public NewsTeaserXsContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's tagged views into a 10-entry array and hands it to the main constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public NewsTeaserXsContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the title view, which the parent class keeps. The local field count of 0 means
        // no observable fields are watched, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[2]
            );
        // Fails at construction rather than at the first bind when the component cannot supply
        // NewsBindingUtils, which executeBindings needs for embedHtml.
        ensureBindingComponentIsNotNull(fi.hs.android.news.NewsBindingUtils.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (fi.hs.android.news.databinding.NewsTeaserInfoBinding) bindings[9];
        // Registers the included binding as contained by this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (fi.hs.android.news.databinding.NewsTeaserLiveIndicator20Binding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first pass binds every view, including the info row's
        // department flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already covers every binding block
                // and older bits add nothing.
                mDirtyFlags = 0x2L;
        }
        // The included bindings are invalidated too, so their own values are pushed again on the
        // next pass.
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here as well, since
        // executeBindings runs them.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is accepted; any other id returns false and leaves the state
        // untouched.
        if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 triggers the data-driven block but not the department flag, which needs 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the data property hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on, so both included bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and clears them in one locked step, so a setData arriving mid-bind
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        fi.hs.android.news.ArticleInfoData articleInfoValue = null;
        boolean dataNegative = false;
        boolean dataHighlight = false;
        boolean infoRowEnabled = false;
        boolean isEmptyStoryLogo = false;
        boolean isPictureImagePresent = false;
        java.lang.String isEmptyStoryLogoTitleSeparator = null;
        java.lang.String dataIngress = null;
        java.lang.Boolean dataNegative1 = null;
        fi.hs.android.common.api.model.BoaPicture dataPicture = null;
        java.lang.Boolean dataHighlight1 = null;
        java.lang.String storyLogoValue = null;
        fi.hs.android.news.NewsSegment.Data data = mData;
        java.lang.Boolean infoRowEnabled1 = null;
        fi.hs.android.common.api.model.Teaser laneItem = null;
        java.lang.String sectionTheme = null;
        java.lang.String mainHeaderValue = null;
        boolean dataPictureTypeVideo = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // With null data every value keeps its default (null texts and picture, false
                // flags), and the views are still bound with these defaults.
                if (data != null) {
                    // read data.negative
                    dataNegative1 = data.getNegative();
                    // read data.picture
                    dataPicture = data.getPicture();
                    // read data.pictureTypeVideo
                    dataPictureTypeVideo = data.isPictureTypeVideo();
                    // read data.highlight
                    dataHighlight1 = data.getHighlight();
                    // read data.ingress
                    dataIngress = data.getIngress();
                    // read data.laneItem
                    laneItem = data.getLaneItem();
                    // read data.articleInfoData()
                    articleInfoValue = data.articleInfoData();
                }


                // read ViewDataBinding.safeUnbox(data.negative)
                dataNegative = androidx.databinding.ViewDataBinding.safeUnbox(dataNegative1);
                // read data.picture != null
                isPictureImagePresent = dataPicture != null;
            // read ViewDataBinding.safeUnbox(data.highlight)
            dataHighlight = androidx.databinding.ViewDataBinding.safeUnbox(dataHighlight1);


                // laneItem supplies the title parts, the section theme and the info-row switch.
                // When it is null they stay null and infoRowEnabled unboxes to false.
                if (laneItem != null) {
                    // read data.laneItem.storyLogo
                    storyLogoValue = laneItem.getStoryLogo();
                    // read data.laneItem.infoRowEnabled
                    infoRowEnabled1 = laneItem.getInfoRowEnabled();
                    // read data.laneItem.sectionTheme
                    sectionTheme = laneItem.getSectionTheme();
                    // read data.laneItem.mainHeader
                    mainHeaderValue = laneItem.getMainHeader();
                }


                // read TextUtils.isEmpty(data.laneItem.storyLogo)
                isEmptyStoryLogo = android.text.TextUtils.isEmpty(storyLogoValue);
                // read ViewDataBinding.safeUnbox(data.laneItem.infoRowEnabled)
                infoRowEnabled = androidx.databinding.ViewDataBinding.safeUnbox(infoRowEnabled1);
            if((dirtyFlags & 0x3L) != 0) {
                if(isEmptyStoryLogo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Example: a non-empty storyLogo puts the separator resource between logo and
                // header, while a null or empty storyLogo gives an empty separator, so the title
                // shows only the header.
                if (isEmptyStoryLogo) {
                    isEmptyStoryLogoTitleSeparator = "";
                }
                else {
                    // read @string/news_title_separator
                    isEmptyStoryLogoTitleSeparator = title.getResources().getString(R.string.news_title_separator);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The info row receives the article info plus the highlight, negative and info-row
            // flags, unboxed so that a null Boolean arrives as false.
            this.mboundView01.setData(articleInfoValue);
            this.mboundView01.setHighlight(dataHighlight);
            this.mboundView01.setNegative(dataNegative);
            this.mboundView01.setInfoRowEnabled(infoRowEnabled);
            // The container's state follows highlight, negative and section theme, all taken from
            // the same data snapshot.
            fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView1, dataHighlight);
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView1, dataNegative);
            fi.hs.android.common.databinding.BindingUtilsKt.stateSectionTheme(this.mboundView1, sectionTheme);
            this.mboundView11.setData(data);
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView3, dataIngress);
            // embedHtml receives the whole data object, not a derived value, and goes through the
            // binding component checked in the constructor.
            mBindingComponent.getNewsBindingUtils().embedHtml(this.mboundView4, data);
            // isPictureImagePresent is true only when data has a non-null picture; the video
            // marker uses pictureTypeVideo, which stays false for null data.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView5, isPictureImagePresent);
            mBindingComponent.getPictureLoader().loadPicture(this.mboundView6, dataPicture);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView7, dataPictureTypeVideo);
            // The title is built from three parts in order: story logo, separator and main header.
            this.title.setText1(storyLogoValue);
            this.title.setText2(isEmptyStoryLogoTitleSeparator);
            this.title.setText3(mainHeaderValue);
        }
        // Runs only on a full refresh (0x2) and never for setData alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView01.setShowDepartment(true);
        }
        // The included bindings run after this binding has pushed new values to them, so they bind
        // the new data in the same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
