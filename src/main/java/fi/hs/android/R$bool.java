/*
 * Exposes the resource id of a single boolean resource as a static int.
 */
package fi.hs.android;

public final class R$bool {
    public static int error_reporting_feature_enabled = 2131034162;
}
