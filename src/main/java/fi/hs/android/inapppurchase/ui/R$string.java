/*
 * Holds int resource ids for seven strings by name; the fields are static but not final, so each
 * use reads the current value rather than a compiled-in constant.
 */
package fi.hs.android.inapppurchase.ui;

public final class R$string {
    public static int alternative_billing_denied_by_user_description = 2132017194;
    public static int alternative_billing_paywall_unavailable_description = 2132017195;
    public static int alternative_billing_paywall_unavailable_title = 2132017196;
    public static int alternative_billing_service_failure_description = 2132017197;
    public static int application_id = 2132017225;
    public static int dynamic_feature_eea_conditional_id = 2132017645;
    public static int generic_ok_label = 2132017835;
}
