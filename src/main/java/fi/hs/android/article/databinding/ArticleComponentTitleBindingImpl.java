/*
 * Binds an article's main header into one conditional-appearance text view. The article's layout
 * model decides the text's gravity and four condition flags. setArticle sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x4 for a full refresh. executeBindings acts only when
 * 0x5 is set, and otherwise leaves the view untouched. With a null article the layout model stays
 * null, every comparison is false, and the header is null, so the text is aligned to the start.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.common.api.model.Article;
import fi.hs.android.common.ui.textviews.ConditionalAppearanceTextView;

public class ArticleComponentTitleBindingImpl extends ArticleComponentTitleBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set until invalidateAll in the constructor sets 0x4.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final ConditionalAppearanceTextView mboundView0;

  public ArticleComponentTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ArticleComponentTitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // The root view is the only bound view and carries no id, so it sits at slot 0.
    this.mboundView0 = (ConditionalAppearanceTextView) bindings[0];
    // Clears the binding tag left on the view by mapBindings.
    this.mboundView0.setTag(null);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.article == variableId) {
      setArticle((Article) variable);
    }
    else if (BR.negative == variableId) {
      // The boolean is unboxed, so a null value throws NullPointerException.
      setNegative((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setArticle(@Nullable Article Article) {
    this.mArticle = Article;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.article);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Article article = mArticle;
    Article.LayoutModel articleGetLayoutModel = null;
    String articleMainHeader = null;
    boolean layoutModelL = false;
    boolean layoutModelXlTitleTop = false;
    boolean layoutModelXxl = false;
    boolean layoutModelAdvert = false;
    boolean layoutModelXl = false;
    int textViewGravity = 0;

    // 0x5 covers an article change (0x1) and a full refresh (0x4).
    if ((dirtyFlags & 0x5L) != 0) {
        if (article != null) {
            articleGetLayoutModel = article.getLayoutModel();
            articleMainHeader = article.getMainHeader();
        }
        layoutModelL = articleGetLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_L;
        layoutModelXlTitleTop = articleGetLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XL_TITLE_TOP;
        layoutModelXxl = articleGetLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XXL;
        layoutModelAdvert = articleGetLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_ADVERT;

        if((dirtyFlags & 0x5L) != 0) {
            if(layoutModelXlTitleTop) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    // The 0x20 bit marks that the title-top check failed, so the picture-top
                    // layout must be tested next.
                    dirtyFlags |= 0x20L;
            }
        }
    }
    if ((dirtyFlags & 0x20L) != 0) {
        layoutModelXl = articleGetLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XL_PICTURE_TOP;
    }
    // either XL layout, title or picture on top
    if ((dirtyFlags & 0x5L) != 0) {
        if (layoutModelXlTitleTop) {
            // Either XL layout counts as XL. For example, ARTICLE_LAYOUT_XL_PICTURE_TOP sets 0x20,
            // then layoutModelXl is true at the check above, so the result is centered.
            layoutModelXl = true;
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(layoutModelXl) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
    }
    else {
        layoutModelXl = false;
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // XL and XXL titles are centered, and all other layouts, including null, align to the
        // start.
        boolean centered = layoutModelXl || layoutModelXxl;
        if((dirtyFlags & 0x5L) != 0) {
            if(centered) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        textViewGravity = centered ? Gravity.CENTER : Gravity.START;
    }

    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView0.setGravity(textViewGravity);
      // These four flags are mutually exclusive because each compares the same layout model,
      // except that cond3 covers two XL values.
      this.mboundView0.setCond1(layoutModelAdvert);
      this.mboundView0.setCond2(layoutModelXxl);
      this.mboundView0.setCond3(layoutModelXl);
      this.mboundView0.setCond4(layoutModelL);
      this.mboundView0.setCondAppearanceText(articleMainHeader);
    }
  }

  public void setNegative(boolean Negative) {
    this.mNegative = Negative;
  }
}
