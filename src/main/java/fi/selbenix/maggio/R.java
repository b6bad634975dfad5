package fi.selbenix.maggio;

public final class R {
  private R() {
    // To prevent instantiation
  }

  public static final class bool {
    public static int fullWidthTocView = 2131034163;

    private bool() {
      // To prevent instantiation
    }
  }

  public static final class color {
    public static int m_window_reader_bg_color = 2131100472;
    public static int maggioTocDefaultBackgroundColor = 2131100473;
    public static int maggio_default_spread_selection_color = 2131100474;

    private color() {
      // To prevent instantiation
    }
  }

  public static final class dimen {
    public static int maggio_reader_navigation_bar_thickness = 2131166781;
    public static int maggio_selected_spread_frame_width = 2131166782;

    private dimen() {
      // To prevent instantiation
    }
  }

  public static final class drawable {
    public static int ic_bookmark_border_white_24dp = 2131231227;
    public static int ic_bookmark_border_white_36dp = 2131231228;
    public static int ic_menu_white_24dp = 2131231288;
    public static int ic_share_white_24dp = 2131231426;
    public static int ic_share_white_36dp = 2131231427;
    public static int maggio_toc_item_background = 2131231473;
    public static int maggio_toc_item_text = 2131231474;
    public static int spread_buttons_background = 2131231682;

    private drawable() {
      // To prevent instantiation
    }
  }

  public static final class id {
    public static int bookmarkButton = 2131427695;
    public static int maggioReaderIssueContentLayout = 2131428246;
    public static int maggioReaderIssueReadingActivityDrawerLayout = 2131428247;
    public static int maggioReaderIssueTocListView = 2131428248;
    public static int maggioReaderSpreadsPager = 2131428249;
    public static int maggioTocEntryAuthorLabel = 2131428250;
    public static int maggioTocEntryDescriptionLabel = 2131428251;
    public static int maggioTocEntryKickerLabel = 2131428252;
    public static int maggioTocEntryPageNumberLabel = 2131428253;
    public static int maggioTocEntryTitleLabel = 2131428254;
    public static int shareButton = 2131428591;
    public static int show_thumbnail_grid_button = 2131428601;
    public static int thumbnail_grid_toc_button = 2131428712;
    public static int thumbnail_grid_toolbar_title = 2131428713;
    public static int thumbnail_grid_view = 2131428714;

    private id() {
      // To prevent instantiation
    }
  }

  public static final class layout {
    public static int activity_issue_reading = 2131623967;
    public static int fragment_pages = 2131624207;
    public static int maggio_toc_entry = 2131624234;
    public static int spread_buttons = 2131624429;
    public static int thumbnail_grid_fragment = 2131624439;

    private layout() {
      // To prevent instantiation
    }
  }

  public static final class string {
    public static int fragment_pages_grid_toc = 2132017798;
    public static int ui_bookmark_description_template = 2132018606;
    public static int ui_error_adding_bookmark = 2132018607;
    public static int ui_error_removing_bookmark = 2132018609;

    private string() {
      // To prevent instantiation
    }
  }

  public static final class style {
    public static int Theme_Maggio_Reader = 2132085037;

    private style() {
      // To prevent instantiation
    }
  }
}
