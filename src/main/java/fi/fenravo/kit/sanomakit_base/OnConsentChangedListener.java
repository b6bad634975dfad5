package fi.fenravo.kit.sanomakit_base;

/**
 * Notifies changes of the IAB consent use and of the IAB consent string.
 *
 * This class will help you determine the changes of usage for Mobile Kits Consent and utilize in your module.
 */

public interface OnConsentChangedListener {

    /**
     * @param useIabConsent , value indicates the IABConsent use status
     * false - IABConsent is not in use.
     *  true -  IABConsent is in use
     */
    void onConsentUseChanged(boolean useIabConsent);

    /**
     * @param consentString IAB Consent string
     */
    void onConsentStringChanged(String consentString);
}
