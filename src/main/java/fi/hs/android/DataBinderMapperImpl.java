/*
 * Answers the data binding runtime's lookups from static tables and names the other mappers this
 * one depends on. getLayoutId reads InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. Both getDataBinder overloads consult INTERNAL_LAYOUT_ID_LOOKUP only to decide
 * whether to demand a tag on the root view, then return null. This file puts no entries into
 * either layout table, so layout lookups made here fall through to 0 or null, while the binding id
 * table holds 314 fixed names. collectDependencies builds a fresh list of 41 mapper instances on
 * each call.
 */
package fi.hs.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and overrides its lookup methods; there are no instance
 * fields, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to an internal id; it is created with capacity 0 and given no entries in this
   * file. For any key that no other code adds to this public table, get returns SparseIntArray's
   * default of 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  /**
   * Resolves a binding for a single root view; the only outcomes are a RuntimeException or a null
   * result.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A missing key yields 0: for example, layoutId 5 on the empty table gives 0, which fails the
    // > 0 test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive mapped value triggers the tag check. For 0 or a negative value, view is
    // never dereferenced, so even a null view reaches the null return without throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root view whose layout has a positive mapping is treated as an error, so the
      // call throws instead of returning.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A tagged view with a mapped layout also ends here, so this overload never produces a binding
    // object itself.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checking null and empty first keeps views[0] below from throwing NullPointerException or
    // ArrayIndexOutOfBoundsException; either input returns null without reading the table.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on views[1] onward are never read, and a null
      // element at index 0 would throw NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // As in the single-view overload, every path that does not throw returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, which is the same result an unknown tag
    // gets.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key; with the map in InnerLayoutIdLookup left empty,
    // any tag such as "layout/foo_0" gives null here.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Testing for null before unboxing the Integer avoids a NullPointerException and turns every
    // miss into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys. Ids 0 through 313 resolve to names, so 8 gives
    // "article", while 314 or -1 return null. The first call here also triggers loading of
    // InnerBrLookup, which runs its static block.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 41 equals the number of add calls below, so the list never grows. A new list
    // and new mapper instances are built on every call, so a caller changing the returned list
    // does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(41);
    // The list keeps the insertion order of these 41 add calls, starting with the androidx base
    // adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.checkedimageview.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.stock.ticker.DataBinderMapperImpl());
    result.add(new fi.hs.android.appnexus.DataBinderMapperImpl());
    result.add(new fi.hs.android.article.DataBinderMapperImpl());
    result.add(new fi.hs.android.audio.DataBinderMapperImpl());
    result.add(new fi.hs.android.cards.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.consent.DataBinderMapperImpl());
    result.add(new fi.hs.android.dialogs.DataBinderMapperImpl());
    result.add(new fi.hs.android.edition.DataBinderMapperImpl());
    result.add(new fi.hs.android.front.DataBinderMapperImpl());
    result.add(new fi.hs.android.fronttopcenterwidget.DataBinderMapperImpl());
    result.add(new fi.hs.android.inapppurchase.ui.DataBinderMapperImpl());
    result.add(new fi.hs.android.issues.DataBinderMapperImpl());
    result.add(new fi.hs.android.library.DataBinderMapperImpl());
    result.add(new fi.hs.android.localnews.DataBinderMapperImpl());
    result.add(new fi.hs.android.location.DataBinderMapperImpl());
    result.add(new fi.hs.android.mediagallery.DataBinderMapperImpl());
    result.add(new fi.hs.android.news.DataBinderMapperImpl());
    result.add(new fi.hs.android.notifications.DataBinderMapperImpl());
    result.add(new fi.hs.android.notificationsettings.DataBinderMapperImpl());
    result.add(new fi.hs.android.onboarding.DataBinderMapperImpl());
    result.add(new fi.hs.android.personal.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    result.add(new fi.hs.android.richiead.DataBinderMapperImpl());
    result.add(new fi.hs.android.safe.DataBinderMapperImpl());
    result.add(new fi.hs.android.saved.DataBinderMapperImpl());
    result.add(new fi.hs.android.search.DataBinderMapperImpl());
    result.add(new fi.hs.android.settings.DataBinderMapperImpl());
    result.add(new fi.hs.android.tag.DataBinderMapperImpl());
    result.add(new fi.hs.android.tooltip.DataBinderMapperImpl());
    result.add(new fi.hs.android.video.DataBinderMapperImpl());
    result.add(new fi.hs.android.weather.DataBinderMapperImpl());
    result.add(new fi.hs.stickycards.DataBinderMapperImpl());
    result.add(new fi.selbenix.booklibraryui.DataBinderMapperImpl());
    result.add(new fi.fenravo.snap.app.DataBinderMapperImpl());
    // This is the last of the 41 entries; adding or removing a line changes the count, and the
    // capacity above must change with it to keep the list sized exactly.
    result.add(new fi.fenravo.snap.launch.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates binding ids to property names. As a static nested class it is initialized on first
   * use, so the table is built only when something first reads sKeys, not when the outer class
   * loads.
   */
  public static class InnerBrLookup {
    /**
     * The initial capacity of 314 matches the 314 entries put below (keys 0 through 313), so the
     * backing arrays are allocated once and never grown.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(314);

    static {
      // Keys are inserted in ascending order with no gaps. SparseArray binary-searches on put, so
      // each ascending key lands at the end without shifting earlier entries. Key 0 is "_all", the
      // id data binding uses to mean every property.
      sKeys.put(0, "_all");
      sKeys.put(1, "accentColor");
      sKeys.put(2, "accept");
      sKeys.put(3, "actionBarButtonTintColor");
      sKeys.put(4, "actionBarLabelButtonColor");
      sKeys.put(5, "actionBarLabelButtonFont");
      sKeys.put(6, "actionBarTitleFont");
      sKeys.put(7, "alertMessageFont");
      sKeys.put(8, "article");
      sKeys.put(9, "articleId");
      sKeys.put(10, "articleSoftPaywallHandlers");
      sKeys.put(11, "audiobooksTotalTimeRemaining");
      sKeys.put(12, "backgroundBorderColor");
      sKeys.put(13, "bookActionsMenuItemFont");
      sKeys.put(14, "bookActionsMenuItemTintColor");
      sKeys.put(15, "bookCoverLoadingBackgroundColor");
      sKeys.put(16, "bookDetailDetailColor");
      sKeys.put(17, "bookDetailTitleColor");
      sKeys.put(18, "bookDetailsBackgroundBottomColor");
      sKeys.put(19, "bookDetailsBackgroundTopColor");
      sKeys.put(20, "bookDetailsBookAuthorColor");
      sKeys.put(21, "bookDetailsBookTitleColor");
      sKeys.put(22, "bookDetailsReviewBackgroundColor");
      sKeys.put(23, "bookDetailsTextColor");
      sKeys.put(24, "bookListItemAuthorColor");
      sKeys.put(25, "bookListItemAuthorFont");
      sKeys.put(26, "bookListItemCoverOverlayBackgroundColor");
      sKeys.put(27, "bookListItemCoverOverlayDescriptionColor");
      sKeys.put(28, "bookListItemCoverOverlayDescriptionFont");
      sKeys.put(29, "bookListItemCoverOverlayTitleColor");
      sKeys.put(30, "bookListItemCoverOverlayTitleFont");
      sKeys.put(31, "bookListItemRatingNotRatedColor");
      sKeys.put(32, "bookListItemRatingRatedColor");
      sKeys.put(33, "bookListItemTitleColor");
      sKeys.put(34, "bookListItemTitleFont");
      sKeys.put(35, "borderBackground");
      sKeys.put(36, "bottomTabBarItemFont");
      sKeys.put(37, "buttonBackgroundColor");
      sKeys.put(38, "buttonDisabledColor");
      sKeys.put(39, "buttonSelector");
      sKeys.put(40, "buttonSelectorEmptyLibrary");
      sKeys.put(41, "buttonSelectorSmall");
      sKeys.put(42, "buttonTitle");
      sKeys.put(43, "byline");
      sKeys.put(44, "cancelAction");
      sKeys.put(45, "cancelText");
      sKeys.put(46, "caption");
      sKeys.put(47, "categoryListDividerColor");
      sKeys.put(48, "categoryListItemColor");
      sKeys.put(49, "categoryListItemFont");
      sKeys.put(50, "categoryListTitleFont");
      sKeys.put(51, "checkSize");
      sKeys.put(52, "checkedImageViewData");
      sKeys.put(53, "circleShape");
      sKeys.put(54, "circularProgress");
      sKeys.put(55, "clickListener");
      sKeys.put(56, "color");
      sKeys.put(57, "complete");
      sKeys.put(58, "compositionItemBookAuthorColor");
      sKeys.put(59, "compositionItemBookAuthorFont");
      sKeys.put(60, "compositionItemBookTitleColor");
      sKeys.put(61, "compositionItemBookTitleFont");
      sKeys.put(62, "compositionItemDefaultTextColor");
      sKeys.put(63, "compositionItemDescriptionColor");
      sKeys.put(64, "compositionItemDescriptionFont");
      sKeys.put(65, "compositionItemPodcastEpisodeCountColor");
      sKeys.put(66, "compositionItemTitleColor");
      sKeys.put(67, "compositionItemTitleFont");
      sKeys.put(68, "compositionItemTitleSmallColor");
      sKeys.put(69, "compositionItemTitleSmallFont");
      sKeys.put(70, "compositionListFeatureItemGradient");
      sKeys.put(71, "currentArticle");
      sKeys.put(72, "currentItem");
      sKeys.put(73, "data");
      sKeys.put(74, "date");
      sKeys.put(75, "defaultActionBarBackgroundColor");
      sKeys.put(76, "defaultActionBarTitleColor");
      sKeys.put(77, "defaultLook");
      sKeys.put(78, "description");
      sKeys.put(79, "detailAuthorFont");
      sKeys.put(80, "detailBottomDetailTextFont");
      sKeys.put(81, "detailBottomDetailTitleFont");
      sKeys.put(82, "detailButtonFont");
      sKeys.put(83, "detailCoverBackgroundGradient");
      sKeys.put(84, "detailDescriptionFont");
      sKeys.put(85, "detailDownloadProgressBorderColor");
      sKeys.put(86, "detailDownloadProgressCircleColor");
      sKeys.put(87, "detailItemDivider");
      sKeys.put(88, "detailItemDividerColor");
      sKeys.put(89, "detailRateBookTitleFont");
      sKeys.put(90, "detailReviewCountColor");
      sKeys.put(91, "detailReviewCountFont");
      sKeys.put(92, "detailReviewFont");
      sKeys.put(93, "detailReviewTitleFont");
      sKeys.put(94, "detailSecondaryButtonBackground");
      sKeys.put(95, "detailSecondaryButtonContentFont");
      sKeys.put(96, "detailSecondaryButtonFont");
      sKeys.put(97, "detailSecondaryDownload");
      sKeys.put(98, "detailSecondaryGradient");
      sKeys.put(99, "detailSecondaryGradientEnd");
      sKeys.put(100, "detailSecondaryGradientStart");
      sKeys.put(101, "detailSecondaryReadingList");
      sKeys.put(102, "detailSongItemArtistFont");
      sKeys.put(103, "detailSongItemTitleFont");
      sKeys.put(104, "detailTitleFont");
      sKeys.put(105, "detailUpcomingTitleColor");
      sKeys.put(106, "detailUpcomingTitleFont");
      sKeys.put(107, "dismissListener");
      sKeys.put(108, "dragHandleTintColor");
      sKeys.put(109, "editModeButtonFont");
      sKeys.put(110, "editModeDelete");
      sKeys.put(111, "editModeDeleteSelector");
      sKeys.put(112, "editModeSelectAll");
      sKeys.put(113, "editModeSelectAllSelector");
      sKeys.put(114, "editorialBoardInfo");
      sKeys.put(115, "email");
      sKeys.put(116, "empty");
      sKeys.put(117, "emptyLibraryButtonBackgroundColor");
      sKeys.put(118, "emptyLibraryButtonTextColor");
      sKeys.put(119, "emptyLibraryDescriptionColor");
      sKeys.put(120, "emptyLibraryTitle");
      sKeys.put(121, "entitled");
      sKeys.put(122, "errorMessage");
      sKeys.put(123, "errorText");
      sKeys.put(124, "filterListItemBackgroundColor");
      sKeys.put(125, "filterListItemBackgroundSelectedColor");
      sKeys.put(126, "formattedDate");
      sKeys.put(127, "gradient");
      sKeys.put(128, "gravity");
      sKeys.put(129, "handler");
      sKeys.put(130, "handlers");
      sKeys.put(131, "hasTags");
      sKeys.put(132, "header");
      sKeys.put(133, "highlight");
      sKeys.put(134, "imageResId");
      sKeys.put(135, "imageSize");
      sKeys.put(136, "inSuggestedTagsActivity");
      sKeys.put(137, "infoRowEnabled");
      sKeys.put(138, "item");
      sKeys.put(139, "label");
      sKeys.put(140, "layoutData");
      sKeys.put(141, "libraryEditModeDeleteButtonBackgroundDefaultColor");
      sKeys.put(142, "libraryEditModeDeleteButtonBackgroundDisabledColor");
      sKeys.put(143, "libraryEditModeDeleteButtonBackgroundPressedColor");
      sKeys.put(144, "libraryEditModeDeleteButtonBackgroundStrokeDefaultColor");
      sKeys.put(145, "libraryEditModeDeleteButtonBackgroundStrokeDisabledColor");
      sKeys.put(146, "libraryEditModeDeleteButtonBackgroundStrokePressedColor");
      sKeys.put(147, "libraryEditModeDeleteButtonTextDefaultColor");
      sKeys.put(148, "libraryEditModeDeleteButtonTextDisabledColor");
      sKeys.put(149, "libraryEditModeDeleteButtonTextPressedColor");
      sKeys.put(150, "libraryEditModeSelectAllButtonBackgroundDefaultColor");
      sKeys.put(151, "libraryEditModeSelectAllButtonBackgroundDisabledColor");
      sKeys.put(152, "libraryEditModeSelectAllButtonBackgroundPressedColor");
      sKeys.put(153, "libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor");
      sKeys.put(154, "libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor");
      sKeys.put(155, "libraryEditModeSelectAllButtonBackgroundStrokePressedColor");
      sKeys.put(156, "libraryEditModeSelectAllButtonTextDefaultColor");
      sKeys.put(157, "libraryEditModeSelectAllButtonTextDisabledColor");
      sKeys.put(158, "libraryEditModeSelectAllButtonTextPressedColor");
      sKeys.put(159, "libraryEmptyLibraryButtonFont");
      sKeys.put(160, "libraryEmptyLibraryDescriptionFont");
      // Because the keys run from 0 without gaps, an entry's key equals the number of entries
      // before it; key 161 here has exactly 161 entries above it.
      sKeys.put(161, "librarySelectedItemOverlayBackgroundColor");
      sKeys.put(162, "link");
      sKeys.put(163, "liveArticle");
      sKeys.put(164, "location");
      sKeys.put(165, "loggedIn");
      sKeys.put(166, "mainBackgroundColor");
      sKeys.put(167, "media");
      sKeys.put(168, "message");
      sKeys.put(169, "miniplayerBackgroundColor");
      sKeys.put(170, "miniplayerButtonTint");
      sKeys.put(171, "miniplayerRemainingColor");
      sKeys.put(172, "miniplayerRemainingFont");
      sKeys.put(173, "miniplayerTitleColor");
      sKeys.put(174, "miniplayerTitleFont");
      sKeys.put(175, "musicItemArtistColor");
      sKeys.put(176, "musicItemCaretColor");
      sKeys.put(177, "musicItemTitleColor");
      sKeys.put(178, "name");
      sKeys.put(179, "negative");
      sKeys.put(180, "noSavedArticles");
      sKeys.put(181, "notificationsEnabled");
      sKeys.put(182, "okAction");
      sKeys.put(183, "okText");
      sKeys.put(184, "onClick");
      sKeys.put(185, "ordinal");
      sKeys.put(186, "page");
      sKeys.put(187, "paragraph");
      sKeys.put(188, "picture");
      sKeys.put(189, "pictureUrl");
      sKeys.put(190, "playerAuthorFont");
      sKeys.put(191, "playerCoverBackgroundGradient");
      sKeys.put(192, "playerDarkTintColor");
      sKeys.put(193, "playerMainTintColor");
      sKeys.put(194, "playerNoConnectionBackgroundColor");
      sKeys.put(195, "playerNoConnectionColor");
      sKeys.put(196, "playerPlayerBackgroundColor");
      sKeys.put(197, "playerSeekBar");
      sKeys.put(198, "playerSeekBarPositionFont");
      sKeys.put(199, "playerSeekBarProgressBackgroundTintColor");
      sKeys.put(200, "playerSeekBarProgressTintColor");
      sKeys.put(201, "playerSeekBarRemainingFont");
      sKeys.put(202, "playerSeekBarThumbTintColor");
      sKeys.put(203, "playerSheetBackground");
      sKeys.put(204, "playerSheetListItemFont");
      sKeys.put(205, "playerSheetText");
      sKeys.put(206, "playerSleepTimerFont");
      sKeys.put(207, "playerSleepTimerOffColor");
      sKeys.put(208, "playerSleepTimerOnColor");
      sKeys.put(209, "playerSpeedButtonFont");
      sKeys.put(210, "playerTitleFont");
      sKeys.put(211, "playerTocBackgroundColor");
      sKeys.put(212, "playerTocEntryDurationFont");
      sKeys.put(213, "playerTocEntryNotPlayableColor");
      sKeys.put(214, "playerTocEntryProgressBarBackgroundTintColor");
      sKeys.put(215, "playerTocEntryProgressBarTintColor");
      sKeys.put(216, "playerTocEntrySelectedBackgroundColor");
      sKeys.put(217, "playerTocEntrySelectedColor");
      sKeys.put(218, "playerTocEntryTitleFont");
      sKeys.put(219, "playerTocEntryUnselectedColor");
      sKeys.put(220, "playerTocProgressHeaderProgress");
      sKeys.put(221, "playerTocProgressHeaderProgressColor");
      sKeys.put(222, "playerTocProgressHeaderRemaining");
      sKeys.put(223, "playerTocProgressHeaderRemainingColor");
      sKeys.put(224, "playerTotalTimeRemainingFont");
      sKeys.put(225, "playlistItem");
      sKeys.put(226, "playlistItemAbove");
      sKeys.put(227, "podcastEpisodeCountFont");
      sKeys.put(228, "podcastListAlternateBackgroundColor");
      sKeys.put(229, "podcastListAlternateTextColor");
      sKeys.put(230, "podcastListMainBackgroundColor");
      sKeys.put(231, "podcastListMainTextColor");
      sKeys.put(232, "primaryColor");
      sKeys.put(233, "primaryDarkColor");
      sKeys.put(234, "progressUnitFont");
      sKeys.put(235, "progressValueFont");
      sKeys.put(236, "readerThemeBlackAuxiliaryViewBackgroundColor");
      sKeys.put(237, "readerThemeBlackButtonBorderColor");
      sKeys.put(238, "readerThemeBlackControlTintColor");
      sKeys.put(239, "readerThemeBlackInactiveColor");
      sKeys.put(240, "readerThemeBlackPageColor");
      sKeys.put(241, "readerThemeBlackSelectedButtonBorderColor");
      sKeys.put(242, "readerThemeBlackTextColor");
      sKeys.put(243, "readerThemeBlackTocEntryTitleColor");
      // Every key in this block is distinct, so no put overwrites an earlier one. A repeated key
      // would silently replace the earlier name, because SparseArray.put overwrites an existing
      // mapping.
      sKeys.put(244, "readerThemeDarkAuxiliaryViewBackgroundColor");
      sKeys.put(245, "readerThemeDarkButtonBorderColor");
      sKeys.put(246, "readerThemeDarkControlTintColor");
      sKeys.put(247, "readerThemeDarkInactiveColor");
      sKeys.put(248, "readerThemeDarkPageColor");
      sKeys.put(249, "readerThemeDarkSelectedButtonBorderColor");
      sKeys.put(250, "readerThemeDarkTextColor");
      sKeys.put(251, "readerThemeDarkTocEntryTitleColor");
      sKeys.put(252, "readerThemeSepiaAuxiliaryViewBackgroundColor");
      sKeys.put(253, "readerThemeSepiaButtonBorderColor");
      sKeys.put(254, "readerThemeSepiaControlTintColor");
      sKeys.put(255, "readerThemeSepiaInactiveColor");
      sKeys.put(256, "readerThemeSepiaPageColor");
      sKeys.put(257, "readerThemeSepiaSelectedButtonBorderColor");
      sKeys.put(258, "readerThemeSepiaTextColor");
      sKeys.put(259, "readerThemeSepiaTocEntryTitleColor");
      sKeys.put(260, "readerThemeWhiteAuxiliaryViewBackgroundColor");
      sKeys.put(261, "readerThemeWhiteButtonBorderColor");
      sKeys.put(262, "readerThemeWhiteControlTintColor");
      sKeys.put(263, "readerThemeWhiteInactiveColor");
      sKeys.put(264, "readerThemeWhitePageColor");
      sKeys.put(265, "readerThemeWhiteSelectedButtonBorderColor");
      sKeys.put(266, "readerThemeWhiteTextColor");
      sKeys.put(267, "readerThemeWhiteTocEntryTitleColor");
      sKeys.put(268, "removeCircleTintColor");
      sKeys.put(269, "reviewButtonTitle");
      sKeys.put(270, "searchFieldBackground");
      sKeys.put(271, "searchFieldContainerBackgroundColor");
      sKeys.put(272, "searchViewFont");
      sKeys.put(273, "secondaryButtonFillSelectedColor");
      sKeys.put(274, "secondaryButtonFillUnselectedColor");
      sKeys.put(275, "secondaryButtonStrokeSelectedColor");
      sKeys.put(276, "secondaryButtonStrokeUnselectedColor");
      sKeys.put(277, "secondaryButtonTextColor");
      sKeys.put(278, "secondaryButtonTintSelectedColor");
      sKeys.put(279, "secondaryButtonTintUnselectedColor");
      sKeys.put(280, "section");
      sKeys.put(281, "sectionTitle");
      sKeys.put(282, "segmentedControlCheckedFont");
      sKeys.put(283, "segmentedControlFont");
      sKeys.put(284, "segmentedControlTintColor");
      sKeys.put(285, "segmentedControlUncheckedFont");
      sKeys.put(286, "showDepartment");
      sKeys.put(287, "showDiamond");
      sKeys.put(288, "showIcon");
      sKeys.put(289, "showLogin");
      sKeys.put(290, "showLongToolbarLogo");
      sKeys.put(291, "showPicture");
      sKeys.put(292, "showShortToolbarLogo");
      sKeys.put(293, "size");
      sKeys.put(294, "skipAmountSeconds");
      sKeys.put(295, "smallIconTint");
      sKeys.put(296, "state");
      sKeys.put(297, "status");
      sKeys.put(298, "subscribeButtonData");
      sKeys.put(299, "subtitle");
      sKeys.put(300, "tabBar");
      sKeys.put(301, "tabBarBackgroundColor");
      sKeys.put(302, "tabBarTintSelectedColor");
      sKeys.put(303, "tabBarTintUnselectedColor");
      sKeys.put(304, "temperature");
      sKeys.put(305, "text");
      sKeys.put(306, "title");
      sKeys.put(307, "titleLines");
      sKeys.put(308, "topPadding");
      sKeys.put(309, "transparentColor");
      sKeys.put(310, "unselectedColor");
      sKeys.put(311, "video");
      sKeys.put(312, "viewModel");
      // This is the final entry, key 313; any higher id reaches convertBrIdToString as a miss and
      // returns null. Appending a name would take key 314 and a larger capacity above to keep the
      // sizing exact.
      sKeys.put(313, "visible");
    }
  }

  /**
   * Maps layout tag strings to layout ids for getLayoutId. It starts at capacity 0 and receives no
   * entries in this file, so every lookup misses unless other code puts into this public map.
   */
  public static class InnerLayoutIdLookup {
    /**
     * A null key never reaches this map, because getLayoutId returns 0 for a null tag before
     * calling get.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
