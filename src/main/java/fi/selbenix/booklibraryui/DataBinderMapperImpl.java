/*
 * Maps Android layout resource ids to the data binding classes for this module's layouts, and maps
 * binding tags and binding variable ids to their names. A layout id is first turned into a small
 * local number through a static sparse table, and a switch on that number then checks the root
 * view's tag before it builds the matching binding. A second overload does the same for a view
 * array, but only two layouts take that path. Three static tables are filled once at class load
 * and only read afterwards: layout id to local number, tag string to layout id, and variable id to
 * name.
 */
package fi.selbenix.booklibraryui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.databinding.ActivityAudiobookPlayerBindingImpl;
import fi.selbenix.booklibraryui.databinding.AudiobooksSheetListItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.AudiobooksTocEntryBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarPlaylistBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleDefaultBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiAddToPlaylistItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookActionsMenuItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookDetailItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookListItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCategoryListItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCompositionListItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCustomActionBarBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailMusicItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailRelatedListBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailTitleAuthorBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentBookDetailsBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentLibraryBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentSearchBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiLibrarySegmentedControlSegmentsBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMainLayoutBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMediaFilterPickerItemBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMiniplayerBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiRateBookBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiSearchButtonBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiSegmentedControlBookTypeSegmentsBindingImpl;
import fi.selbenix.booklibraryui.databinding.BooklibraryuiSpinnerDialogBindingImpl;
import fi.selbenix.booklibraryui.databinding.EmptySheetLayoutBindingImpl;
import fi.selbenix.booklibraryui.databinding.ReadingActivityActionBarLayoutBindingImpl;
import fi.selbenix.booklibraryui.databinding.TocEntryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup reads only static tables, so instances carry no state of their own. The tables have
 * to agree with each other. A layout added to the local numbers must also get an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case with its tag string, and a tag entry in
 * InnerLayoutIdLookup. If one is missing, lookups for that layout quietly return null or 0 instead
 * of a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it lacks. The value 0
   * therefore has to stay free to mean "layout not handled here", and a constant of 0 would make
   * its layout look unknown.
   */
  private static final int LAYOUT_ACTIVITYAUDIOBOOKPLAYER = 1;

  /**
   * The numbers run in steps of one in the same order as the layout names, so each of the 35
   * layouts owns one distinct value that the switch cases below test.
   */
  private static final int LAYOUT_AUDIOBOOKSSHEETLISTITEM = 2;

  private static final int LAYOUT_AUDIOBOOKSTOCENTRY = 3;

  private static final int LAYOUT_BOOKLIBRARYUIACTIONBARPLAYLIST = 4;

  private static final int LAYOUT_BOOKLIBRARYUIACTIONBARTITLE = 5;

  private static final int LAYOUT_BOOKLIBRARYUIACTIONBARTITLEDEFAULT = 6;

  private static final int LAYOUT_BOOKLIBRARYUIADDTOPLAYLISTITEM = 7;

  private static final int LAYOUT_BOOKLIBRARYUIBOOKACTIONSMENUITEM = 8;

  private static final int LAYOUT_BOOKLIBRARYUIBOOKCOVEROVERLAY = 9;

  private static final int LAYOUT_BOOKLIBRARYUIBOOKDETAILITEM = 10;

  private static final int LAYOUT_BOOKLIBRARYUIBOOKLISTITEM = 11;

  private static final int LAYOUT_BOOKLIBRARYUICATEGORYLISTITEM = 12;

  private static final int LAYOUT_BOOKLIBRARYUICOMPOSITIONLISTITEM = 13;

  private static final int LAYOUT_BOOKLIBRARYUICUSTOMACTIONBAR = 14;

  private static final int LAYOUT_BOOKLIBRARYUIDETAILCOVERHEADER = 15;

  private static final int LAYOUT_BOOKLIBRARYUIDETAILMUSICITEM = 16;

  private static final int LAYOUT_BOOKLIBRARYUIDETAILRELATEDLIST = 17;

  private static final int LAYOUT_BOOKLIBRARYUIDETAILTITLEAUTHOR = 18;

  private static final int LAYOUT_BOOKLIBRARYUIFRAGMENTBOOKDETAILS = 19;

  private static final int LAYOUT_BOOKLIBRARYUIFRAGMENTLIBRARY = 20;

  private static final int LAYOUT_BOOKLIBRARYUIFRAGMENTSEARCH = 21;

  /**
   * This layout number is handled in both getDataBinder overloads. In the single-view overload its
   * view is wrapped in a one-element array, because its binding class is built from a View array.
   */
  private static final int LAYOUT_BOOKLIBRARYUILIBRARYSEGMENTEDCONTROLSEGMENTS = 22;

  private static final int LAYOUT_BOOKLIBRARYUILOADINGERROROVERLAY = 23;

  private static final int LAYOUT_BOOKLIBRARYUILOADINGSPINNER = 24;

  private static final int LAYOUT_BOOKLIBRARYUILOADINGSPINNEROVERLAY = 25;

  private static final int LAYOUT_BOOKLIBRARYUIMAINLAYOUT = 26;

  private static final int LAYOUT_BOOKLIBRARYUIMEDIAFILTERPICKERITEM = 27;

  private static final int LAYOUT_BOOKLIBRARYUIMINIPLAYER = 28;

  private static final int LAYOUT_BOOKLIBRARYUIRATEBOOK = 29;

  private static final int LAYOUT_BOOKLIBRARYUISEARCHBUTTON = 30;

  /**
   * Like the library segmented-control layout, this number is built from a View array and appears
   * in both overloads. The other layouts are handled only in the single-view overload.
   */
  private static final int LAYOUT_BOOKLIBRARYUISEGMENTEDCONTROLBOOKTYPESEGMENTS = 31;

  private static final int LAYOUT_BOOKLIBRARYUISPINNERDIALOG = 32;

  private static final int LAYOUT_EMPTYSHEETLAYOUT = 33;

  private static final int LAYOUT_READINGACTIVITYACTIONBARLAYOUT = 34;

  /**
   * This is the highest local number, 35, which matches the count of layouts and the capacity
   * passed to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_TOCENTRY = 35;

  /**
   * Keyed by R.layout resource id, with the local number as the value. The switches test this
   * class's own constants instead of resource ids, and this table does the translation between
   * them. The argument 35 is only an initial capacity; the sparse array still grows if more keys
   * are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each put ties one resource id to one local number. Two puts with the same resource id would
    // leave only the later value, so each layout appears here exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audiobook_player, LAYOUT_ACTIVITYAUDIOBOOKPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audiobooks_sheet_list_item, LAYOUT_AUDIOBOOKSSHEETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audiobooks_toc_entry, LAYOUT_AUDIOBOOKSTOCENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_action_bar_playlist, LAYOUT_BOOKLIBRARYUIACTIONBARPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_action_bar_title, LAYOUT_BOOKLIBRARYUIACTIONBARTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_action_bar_title_default, LAYOUT_BOOKLIBRARYUIACTIONBARTITLEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_add_to_playlist_item, LAYOUT_BOOKLIBRARYUIADDTOPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_book_actions_menu_item, LAYOUT_BOOKLIBRARYUIBOOKACTIONSMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_book_cover_overlay, LAYOUT_BOOKLIBRARYUIBOOKCOVEROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_book_detail_item, LAYOUT_BOOKLIBRARYUIBOOKDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_book_list_item, LAYOUT_BOOKLIBRARYUIBOOKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_category_list_item, LAYOUT_BOOKLIBRARYUICATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_composition_list_item, LAYOUT_BOOKLIBRARYUICOMPOSITIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_custom_action_bar, LAYOUT_BOOKLIBRARYUICUSTOMACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_detail_cover_header, LAYOUT_BOOKLIBRARYUIDETAILCOVERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_detail_music_item, LAYOUT_BOOKLIBRARYUIDETAILMUSICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_detail_related_list, LAYOUT_BOOKLIBRARYUIDETAILRELATEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_detail_title_author, LAYOUT_BOOKLIBRARYUIDETAILTITLEAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_fragment_book_details, LAYOUT_BOOKLIBRARYUIFRAGMENTBOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_fragment_library, LAYOUT_BOOKLIBRARYUIFRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_fragment_search, LAYOUT_BOOKLIBRARYUIFRAGMENTSEARCH);
    // The library segmented-control layout is registered here like the others. Its special
    // View-array construction comes later, in the switch, not from this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_library_segmented_control_segments, LAYOUT_BOOKLIBRARYUILIBRARYSEGMENTEDCONTROLSEGMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_loading_error_overlay, LAYOUT_BOOKLIBRARYUILOADINGERROROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_loading_spinner, LAYOUT_BOOKLIBRARYUILOADINGSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_loading_spinner_overlay, LAYOUT_BOOKLIBRARYUILOADINGSPINNEROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_main_layout, LAYOUT_BOOKLIBRARYUIMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_media_filter_picker_item, LAYOUT_BOOKLIBRARYUIMEDIAFILTERPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_miniplayer, LAYOUT_BOOKLIBRARYUIMINIPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_rate_book, LAYOUT_BOOKLIBRARYUIRATEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_search_button, LAYOUT_BOOKLIBRARYUISEARCHBUTTON);
    // The book-type segmented-control layout is registered here in the same way. The View-array
    // handling for it also happens in the switch, not here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_segmented_control_book_type_segments, LAYOUT_BOOKLIBRARYUISEGMENTEDCONTROLBOOKTYPESEGMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booklibraryui_spinner_dialog, LAYOUT_BOOKLIBRARYUISPINNERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_sheet_layout, LAYOUT_EMPTYSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reading_activity_action_bar_layout, LAYOUT_READINGACTIVITYACTIONBARLAYOUT);
    // After this block all 35 layout ids resolve to a number above zero. Any other id still gets 0
    // from get and is rejected by the check in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toc_entry, LAYOUT_TOCENTRY);
  }

  /**
   * Builds a binding for one inflated root view. Steps: resource id → local number → null-tag
   * check → tag comparison for that layout → new binding. It returns null only when the layout id
   * is not in the table. A null tag or a wrong tag on a known layout throws instead of returning
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // If layoutId is not a key, SparseIntArray.get gives its default of 0. For example,
    // R.layout.toc_entry gives 35, while any layout from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of this module's layouts. The method then skips all tag checks
    // and returns null at the end, so a null tag on an unknown layout never reaches the tag
    // exception.
    if(localizedLayoutId > 0) {
      // The tag on the root view says which layout variant the view came from. Only the root
      // view's tag is read, and it is compared as an Object against string literals.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so the method throws.
      // It does not fall through to the null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 35 local numbers has a case here. Each case either returns a binding or
      // throws, so no case falls through into the next one.
      switch(localizedLayoutId) {
        // Each case follows this pattern: the expected tag is "layout/" plus the layout name plus
        // "_0". Only that exact string builds the binding, and any other tag throws
        // IllegalArgumentException naming the layout.
        case  LAYOUT_ACTIVITYAUDIOBOOKPLAYER: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String with
          // other characters, compares false and leads to the throw below.
          if ("layout/activity_audiobook_player_0".equals(tag)) {
            return new ActivityAudiobookPlayerBindingImpl(component, view);
          }
          // The message shows the received tag so a mismatch can be traced. Here the tag is known
          // to be non-null because of the earlier check, so the concatenation shows its real
          // value.
          throw new IllegalArgumentException("The tag for activity_audiobook_player is invalid. Received: " + tag);
        }
        // Same pattern: "layout/audiobooks_sheet_list_item_0" is the only tag accepted for this
        // layout.
        case  LAYOUT_AUDIOBOOKSSHEETLISTITEM: {
          if ("layout/audiobooks_sheet_list_item_0".equals(tag)) {
            return new AudiobooksSheetListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audiobooks_sheet_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOBOOKSTOCENTRY: {
          if ("layout/audiobooks_toc_entry_0".equals(tag)) {
            return new AudiobooksTocEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audiobooks_toc_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIACTIONBARPLAYLIST: {
          if ("layout/booklibraryui_action_bar_playlist_0".equals(tag)) {
            return new BooklibraryuiActionBarPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_action_bar_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIACTIONBARTITLE: {
          if ("layout/booklibraryui_action_bar_title_0".equals(tag)) {
            return new BooklibraryuiActionBarTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_action_bar_title is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIACTIONBARTITLEDEFAULT: {
          if ("layout/booklibraryui_action_bar_title_default_0".equals(tag)) {
            return new BooklibraryuiActionBarTitleDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_action_bar_title_default is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIADDTOPLAYLISTITEM: {
          if ("layout/booklibraryui_add_to_playlist_item_0".equals(tag)) {
            return new BooklibraryuiAddToPlaylistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_add_to_playlist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIBOOKACTIONSMENUITEM: {
          if ("layout/booklibraryui_book_actions_menu_item_0".equals(tag)) {
            return new BooklibraryuiBookActionsMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_book_actions_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIBOOKCOVEROVERLAY: {
          if ("layout/booklibraryui_book_cover_overlay_0".equals(tag)) {
            return new BooklibraryuiBookCoverOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_book_cover_overlay is invalid. Received: " + tag);
        }
        // This layout's tag string and its entry in InnerLayoutIdLookup must match exactly.
        // Otherwise getLayoutId and this switch disagree about which tag belongs to the layout.
        case  LAYOUT_BOOKLIBRARYUIBOOKDETAILITEM: {
          if ("layout/booklibraryui_book_detail_item_0".equals(tag)) {
            return new BooklibraryuiBookDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_book_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIBOOKLISTITEM: {
          if ("layout/booklibraryui_book_list_item_0".equals(tag)) {
            return new BooklibraryuiBookListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_book_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUICATEGORYLISTITEM: {
          if ("layout/booklibraryui_category_list_item_0".equals(tag)) {
            return new BooklibraryuiCategoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUICOMPOSITIONLISTITEM: {
          if ("layout/booklibraryui_composition_list_item_0".equals(tag)) {
            return new BooklibraryuiCompositionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_composition_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUICUSTOMACTIONBAR: {
          if ("layout/booklibraryui_custom_action_bar_0".equals(tag)) {
            return new BooklibraryuiCustomActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_custom_action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIDETAILCOVERHEADER: {
          if ("layout/booklibraryui_detail_cover_header_0".equals(tag)) {
            return new BooklibraryuiDetailCoverHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_detail_cover_header is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIDETAILMUSICITEM: {
          if ("layout/booklibraryui_detail_music_item_0".equals(tag)) {
            return new BooklibraryuiDetailMusicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_detail_music_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIDETAILRELATEDLIST: {
          if ("layout/booklibraryui_detail_related_list_0".equals(tag)) {
            return new BooklibraryuiDetailRelatedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_detail_related_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIDETAILTITLEAUTHOR: {
          if ("layout/booklibraryui_detail_title_author_0".equals(tag)) {
            return new BooklibraryuiDetailTitleAuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_detail_title_author is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIFRAGMENTBOOKDETAILS: {
          if ("layout/booklibraryui_fragment_book_details_0".equals(tag)) {
            return new BooklibraryuiFragmentBookDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_fragment_book_details is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIFRAGMENTLIBRARY: {
          if ("layout/booklibraryui_fragment_library_0".equals(tag)) {
            return new BooklibraryuiFragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIFRAGMENTSEARCH: {
          if ("layout/booklibraryui_fragment_search_0".equals(tag)) {
            return new BooklibraryuiFragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_fragment_search is invalid. Received: " + tag);
        }
        // Both overloads handle this layout. The single-view path and the array path must accept
        // the same tag, "layout/booklibraryui_library_segmented_control_segments_0", so that
        // either path builds the same kind of binding.
        case  LAYOUT_BOOKLIBRARYUILIBRARYSEGMENTEDCONTROLSEGMENTS: {
          if ("layout/booklibraryui_library_segmented_control_segments_0".equals(tag)) {
            // The binding class takes a View array, so the single root view is wrapped as new
            // View[]{view}. The result is the same as calling the array overload with a
            // one-element array.
            return new BooklibraryuiLibrarySegmentedControlSegmentsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for booklibraryui_library_segmented_control_segments is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUILOADINGERROROVERLAY: {
          if ("layout/booklibraryui_loading_error_overlay_0".equals(tag)) {
            return new BooklibraryuiLoadingErrorOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_loading_error_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUILOADINGSPINNER: {
          if ("layout/booklibraryui_loading_spinner_0".equals(tag)) {
            return new BooklibraryuiLoadingSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_loading_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUILOADINGSPINNEROVERLAY: {
          if ("layout/booklibraryui_loading_spinner_overlay_0".equals(tag)) {
            return new BooklibraryuiLoadingSpinnerOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_loading_spinner_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIMAINLAYOUT: {
          if ("layout/booklibraryui_main_layout_0".equals(tag)) {
            return new BooklibraryuiMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIMEDIAFILTERPICKERITEM: {
          if ("layout/booklibraryui_media_filter_picker_item_0".equals(tag)) {
            return new BooklibraryuiMediaFilterPickerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_media_filter_picker_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIMINIPLAYER: {
          if ("layout/booklibraryui_miniplayer_0".equals(tag)) {
            return new BooklibraryuiMiniplayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_miniplayer is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUIRATEBOOK: {
          if ("layout/booklibraryui_rate_book_0".equals(tag)) {
            return new BooklibraryuiRateBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_rate_book is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUISEARCHBUTTON: {
          if ("layout/booklibraryui_search_button_0".equals(tag)) {
            return new BooklibraryuiSearchButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_search_button is invalid. Received: " + tag);
        }
        // The second of the two array-built layouts. Its tag check matches the array overload's
        // check for the same layout.
        case  LAYOUT_BOOKLIBRARYUISEGMENTEDCONTROLBOOKTYPESEGMENTS: {
          if ("layout/booklibraryui_segmented_control_book_type_segments_0".equals(tag)) {
            // Same wrapping as the library segmented-control case: one root view becomes a
            // one-element array for the array-based constructor.
            return new BooklibraryuiSegmentedControlBookTypeSegmentsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for booklibraryui_segmented_control_book_type_segments is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUISPINNERDIALOG: {
          if ("layout/booklibraryui_spinner_dialog_0".equals(tag)) {
            return new BooklibraryuiSpinnerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_spinner_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSHEETLAYOUT: {
          if ("layout/empty_sheet_layout_0".equals(tag)) {
            return new EmptySheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READINGACTIVITYACTIONBARLAYOUT: {
          if ("layout/reading_activity_action_bar_layout_0".equals(tag)) {
            return new ReadingActivityActionBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reading_activity_action_bar_layout is invalid. Received: " + tag);
        }
        // The last case, local number 35. Tracing it: getLayoutId("layout/toc_entry_0") returns
        // R.layout.toc_entry; that id looks up 35 here; the tag matches; a TocEntryBindingImpl is
        // returned.
        case  LAYOUT_TOCENTRY: {
          if ("layout/toc_entry_0".equals(tag)) {
            return new TocEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toc_entry is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. Every known layout has already returned or thrown
    // inside the switch. The null result tells the caller that this mapper does not handle the id.
    return null;
  }

  /**
   * Builds a binding from several root views. Only the two segmented-control layouts are handled
   * here. A known layout that is handled only in the single-view overload matches no case, so it
   * falls through to the null return without any tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is only read when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same default-0 rule as the single-view overload: ids from other modules give 0 and lead
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag decides the variant; the tags on the other views in the array
      // are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a missing tag on a known layout is an error, not a null
        // result. This also applies to known layouts that have no case in this switch.
        throw new RuntimeException("view must have a tag");
      }
      // This switch has only two cases. For example, local number 35 (toc_entry) matches neither,
      // leaves the switch, and reaches return null even though its tag was non-null.
      switch(localizedLayoutId) {
        case  LAYOUT_BOOKLIBRARYUILIBRARYSEGMENTEDCONTROLSEGMENTS: {
          if ("layout/booklibraryui_library_segmented_control_segments_0".equals(tag)) {
            // The whole array is passed through unchanged, so the binding receives every root
            // view, not just the first.
            return new BooklibraryuiLibrarySegmentedControlSegmentsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_library_segmented_control_segments is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKLIBRARYUISEGMENTEDCONTROLBOOKTYPESEGMENTS: {
          if ("layout/booklibraryui_segmented_control_book_type_segments_0".equals(tag)) {
            return new BooklibraryuiSegmentedControlBookTypeSegmentsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for booklibraryui_segmented_control_book_type_segments is invalid. Received: " + tag);
        }
      }
    }
    // Returned for unknown layout ids and for known layouts with no case in this overload.
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as "layout/toc_entry_0", to the layout resource id. It
   * reads InnerLayoutIdLookup, and 0 stands for "no such tag", matching the 0 convention used by
   * the forward table.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap does accept a null key, but no null key is ever put, so null is answered as 0 here
    // without a map lookup.
    if (tag == null) {
      return 0;
    }
    // The result is Integer rather than int, because HashMap.get returns null when the tag is
    // absent; unboxing that null directly would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags map to 0. Known tags unbox to their R.layout id, for example
    // "layout/booklibraryui_miniplayer_0" returns R.layout.booklibraryui_miniplayer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 229 each have a
   * name, and any other id yields null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No default value is supplied, so an id with no entry comes back as null rather than an empty
    // string.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers that this one hands back as dependencies. There is exactly one, the
   * base adapters mapper from the data binding library. A new list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single mapper added below; more add calls would still work because
    // ArrayList grows as needed.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library's mapper is created on every call; this class keeps no
    // reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the static table from binding variable id to variable name used by convertBrIdToString.
   * The class cannot be instantiated, and the table is filled once in the static initializer.
   */
  public static class InnerBrLookup {
    /**
     * Package-private and never reassigned after the static block. Capacity 230 equals the number
     * of ids put below, 0 through 229 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(230);

    static {
      // Id 0 is given the name "_all", which sits apart from the other names; every other id is a
      // named variable, most of them colors, fonts and drawables.
      sKeys.put(0, "_all");
      // From here on the names are in alphabetical order with consecutive ids, so a new name
      // inserted in the middle would change the id of every name after it.
      sKeys.put(1, "accentColor");
      sKeys.put(2, "actionBarButtonTintColor");
      sKeys.put(3, "actionBarLabelButtonColor");
      sKeys.put(4, "actionBarLabelButtonFont");
      sKeys.put(5, "actionBarTitleFont");
      sKeys.put(6, "alertMessageFont");
      sKeys.put(7, "audiobooksTotalTimeRemaining");
      sKeys.put(8, "backgroundBorderColor");
      sKeys.put(9, "bookActionsMenuItemFont");
      sKeys.put(10, "bookActionsMenuItemTintColor");
      sKeys.put(11, "bookCoverLoadingBackgroundColor");
      sKeys.put(12, "bookDetailDetailColor");
      sKeys.put(13, "bookDetailTitleColor");
      sKeys.put(14, "bookDetailsBackgroundBottomColor");
      sKeys.put(15, "bookDetailsBackgroundTopColor");
      sKeys.put(16, "bookDetailsBookAuthorColor");
      sKeys.put(17, "bookDetailsBookTitleColor");
      sKeys.put(18, "bookDetailsReviewBackgroundColor");
      sKeys.put(19, "bookDetailsTextColor");
      sKeys.put(20, "bookListItemAuthorColor");
      sKeys.put(21, "bookListItemAuthorFont");
      sKeys.put(22, "bookListItemCoverOverlayBackgroundColor");
      sKeys.put(23, "bookListItemCoverOverlayDescriptionColor");
      sKeys.put(24, "bookListItemCoverOverlayDescriptionFont");
      sKeys.put(25, "bookListItemCoverOverlayTitleColor");
      sKeys.put(26, "bookListItemCoverOverlayTitleFont");
      sKeys.put(27, "bookListItemRatingNotRatedColor");
      sKeys.put(28, "bookListItemRatingRatedColor");
      sKeys.put(29, "bookListItemTitleColor");
      sKeys.put(30, "bookListItemTitleFont");
      sKeys.put(31, "borderBackground");
      sKeys.put(32, "bottomTabBarItemFont");
      sKeys.put(33, "buttonBackgroundColor");
      sKeys.put(34, "buttonDisabledColor");
      sKeys.put(35, "buttonSelector");
      sKeys.put(36, "buttonSelectorEmptyLibrary");
      sKeys.put(37, "buttonSelectorSmall");
      sKeys.put(38, "buttonTitle");
      sKeys.put(39, "categoryListDividerColor");
      sKeys.put(40, "categoryListItemColor");
      sKeys.put(41, "categoryListItemFont");
      sKeys.put(42, "categoryListTitleFont");
      sKeys.put(43, "circleShape");
      sKeys.put(44, "circularProgress");
      sKeys.put(45, "compositionItemBookAuthorColor");
      sKeys.put(46, "compositionItemBookAuthorFont");
      sKeys.put(47, "compositionItemBookTitleColor");
      sKeys.put(48, "compositionItemBookTitleFont");
      sKeys.put(49, "compositionItemDefaultTextColor");
      sKeys.put(50, "compositionItemDescriptionColor");
      sKeys.put(51, "compositionItemDescriptionFont");
      sKeys.put(52, "compositionItemPodcastEpisodeCountColor");
      sKeys.put(53, "compositionItemTitleColor");
      sKeys.put(54, "compositionItemTitleFont");
      sKeys.put(55, "compositionItemTitleSmallColor");
      sKeys.put(56, "compositionItemTitleSmallFont");
      sKeys.put(57, "compositionListFeatureItemGradient");
      sKeys.put(58, "defaultActionBarBackgroundColor");
      sKeys.put(59, "defaultActionBarTitleColor");
      sKeys.put(60, "detailAuthorFont");
      sKeys.put(61, "detailBottomDetailTextFont");
      sKeys.put(62, "detailBottomDetailTitleFont");
      sKeys.put(63, "detailButtonFont");
      sKeys.put(64, "detailCoverBackgroundGradient");
      sKeys.put(65, "detailDescriptionFont");
      sKeys.put(66, "detailDownloadProgressBorderColor");
      sKeys.put(67, "detailDownloadProgressCircleColor");
      sKeys.put(68, "detailItemDivider");
      sKeys.put(69, "detailItemDividerColor");
      sKeys.put(70, "detailRateBookTitleFont");
      sKeys.put(71, "detailReviewCountColor");
      sKeys.put(72, "detailReviewCountFont");
      sKeys.put(73, "detailReviewFont");
      sKeys.put(74, "detailReviewTitleFont");
      sKeys.put(75, "detailSecondaryButtonBackground");
      sKeys.put(76, "detailSecondaryButtonContentFont");
      sKeys.put(77, "detailSecondaryButtonFont");
      sKeys.put(78, "detailSecondaryDownload");
      sKeys.put(79, "detailSecondaryGradient");
      sKeys.put(80, "detailSecondaryGradientEnd");
      sKeys.put(81, "detailSecondaryGradientStart");
      sKeys.put(82, "detailSecondaryReadingList");
      sKeys.put(83, "detailSongItemArtistFont");
      sKeys.put(84, "detailSongItemTitleFont");
      sKeys.put(85, "detailTitleFont");
      sKeys.put(86, "detailUpcomingTitleColor");
      sKeys.put(87, "detailUpcomingTitleFont");
      sKeys.put(88, "dragHandleTintColor");
      sKeys.put(89, "editModeButtonFont");
      sKeys.put(90, "editModeDelete");
      sKeys.put(91, "editModeDeleteSelector");
      sKeys.put(92, "editModeSelectAll");
      sKeys.put(93, "editModeSelectAllSelector");
      sKeys.put(94, "emptyLibraryButtonBackgroundColor");
      sKeys.put(95, "emptyLibraryButtonTextColor");
      sKeys.put(96, "emptyLibraryDescriptionColor");
      sKeys.put(97, "emptyLibraryTitle");
      sKeys.put(98, "filterListItemBackgroundColor");
      sKeys.put(99, "filterListItemBackgroundSelectedColor");
      // The library edit-mode button names come as groups: for each of the delete and select-all
      // buttons there are background, background stroke and text colors, each in default, disabled
      // and pressed forms (18 ids, 100–117).
      sKeys.put(100, "libraryEditModeDeleteButtonBackgroundDefaultColor");
      sKeys.put(101, "libraryEditModeDeleteButtonBackgroundDisabledColor");
      sKeys.put(102, "libraryEditModeDeleteButtonBackgroundPressedColor");
      sKeys.put(103, "libraryEditModeDeleteButtonBackgroundStrokeDefaultColor");
      sKeys.put(104, "libraryEditModeDeleteButtonBackgroundStrokeDisabledColor");
      sKeys.put(105, "libraryEditModeDeleteButtonBackgroundStrokePressedColor");
      sKeys.put(106, "libraryEditModeDeleteButtonTextDefaultColor");
      sKeys.put(107, "libraryEditModeDeleteButtonTextDisabledColor");
      sKeys.put(108, "libraryEditModeDeleteButtonTextPressedColor");
      sKeys.put(109, "libraryEditModeSelectAllButtonBackgroundDefaultColor");
      sKeys.put(110, "libraryEditModeSelectAllButtonBackgroundDisabledColor");
      sKeys.put(111, "libraryEditModeSelectAllButtonBackgroundPressedColor");
      sKeys.put(112, "libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor");
      sKeys.put(113, "libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor");
      sKeys.put(114, "libraryEditModeSelectAllButtonBackgroundStrokePressedColor");
      sKeys.put(115, "libraryEditModeSelectAllButtonTextDefaultColor");
      sKeys.put(116, "libraryEditModeSelectAllButtonTextDisabledColor");
      sKeys.put(117, "libraryEditModeSelectAllButtonTextPressedColor");
      sKeys.put(118, "libraryEmptyLibraryButtonFont");
      sKeys.put(119, "libraryEmptyLibraryDescriptionFont");
      sKeys.put(120, "librarySelectedItemOverlayBackgroundColor");
      sKeys.put(121, "mainBackgroundColor");
      sKeys.put(122, "miniplayerBackgroundColor");
      sKeys.put(123, "miniplayerButtonTint");
      sKeys.put(124, "miniplayerRemainingColor");
      sKeys.put(125, "miniplayerRemainingFont");
      sKeys.put(126, "miniplayerTitleColor");
      sKeys.put(127, "miniplayerTitleFont");
      sKeys.put(128, "musicItemArtistColor");
      sKeys.put(129, "musicItemCaretColor");
      sKeys.put(130, "musicItemTitleColor");
      sKeys.put(131, "playerAuthorFont");
      sKeys.put(132, "playerCoverBackgroundGradient");
      sKeys.put(133, "playerDarkTintColor");
      sKeys.put(134, "playerMainTintColor");
      sKeys.put(135, "playerNoConnectionBackgroundColor");
      sKeys.put(136, "playerNoConnectionColor");
      sKeys.put(137, "playerPlayerBackgroundColor");
      sKeys.put(138, "playerSeekBar");
      sKeys.put(139, "playerSeekBarPositionFont");
      sKeys.put(140, "playerSeekBarProgressBackgroundTintColor");
      sKeys.put(141, "playerSeekBarProgressTintColor");
      sKeys.put(142, "playerSeekBarRemainingFont");
      sKeys.put(143, "playerSeekBarThumbTintColor");
      sKeys.put(144, "playerSheetBackground");
      sKeys.put(145, "playerSheetListItemFont");
      sKeys.put(146, "playerSheetText");
      sKeys.put(147, "playerSleepTimerFont");
      sKeys.put(148, "playerSleepTimerOffColor");
      sKeys.put(149, "playerSleepTimerOnColor");
      sKeys.put(150, "playerSpeedButtonFont");
      sKeys.put(151, "playerTitleFont");
      sKeys.put(152, "playerTocBackgroundColor");
      sKeys.put(153, "playerTocEntryDurationFont");
      sKeys.put(154, "playerTocEntryNotPlayableColor");
      sKeys.put(155, "playerTocEntryProgressBarBackgroundTintColor");
      sKeys.put(156, "playerTocEntryProgressBarTintColor");
      sKeys.put(157, "playerTocEntrySelectedBackgroundColor");
      sKeys.put(158, "playerTocEntrySelectedColor");
      sKeys.put(159, "playerTocEntryTitleFont");
      sKeys.put(160, "playerTocEntryUnselectedColor");
      sKeys.put(161, "playerTocProgressHeaderProgress");
      sKeys.put(162, "playerTocProgressHeaderProgressColor");
      sKeys.put(163, "playerTocProgressHeaderRemaining");
      sKeys.put(164, "playerTocProgressHeaderRemainingColor");
      sKeys.put(165, "playerTotalTimeRemainingFont");
      sKeys.put(166, "podcastEpisodeCountFont");
      sKeys.put(167, "podcastListAlternateBackgroundColor");
      sKeys.put(168, "podcastListAlternateTextColor");
      sKeys.put(169, "podcastListMainBackgroundColor");
      sKeys.put(170, "podcastListMainTextColor");
      sKeys.put(171, "primaryColor");
      sKeys.put(172, "primaryDarkColor");
      sKeys.put(173, "progressUnitFont");
      sKeys.put(174, "progressValueFont");
      // The reader theme names come as four groups of eight ids, one group each for black, dark,
      // sepia and white, with the same eight suffixes in the same order (ids 175–206).
      sKeys.put(175, "readerThemeBlackAuxiliaryViewBackgroundColor");
      sKeys.put(176, "readerThemeBlackButtonBorderColor");
      sKeys.put(177, "readerThemeBlackControlTintColor");
      sKeys.put(178, "readerThemeBlackInactiveColor");
      sKeys.put(179, "readerThemeBlackPageColor");
      sKeys.put(180, "readerThemeBlackSelectedButtonBorderColor");
      sKeys.put(181, "readerThemeBlackTextColor");
      sKeys.put(182, "readerThemeBlackTocEntryTitleColor");
      sKeys.put(183, "readerThemeDarkAuxiliaryViewBackgroundColor");
      sKeys.put(184, "readerThemeDarkButtonBorderColor");
      sKeys.put(185, "readerThemeDarkControlTintColor");
      sKeys.put(186, "readerThemeDarkInactiveColor");
      sKeys.put(187, "readerThemeDarkPageColor");
      sKeys.put(188, "readerThemeDarkSelectedButtonBorderColor");
      sKeys.put(189, "readerThemeDarkTextColor");
      sKeys.put(190, "readerThemeDarkTocEntryTitleColor");
      sKeys.put(191, "readerThemeSepiaAuxiliaryViewBackgroundColor");
      sKeys.put(192, "readerThemeSepiaButtonBorderColor");
      sKeys.put(193, "readerThemeSepiaControlTintColor");
      sKeys.put(194, "readerThemeSepiaInactiveColor");
      sKeys.put(195, "readerThemeSepiaPageColor");
      sKeys.put(196, "readerThemeSepiaSelectedButtonBorderColor");
      sKeys.put(197, "readerThemeSepiaTextColor");
      sKeys.put(198, "readerThemeSepiaTocEntryTitleColor");
      sKeys.put(199, "readerThemeWhiteAuxiliaryViewBackgroundColor");
      sKeys.put(200, "readerThemeWhiteButtonBorderColor");
      sKeys.put(201, "readerThemeWhiteControlTintColor");
      sKeys.put(202, "readerThemeWhiteInactiveColor");
      sKeys.put(203, "readerThemeWhitePageColor");
      sKeys.put(204, "readerThemeWhiteSelectedButtonBorderColor");
      sKeys.put(205, "readerThemeWhiteTextColor");
      sKeys.put(206, "readerThemeWhiteTocEntryTitleColor");
      sKeys.put(207, "removeCircleTintColor");
      sKeys.put(208, "reviewButtonTitle");
      sKeys.put(209, "searchFieldBackground");
      sKeys.put(210, "searchFieldContainerBackgroundColor");
      sKeys.put(211, "searchViewFont");
      sKeys.put(212, "secondaryButtonFillSelectedColor");
      sKeys.put(213, "secondaryButtonFillUnselectedColor");
      sKeys.put(214, "secondaryButtonStrokeSelectedColor");
      sKeys.put(215, "secondaryButtonStrokeUnselectedColor");
      sKeys.put(216, "secondaryButtonTextColor");
      sKeys.put(217, "secondaryButtonTintSelectedColor");
      sKeys.put(218, "secondaryButtonTintUnselectedColor");
      sKeys.put(219, "segmentedControlCheckedFont");
      sKeys.put(220, "segmentedControlFont");
      sKeys.put(221, "segmentedControlTintColor");
      sKeys.put(222, "segmentedControlUncheckedFont");
      sKeys.put(223, "smallIconTint");
      sKeys.put(224, "tabBar");
      sKeys.put(225, "tabBarBackgroundColor");
      sKeys.put(226, "tabBarTintSelectedColor");
      sKeys.put(227, "tabBarTintUnselectedColor");
      sKeys.put(228, "transparentColor");
      // The last entry, id 229. convertBrIdToString returns null for 230 and above and for
      // negative ids.
      sKeys.put(229, "unselectedColor");
    }

    /**
     * A private constructor stops instances from being created; only the static sKeys table is
     * used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holds the static table from tag string to layout resource id, the reverse of how getDataBinder
   * uses tags. getLayoutId reads it, and each key must equal the literal that the matching switch
   * case compares against.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 35 is an initial capacity, not a limit; HashMap resizes on its own once its load factor is
     * passed. Like the other tables, it is filled once and only read afterwards.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key has the form "layout/<name>_0", and the value is the resource id for that same
      // name. For example, this entry maps "layout/activity_audiobook_player_0" to
      // R.layout.activity_audiobook_player.
      sKeys.put("layout/activity_audiobook_player_0", fi.selbenix.booklibraryui.R.layout.activity_audiobook_player);
      sKeys.put("layout/audiobooks_sheet_list_item_0", fi.selbenix.booklibraryui.R.layout.audiobooks_sheet_list_item);
      sKeys.put("layout/audiobooks_toc_entry_0", fi.selbenix.booklibraryui.R.layout.audiobooks_toc_entry);
      sKeys.put("layout/booklibraryui_action_bar_playlist_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_action_bar_playlist);
      sKeys.put("layout/booklibraryui_action_bar_title_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_action_bar_title);
      sKeys.put("layout/booklibraryui_action_bar_title_default_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_action_bar_title_default);
      sKeys.put("layout/booklibraryui_add_to_playlist_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_add_to_playlist_item);
      sKeys.put("layout/booklibraryui_book_actions_menu_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_book_actions_menu_item);
      sKeys.put("layout/booklibraryui_book_cover_overlay_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_book_cover_overlay);
      sKeys.put("layout/booklibraryui_book_detail_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_book_detail_item);
      sKeys.put("layout/booklibraryui_book_list_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_book_list_item);
      sKeys.put("layout/booklibraryui_category_list_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_category_list_item);
      sKeys.put("layout/booklibraryui_composition_list_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_composition_list_item);
      sKeys.put("layout/booklibraryui_custom_action_bar_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_custom_action_bar);
      sKeys.put("layout/booklibraryui_detail_cover_header_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_detail_cover_header);
      sKeys.put("layout/booklibraryui_detail_music_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_detail_music_item);
      sKeys.put("layout/booklibraryui_detail_related_list_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_detail_related_list);
      sKeys.put("layout/booklibraryui_detail_title_author_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_detail_title_author);
      sKeys.put("layout/booklibraryui_fragment_book_details_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_fragment_book_details);
      sKeys.put("layout/booklibraryui_fragment_library_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_fragment_library);
      sKeys.put("layout/booklibraryui_fragment_search_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_fragment_search);
      // This tag is the one both getDataBinder overloads accept for the library segmented-control
      // layout, so the reverse lookup and the two forward checks agree.
      sKeys.put("layout/booklibraryui_library_segmented_control_segments_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_library_segmented_control_segments);
      sKeys.put("layout/booklibraryui_loading_error_overlay_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_error_overlay);
      sKeys.put("layout/booklibraryui_loading_spinner_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_spinner);
      sKeys.put("layout/booklibraryui_loading_spinner_overlay_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_spinner_overlay);
      sKeys.put("layout/booklibraryui_main_layout_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_main_layout);
      sKeys.put("layout/booklibraryui_media_filter_picker_item_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_media_filter_picker_item);
      sKeys.put("layout/booklibraryui_miniplayer_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_miniplayer);
      sKeys.put("layout/booklibraryui_rate_book_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_rate_book);
      sKeys.put("layout/booklibraryui_search_button_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_search_button);
      // Same agreement for the book-type segmented-control layout: this key matches the literal in
      // both of its switch cases.
      sKeys.put("layout/booklibraryui_segmented_control_book_type_segments_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_segmented_control_book_type_segments);
      sKeys.put("layout/booklibraryui_spinner_dialog_0", fi.selbenix.booklibraryui.R.layout.booklibraryui_spinner_dialog);
      sKeys.put("layout/empty_sheet_layout_0", fi.selbenix.booklibraryui.R.layout.empty_sheet_layout);
      sKeys.put("layout/reading_activity_action_bar_layout_0", fi.selbenix.booklibraryui.R.layout.reading_activity_action_bar_layout);
      // The last of the 35 keys, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. A tag missing here
      // makes getLayoutId return 0, even if getDataBinder accepts it.
      sKeys.put("layout/toc_entry_0", fi.selbenix.booklibraryui.R.layout.toc_entry);
    }

    /**
     * As with InnerBrLookup, the private constructor leaves only the static table usable, which is
     * read through the class name.
     */
    private InnerLayoutIdLookup() {}
  }
}
