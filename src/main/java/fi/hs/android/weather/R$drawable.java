/*
 * Integer identifiers of large weather images. Each is named by one or two code numbers, with a w_
 * prefix and a _big suffix. Names containing yo form a second set, and both sets cover the same
 * codes as the weather_ strings in R$string.
 */
package fi.hs.android.weather;

public final class R$drawable {
    public static int w_1_big = 2131231694;
    public static int w_21_big = 2131231695;
    public static int w_22_big = 2131231696;
    public static int w_23_big = 2131231697;
    /**
     * Fields follow character order, not numeric order: the _big suffix puts w_2_big after
     * w_23_big.
     */
    public static int w_2_big = 2131231698;
    public static int w_31_big = 2131231699;
    public static int w_32_big = 2131231700;
    /**
     * One field serves both the plain and yo forms of code 33. The same joining appears for 51,
     * 52, 63, 64, 81 and 82, which have no separate yo field.
     */
    public static int w_33_yo33_big = 2131231701;
    public static int w_3_big = 2131231702;
    public static int w_41_big = 2131231703;
    public static int w_42_big = 2131231704;
    public static int w_43_big = 2131231705;
    public static int w_51_yo51_big = 2131231706;
    public static int w_52_yo52_big = 2131231707;
    public static int w_53_big = 2131231708;
    public static int w_61_big = 2131231709;
    public static int w_62_big = 2131231710;
    public static int w_63_yo63_big = 2131231711;
    public static int w_64_yo64_big = 2131231712;
    public static int w_71_big = 2131231713;
    public static int w_72_big = 2131231714;
    public static int w_73_big = 2131231715;
    public static int w_81_yo81_big = 2131231716;
    public static int w_82_yo82_big = 2131231717;
    public static int w_83_big = 2131231718;
    /**
     * Codes 91 and 92 share one field here, and the yo forms of 91 and 92 share another below.
     */
    public static int w_91_92_big = 2131231719;
    public static int w_yo1_big = 2131231720;
    public static int w_yo21_big = 2131231721;
    public static int w_yo22_big = 2131231722;
    public static int w_yo23_big = 2131231723;
    public static int w_yo2_big = 2131231724;
    public static int w_yo31_big = 2131231725;
    public static int w_yo32_big = 2131231726;
    public static int w_yo3_big = 2131231727;
    public static int w_yo41_big = 2131231728;
    public static int w_yo42_big = 2131231729;
    public static int w_yo43_big = 2131231730;
    public static int w_yo53_big = 2131231731;
    public static int w_yo61_big = 2131231732;
    public static int w_yo62_big = 2131231733;
    public static int w_yo71_big = 2131231734;
    public static int w_yo72_big = 2131231735;
    public static int w_yo73_big = 2131231736;
    public static int w_yo83_big = 2131231737;
    public static int w_yo91_yo92_big = 2131231738;
}
