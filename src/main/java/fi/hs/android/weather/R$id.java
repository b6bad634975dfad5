package fi.hs.android.weather;

/**
 * View ids for the weather layouts. temperature is also a name in BR, but the two numbers are
 * unrelated.
 */
public final class R$id {
    public static int bigImage = 2131427518;
    public static int city = 2131427799;
    public static int cityLayout = 2131427800;
    public static int colorbg = 2131427811;
    public static int copyright = 2131427966;
    public static int date = 2131427981;
    public static int guideline = 2131428161;
    public static int image = 2131428184;
    public static int rootFrameLayout = 2131428533;
    public static int scrollView = 2131428546;
    public static int temperature = 2131428679;
    public static int temperatureAndWind = 2131428680;
    public static int weatherDays = 2131428795;
    public static int weekday = 2131428801;
    public static int wind = 2131428811;
    public static int windArrow = 2131428812;
    public static int windimage = 2131428813;
}
