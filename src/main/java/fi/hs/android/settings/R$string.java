/*
 * Holds string resource ids for the settings module as public non-final static ints assigned in
 * one static initializer. Fields are sorted by name, and their values rise in that same order,
 * from 2132017829 for generic_log_in_label to 2132018526 for settings_user_session_count_title.
 * The values are not contiguous, so no id may be computed from another by adding an offset; each
 * must be read from its own field.
 */
package fi.hs.android.settings;

public final class R$string {
    
    /**
     * The generic_ ids sit well below the settings_ ids and already skip values:
     * generic_log_out_label is 2132017831 but generic_no_label is 2132017833.
     */
    public static int generic_log_in_label;
    
    public static int generic_log_out_confirmation_description;
    
    public static int generic_log_out_label;
    
    public static int generic_no_label;
    
    public static int generic_ok_label;
    
    public static int generic_settings_label;
    
    public static int generic_version_label;
    
    public static int generic_yes_label;
    
    /**
     * The one camelCase name; its id 2132018382 falls between the generic_ and settings_ ranges,
     * in line with its sort position.
     */
    public static int sanomakitLibVersion;
    
    public static int settings_app_info_terms;
    
    /**
     * The fourteen ids from 2132018433 here to 2132018446 for the testing title are contiguous,
     * while the step from settings_app_info_terms at 2132018431 skips one value.
     */
    public static int settings_appnexus_ad_height;
    
    public static int settings_appnexus_ad_height_description;
    
    public static int settings_appnexus_ad_width;
    
    public static int settings_appnexus_ad_width_description;
    
    public static int settings_appnexus_always_show_cover_ad;
    
    public static int settings_appnexus_always_show_cover_ad_description;
    
    public static int settings_appnexus_creative_id_description;
    
    public static int settings_appnexus_creative_id_title;
    
    public static int settings_appnexus_inventory_code;
    
    public static int settings_appnexus_inventory_code_description;
    
    public static int settings_appnexus_show_ads_after_installation_description;
    
    public static int settings_appnexus_show_ads_after_installation_title;
    
    public static int settings_appnexus_testing_description;
    
    public static int settings_appnexus_testing_title;
    
    public static int settings_backend_flavor;
    
    /**
     * Description and label pairs are not at a fixed distance: settings_consent_description is
     * 2132018448 and its label 2132018449, one apart.
     */
    public static int settings_consent_description;
    
    public static int settings_consent_label;
    
    public static int settings_consent_privacy_manager_id_description;
    
    public static int settings_consent_privacy_manager_id_title;
    
    /**
     * Here the gap is two, 2132018454 for the description and 2132018456 for the label, so a label
     * id cannot be derived from its description.
     */
    public static int settings_customer_service_description;
    
    public static int settings_customer_service_label;
    
    /**
     * The six settings_debug_ ids are contiguous, 2132018457 to 2132018462, four of them for the
     * eea_country_check strings.
     */
    public static int settings_debug_appnexus;
    
    public static int settings_debug_edge;
    
    public static int settings_debug_eea_country_check_description;
    
    public static int settings_debug_eea_country_check_is_eea_country;
    
    public static int settings_debug_eea_country_check_is_not_eea_country;
    
    public static int settings_debug_eea_country_check_title;
    
    public static int settings_delete_fenravo_account_label;
    
    /**
     * The description 2132018464 precedes its label 2132018465 because fields and ids follow name
     * order, not meaning.
     */
    public static int settings_error_reports_description;
    
    public static int settings_error_reports_label;
    
    /**
     * The nine facsimiles_auto_download ids are contiguous, 2132018466 to 2132018474; besides the
     * main label there are two descriptions, one for the not_logged_in case, and a label and
     * description for each of disabled, wifi_and_mobile and wifi_only.
     */
    public static int settings_facsimiles_auto_download_description;
    
    public static int settings_facsimiles_auto_download_description_not_logged_in;
    
    public static int settings_facsimiles_auto_download_disabled_description;
    
    public static int settings_facsimiles_auto_download_disabled_label;
    
    public static int settings_facsimiles_auto_download_label;
    
    public static int settings_facsimiles_auto_download_wifi_and_mobile_description;
    
    public static int settings_facsimiles_auto_download_wifi_and_mobile_label;
    
    public static int settings_facsimiles_auto_download_wifi_only_description;
    
    public static int settings_facsimiles_auto_download_wifi_only_label;
    
    /**
     * The ids jump from 2132018474 to 2132018480 here, the widest gap in the settings_ range.
     */
    public static int settings_header_support;
    
    public static int settings_hide_paywall_description;
    
    public static int settings_hide_paywall_label;
    
    /**
     * settings_instance_id at 2132018486 comes four above settings_hide_paywall_label at
     * 2132018482.
     */
    public static int settings_instance_id;
    
    public static int settings_landing_page_label;
    
    public static int settings_limit_tts_text_length;
    
    /**
     * settings_night_mode is 2132018490 and its three choices dark, light and system follow at
     * 2132018491 to 2132018493.
     */
    public static int settings_night_mode;
    
    public static int settings_night_mode_dark;
    
    public static int settings_night_mode_light;
    
    public static int settings_night_mode_system;
    
    public static int settings_notifications_description;
    
    public static int settings_notifications_label;
    
    public static int settings_override_edge_app_id;
    
    /**
     * The personalized front page strings come as description, extra_text and label, 2132018499 to
     * 2132018501.
     */
    public static int settings_personalized_front_page_description;
    
    public static int settings_personalized_front_page_extra_text;
    
    public static int settings_personalized_front_page_label;
    
    /**
     * The four privacy_location_sending ids, 2132018503 to 2132018506, put extra_href and
     * extra_link between description and label.
     */
    public static int settings_privacy_location_sending_description;
    
    public static int settings_privacy_location_sending_extra_href;
    
    public static int settings_privacy_location_sending_extra_link;
    
    public static int settings_privacy_location_sending_label;
    
    /**
     * settings_remove_all_lane_content_description at 2132018509 and its label at 2132018510
     * follow two skipped values after 2132018506.
     */
    public static int settings_remove_all_lane_content_description;
    
    public static int settings_remove_all_lane_content_label;
    
    public static int settings_reset_app_random;
    
    public static int settings_rotate_phone_activities;
    
    public static int settings_rotate_phone_activities_description;
    
    public static int settings_sanomakit_version;
    
    public static int settings_show_rating;
    
    public static int settings_split_test_variants_title;
    
    public static int settings_spns_location_push_title;
    
    /**
     * Test mode uses a description and title pair, 2132018518 and 2132018519, rather than a
     * description and label.
     */
    public static int settings_spns_test_mode_enabled_description;
    
    public static int settings_spns_test_mode_enabled_title;
    
    public static int settings_system_settings_label;
    
    public static int settings_text_size_label;
    
    public static int settings_text_to_speech_speed;
    
    /**
     * The tooltips pair 2132018523 and 2132018524 and the user session count pair after it also
     * end in _title, not _label.
     */
    public static int settings_tooltips_always_shown_description;
    
    public static int settings_tooltips_always_shown_title;
    
    public static int settings_user_session_count_description;
    
    public static int settings_user_session_count_title;
    
  static {
    // Reading any of these fields from outside first runs this block, so code reading them sees
    // the assigned ids rather than the int default of 0.
    generic_log_in_label = 2132017829;
    generic_log_out_confirmation_description = 2132017830;
    generic_log_out_label = 2132017831;
    generic_no_label = 2132017833;
    generic_ok_label = 2132017835;
    generic_settings_label = 2132017839;
    generic_version_label = 2132017845;
    generic_yes_label = 2132017846;
    sanomakitLibVersion = 2132018382;
    settings_app_info_terms = 2132018431;
    settings_appnexus_ad_height = 2132018433;
    settings_appnexus_ad_height_description = 2132018434;
    settings_appnexus_ad_width = 2132018435;
    settings_appnexus_ad_width_description = 2132018436;
    settings_appnexus_always_show_cover_ad = 2132018437;
    settings_appnexus_always_show_cover_ad_description = 2132018438;
    settings_appnexus_creative_id_description = 2132018439;
    settings_appnexus_creative_id_title = 2132018440;
    settings_appnexus_inventory_code = 2132018441;
    settings_appnexus_inventory_code_description = 2132018442;
    settings_appnexus_show_ads_after_installation_description = 2132018443;
    settings_appnexus_show_ads_after_installation_title = 2132018444;
    settings_appnexus_testing_description = 2132018445;
    settings_appnexus_testing_title = 2132018446;
    settings_backend_flavor = 2132018447;
    settings_consent_description = 2132018448;
    settings_consent_label = 2132018449;
    settings_consent_privacy_manager_id_description = 2132018450;
    settings_consent_privacy_manager_id_title = 2132018451;
    settings_customer_service_description = 2132018454;
    settings_customer_service_label = 2132018456;
    settings_debug_appnexus = 2132018457;
    settings_debug_edge = 2132018458;
    settings_debug_eea_country_check_description = 2132018459;
    settings_debug_eea_country_check_is_eea_country = 2132018460;
    settings_debug_eea_country_check_is_not_eea_country = 2132018461;
    settings_debug_eea_country_check_title = 2132018462;
    settings_delete_fenravo_account_label = 2132018463;
    settings_error_reports_description = 2132018464;
    settings_error_reports_label = 2132018465;
    settings_facsimiles_auto_download_description = 2132018466;
    settings_facsimiles_auto_download_description_not_logged_in = 2132018467;
    settings_facsimiles_auto_download_disabled_description = 2132018468;
    settings_facsimiles_auto_download_disabled_label = 2132018469;
    settings_facsimiles_auto_download_label = 2132018470;
    settings_facsimiles_auto_download_wifi_and_mobile_description = 2132018471;
    settings_facsimiles_auto_download_wifi_and_mobile_label = 2132018472;
    settings_facsimiles_auto_download_wifi_only_description = 2132018473;
    settings_facsimiles_auto_download_wifi_only_label = 2132018474;
    settings_header_support = 2132018480;
    settings_hide_paywall_description = 2132018481;
    settings_hide_paywall_label = 2132018482;
    settings_instance_id = 2132018486;
    settings_landing_page_label = 2132018487;
    settings_limit_tts_text_length = 2132018488;
    settings_night_mode = 2132018490;
    settings_night_mode_dark = 2132018491;
    settings_night_mode_light = 2132018492;
    settings_night_mode_system = 2132018493;
    settings_notifications_description = 2132018494;
    settings_notifications_label = 2132018495;
    settings_override_edge_app_id = 2132018498;
    settings_personalized_front_page_description = 2132018499;
    settings_personalized_front_page_extra_text = 2132018500;
    settings_personalized_front_page_label = 2132018501;
    settings_privacy_location_sending_description = 2132018503;
    settings_privacy_location_sending_extra_href = 2132018504;
    settings_privacy_location_sending_extra_link = 2132018505;
    settings_privacy_location_sending_label = 2132018506;
    settings_remove_all_lane_content_description = 2132018509;
    settings_remove_all_lane_content_label = 2132018510;
    settings_reset_app_random = 2132018511;
    settings_rotate_phone_activities = 2132018512;
    settings_rotate_phone_activities_description = 2132018513;
    settings_sanomakit_version = 2132018514;
    settings_show_rating = 2132018515;
    settings_split_test_variants_title = 2132018516;
    settings_spns_location_push_title = 2132018517;
    settings_spns_test_mode_enabled_description = 2132018518;
    settings_spns_test_mode_enabled_title = 2132018519;
    settings_system_settings_label = 2132018520;
    settings_text_size_label = 2132018521;
    settings_text_to_speech_speed = 2132018522;
    settings_tooltips_always_shown_description = 2132018523;
    settings_tooltips_always_shown_title = 2132018524;
    settings_user_session_count_description = 2132018525;
    // The last and largest id in the class.
    settings_user_session_count_title = 2132018526;
  }
}
