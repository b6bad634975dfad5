/*
 * Integer identifiers of the weather module's strings. There is an app name and one description
 * per weather code, from weather_1 to weather_92. The rest are labels and formats for the action
 * bar, location choosing and prompts, dates, times, a long dash and wind speed.
 */
package fi.hs.android.weather;

public final class R$string {
    public static int app_name = 2132017221;
    /**
     * The codes here form the same set as in R$drawable's names. Codes 91 and 92 get separate
     * strings, although a single drawable joins them.
     */
    public static int weather_1 = 2132018619;
    /**
     * weather_2 comes before weather_21 because the name ends at the digit. In the drawables, the
     * _big suffix instead places w_2_big after w_23_big.
     */
    public static int weather_2 = 2132018620;
    public static int weather_21 = 2132018621;
    public static int weather_22 = 2132018622;
    public static int weather_23 = 2132018623;
    public static int weather_3 = 2132018624;
    public static int weather_31 = 2132018625;
    public static int weather_32 = 2132018626;
    public static int weather_33 = 2132018627;
    public static int weather_41 = 2132018628;
    public static int weather_42 = 2132018629;
    public static int weather_43 = 2132018630;
    public static int weather_51 = 2132018631;
    public static int weather_52 = 2132018632;
    public static int weather_53 = 2132018633;
    public static int weather_61 = 2132018634;
    public static int weather_62 = 2132018635;
    public static int weather_63 = 2132018636;
    public static int weather_64 = 2132018637;
    public static int weather_71 = 2132018638;
    public static int weather_72 = 2132018639;
    public static int weather_73 = 2132018640;
    public static int weather_81 = 2132018641;
    public static int weather_82 = 2132018642;
    public static int weather_83 = 2132018643;
    public static int weather_91 = 2132018644;
    public static int weather_92 = 2132018645;
    public static int weather_action_bar_title = 2132018646;
    public static int weather_chooseLocation_label = 2132018647;
    public static int weather_format_date = 2132018649;
    public static int weather_format_time = 2132018650;
    public static int weather_locate_label = 2132018652;
    /**
     * The positive and negative labels pair with weather_locate_label for the location prompt's
     * two answers.
     */
    public static int weather_locate_negative_label = 2132018653;
    public static int weather_locate_positive_label = 2132018654;
    public static int weather_locationSending_description = 2132018655;
    public static int weather_long_dash = 2132018656;
    public static int weather_windSpeed = 2132018662;
}
