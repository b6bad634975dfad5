/*
 * Declares the views and variables of the audio player article fragment layout: a scroll view for
 * content, department and time text, a paywall icon, and a text container. currentArticle is held
 * as an ObservableField, so the concrete binding can observe the article inside it. errorMessage
 * is a plain string that is simply stored. Concrete subclasses implement the setters, and inflate
 * creates one from R.layout.audio_player_article_fragment.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;
import fi.hs.android.common.api.model.Article;

public abstract class AudioPlayerArticleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView department;

  @NonNull
  public final ImageView hardpaywallIcon;

  @NonNull
  public final ConstraintLayout texts;

  @NonNull
  public final TextView time;

  /**
   * An observed wrapper: setting a new article into it can trigger a rebind, not only replacing
   * the wrapper itself.
   */
  public ObservableField<Article> mCurrentArticle;

  /**
   * When non-null, the concrete binding shows this message and hides the content view.
   */
  public String mErrorMessage;

  public AudioPlayerArticleFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView content, TextView department, ImageView hardpaywallIcon,
      ConstraintLayout texts, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.department = department;
    this.hardpaywallIcon = hardpaywallIcon;
    this.texts = texts;
    this.time = time;
  }

  public abstract void setCurrentArticle(@Nullable ObservableField<Article> currentArticle);

  public abstract void setErrorMessage(@Nullable String errorMessage);

  @NonNull
  public static AudioPlayerArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The implementation requires a PictureLoader in the binding component, so the default
    // component must supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioPlayerArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which layout is inflated and which binding class is instantiated for
    // it.
    return ViewDataBinding.<AudioPlayerArticleFragmentBinding>inflateInternal(inflater, R.layout.audio_player_article_fragment, root, attachToRoot, component);
  }

  @Nullable
  public ObservableField<Article> getCurrentArticle() {
    return mCurrentArticle;
  }

  @Nullable
  public String getErrorMessage() {
    return mErrorMessage;
  }
}
