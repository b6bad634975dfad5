/*
 * Four weather layout identifiers; all but weather_activity have entries in DataBinderMapperImpl.
 */
package fi.hs.android.weather;

public final class R$layout {
    public static int weather_activity = 2131624449;
    public static int weather_day = 2131624450;
    public static int weather_fragment = 2131624451;
    public static int weather_view = 2131624452;
}
