/*
 * Maps this module's layout resources to their generated binding classes for the data binding
 * library. A layout resource id is first turned into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag string then picks the exact binding class, so a
 * tablet variant of a layout gets its own class. Two nested tables go the other way: tag strings
 * back to layout ids, and variable ids back to names. collectDependencies returns the mappers of
 * the modules this one builds on, so the library can consult them for layouts this mapper does not
 * know.
 */
package fi.hs.android.audio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.databinding.AudioPlayerActivityBindingImpl;
import fi.hs.android.audio.databinding.AudioPlayerArticleFragmentBindingImpl;
import fi.hs.android.audio.databinding.AudioPlayerControlPanelBindingImpl;
import fi.hs.android.audio.databinding.AudioPlayerFragmentBindingImpl;
import fi.hs.android.audio.databinding.AudioPlayerPodcastFragmentBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistActivityBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistControlPanelBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistControlPanelBindingSw600dpImpl;
import fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistDividerBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistErrorBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistFragmentBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistItemBindingImpl;
import fi.hs.android.audio.databinding.AudioPlaylistSectionsHeaderBindingImpl;
import fi.hs.android.audio.databinding.AudioSectionsFragmentBindingImpl;
import fi.hs.android.audio.databinding.AudioSectionsHeaderBindingImpl;
import fi.hs.android.audio.databinding.AudioSectionsItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless apart from the static tables below, which are filled once when each class loads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so a result
   * of 0 always means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_AUDIOPLAYERACTIVITY = 1;

  private static final int LAYOUT_AUDIOPLAYERARTICLEFRAGMENT = 2;

  private static final int LAYOUT_AUDIOPLAYERCONTROLPANEL = 3;

  private static final int LAYOUT_AUDIOPLAYERFRAGMENT = 4;

  private static final int LAYOUT_AUDIOPLAYERPODCASTFRAGMENT = 5;

  private static final int LAYOUT_AUDIOPLAYLISTACTIVITY = 6;

  private static final int LAYOUT_AUDIOPLAYLISTCONTROLPANEL = 7;

  private static final int LAYOUT_AUDIOPLAYLISTCONTROLPLAYPAUSEBUTTON = 8;

  private static final int LAYOUT_AUDIOPLAYLISTDIVIDER = 9;

  private static final int LAYOUT_AUDIOPLAYLISTERROR = 10;

  private static final int LAYOUT_AUDIOPLAYLISTFRAGMENT = 11;

  private static final int LAYOUT_AUDIOPLAYLISTITEM = 12;

  private static final int LAYOUT_AUDIOPLAYLISTSECTIONSHEADER = 13;

  private static final int LAYOUT_AUDIOSECTIONSFRAGMENT = 14;

  private static final int LAYOUT_AUDIOSECTIONSHEADER = 15;

  private static final int LAYOUT_AUDIOSECTIONSITEM = 16;

  /**
   * Keyed by R.layout resource id and valued by the local index constants, sized for the 16
   * layouts put below. A layout not put here, such as audio_sections_activity, reads as 0 and gets
   * no binding from this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each put pairs one resource id with its own index; two layouts sharing an index would make
    // the switch build the wrong binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_player_activity, LAYOUT_AUDIOPLAYERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_player_article_fragment, LAYOUT_AUDIOPLAYERARTICLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_player_control_panel, LAYOUT_AUDIOPLAYERCONTROLPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_player_fragment, LAYOUT_AUDIOPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_player_podcast_fragment, LAYOUT_AUDIOPLAYERPODCASTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_activity, LAYOUT_AUDIOPLAYLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_control_panel, LAYOUT_AUDIOPLAYLISTCONTROLPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_control_play_pause_button, LAYOUT_AUDIOPLAYLISTCONTROLPLAYPAUSEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_divider, LAYOUT_AUDIOPLAYLISTDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_error, LAYOUT_AUDIOPLAYLISTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_fragment, LAYOUT_AUDIOPLAYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_item, LAYOUT_AUDIOPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_playlist_sections_header, LAYOUT_AUDIOPLAYLISTSECTIONSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_sections_fragment, LAYOUT_AUDIOSECTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_sections_header, LAYOUT_AUDIOSECTIONSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_sections_item, LAYOUT_AUDIOSECTIONSITEM);
  }

  /**
   * Builds the binding for a single root view. It returns null for layouts outside this module,
   * throws RuntimeException when the root has no tag, and throws IllegalArgumentException when the
   * tag matches no variant of the layout. Example: R.layout.audio_player_fragment looks up index
   * 4, and with the tag "layout/audio_player_fragment_0" the result is an
   * AudioPlayerFragmentBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here, so it skips the whole block and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and layout of the inflated view. Without it no variant
      // can be chosen, so the method fails loudly instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag strings of its own layout. Any other tag throws, so a view
      // is never wrapped in a binding class built for a different layout.
      switch(localizedLayoutId) {
        case  LAYOUT_AUDIOPLAYERACTIVITY: {
          if ("layout/audio_player_activity_0".equals(tag)) {
            return new AudioPlayerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_player_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYERARTICLEFRAGMENT: {
          if ("layout/audio_player_article_fragment_0".equals(tag)) {
            return new AudioPlayerArticleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_player_article_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYERCONTROLPANEL: {
          if ("layout/audio_player_control_panel_0".equals(tag)) {
            return new AudioPlayerControlPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_player_control_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYERFRAGMENT: {
          if ("layout/audio_player_fragment_0".equals(tag)) {
            return new AudioPlayerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_player_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYERPODCASTFRAGMENT: {
          if ("layout/audio_player_podcast_fragment_0".equals(tag)) {
            return new AudioPlayerPodcastFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_player_podcast_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYLISTACTIVITY: {
          if ("layout/audio_playlist_activity_0".equals(tag)) {
            return new AudioPlaylistActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_activity is invalid. Received: " + tag);
        }
        // This is the only layout with two variants, the default folder and layout-sw600dp, each
        // with its own binding class. The tag tells which one was actually inflated.
        case  LAYOUT_AUDIOPLAYLISTCONTROLPANEL: {
          if ("layout/audio_playlist_control_panel_0".equals(tag)) {
            return new AudioPlaylistControlPanelBindingImpl(component, view);
          }
          if ("layout-sw600dp/audio_playlist_control_panel_0".equals(tag)) {
            return new AudioPlaylistControlPanelBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_control_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYLISTCONTROLPLAYPAUSEBUTTON: {
          if ("layout/audio_playlist_control_play_pause_button_0".equals(tag)) {
            return new AudioPlaylistControlPlayPauseButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_control_play_pause_button is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYLISTDIVIDER: {
          if ("layout/audio_playlist_divider_0".equals(tag)) {
            return new AudioPlaylistDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYLISTERROR: {
          if ("layout/audio_playlist_error_0".equals(tag)) {
            return new AudioPlaylistErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_error is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYLISTFRAGMENT: {
          if ("layout/audio_playlist_fragment_0".equals(tag)) {
            return new AudioPlaylistFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYLISTITEM: {
          if ("layout/audio_playlist_item_0".equals(tag)) {
            return new AudioPlaylistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOPLAYLISTSECTIONSHEADER: {
          if ("layout/audio_playlist_sections_header_0".equals(tag)) {
            return new AudioPlaylistSectionsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_playlist_sections_header is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSECTIONSFRAGMENT: {
          if ("layout/audio_sections_fragment_0".equals(tag)) {
            return new AudioSectionsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_sections_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSECTIONSHEADER: {
          if ("layout/audio_sections_header_0".equals(tag)) {
            return new AudioSectionsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_sections_header is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSECTIONSITEM: {
          if ("layout/audio_sections_item_0".equals(tag)) {
            return new AudioSectionsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_sections_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup. For every index 1 to 16 the switch
    // either returns or throws.
    return null;
  }

  /**
   * Overload for a binding built from several root views. No layout in this module has a case
   * here, so after the tag check it returns null whenever it does not throw. A null or empty array
   * returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag still
      // throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id; null or unknown tags give 0. Both
   * control-panel tags give the same id, so "layout-sw600dp/audio_playlist_control_panel_0"
   * returns R.layout.audio_playlist_control_panel.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored Integer only when present, so a missing entry becomes 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reads the name for a variable id from InnerBrLookup, for example 45 gives "status". Ids
   * outside 0 to 52 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding a new instance of each of the eight dependency mappers on every
   * call. The initial capacity 8 matches that count, so the list never grows.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new fi.hs.android.article.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.fronttopcenterwidget.DataBinderMapperImpl());
    result.add(new fi.hs.android.news.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable names indexed 0 to 52 in alphabetical order, with "_all" at 0. It includes names that
   * this module's BR class does not declare, such as "article" and "video".
   */
  public static class InnerBrLookup {
    /**
     * Capacity 53 equals the number of puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(53);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "article");
      sKeys.put(2, "articleId");
      sKeys.put(3, "articleSoftPaywallHandlers");
      sKeys.put(4, "byline");
      sKeys.put(5, "caption");
      sKeys.put(6, "checkSize");
      sKeys.put(7, "clickListener");
      sKeys.put(8, "color");
      sKeys.put(9, "currentArticle");
      sKeys.put(10, "currentItem");
      sKeys.put(11, "data");
      sKeys.put(12, "date");
      sKeys.put(13, "defaultLook");
      sKeys.put(14, "dismissListener");
      sKeys.put(15, "entitled");
      sKeys.put(16, "errorMessage");
      sKeys.put(17, "errorText");
      sKeys.put(18, "formattedDate");
      sKeys.put(19, "gradient");
      sKeys.put(20, "gravity");
      sKeys.put(21, "handler");
      sKeys.put(22, "handlers");
      sKeys.put(23, "highlight");
      sKeys.put(24, "imageSize");
      sKeys.put(25, "infoRowEnabled");
      sKeys.put(26, "label");
      sKeys.put(27, "layoutData");
      sKeys.put(28, "link");
      sKeys.put(29, "liveArticle");
      sKeys.put(30, "media");
      sKeys.put(31, "message");
      sKeys.put(32, "negative");
      sKeys.put(33, "ordinal");
      sKeys.put(34, "paragraph");
      sKeys.put(35, "picture");
      sKeys.put(36, "pictureUrl");
      sKeys.put(37, "playlistItem");
      sKeys.put(38, "playlistItemAbove");
      sKeys.put(39, "sectionTitle");
      sKeys.put(40, "showDepartment");
      sKeys.put(41, "showDiamond");
      sKeys.put(42, "showPicture");
      sKeys.put(43, "size");
      sKeys.put(44, "skipAmountSeconds");
      sKeys.put(45, "status");
      sKeys.put(46, "subscribeButtonData");
      sKeys.put(47, "subtitle");
      sKeys.put(48, "text");
      sKeys.put(49, "title");
      sKeys.put(50, "titleLines");
      sKeys.put(51, "topPadding");
      sKeys.put(52, "video");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: 17 tag strings map to 16 layout ids, because the
   * two control-panel variants share one id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/audio_player_activity_0", R.layout.audio_player_activity);
      sKeys.put("layout/audio_player_article_fragment_0", R.layout.audio_player_article_fragment);
      sKeys.put("layout/audio_player_control_panel_0", R.layout.audio_player_control_panel);
      sKeys.put("layout/audio_player_fragment_0", R.layout.audio_player_fragment);
      sKeys.put("layout/audio_player_podcast_fragment_0", R.layout.audio_player_podcast_fragment);
      sKeys.put("layout/audio_playlist_activity_0", R.layout.audio_playlist_activity);
      sKeys.put("layout/audio_playlist_control_panel_0", R.layout.audio_playlist_control_panel);
      // The tablet tag shares its resource id with the line above. getLayoutId therefore cannot
      // tell the two variants apart, while getDataBinder can, because it compares the tag itself.
      sKeys.put("layout-sw600dp/audio_playlist_control_panel_0", R.layout.audio_playlist_control_panel);
      sKeys.put("layout/audio_playlist_control_play_pause_button_0", R.layout.audio_playlist_control_play_pause_button);
      sKeys.put("layout/audio_playlist_divider_0", R.layout.audio_playlist_divider);
      sKeys.put("layout/audio_playlist_error_0", R.layout.audio_playlist_error);
      sKeys.put("layout/audio_playlist_fragment_0", R.layout.audio_playlist_fragment);
      sKeys.put("layout/audio_playlist_item_0", R.layout.audio_playlist_item);
      sKeys.put("layout/audio_playlist_sections_header_0", R.layout.audio_playlist_sections_header);
      sKeys.put("layout/audio_sections_fragment_0", R.layout.audio_sections_fragment);
      sKeys.put("layout/audio_sections_header_0", R.layout.audio_sections_header);
      sKeys.put("layout/audio_sections_item_0", R.layout.audio_sections_item);
    }
  }
}
