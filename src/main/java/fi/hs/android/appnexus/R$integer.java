/*
 * Exposes the resource id of one integer resource as a static int.
 */
package fi.hs.android.appnexus;

public final class R$integer {
    public static int appnexus_member_id = 2131492867;
}
