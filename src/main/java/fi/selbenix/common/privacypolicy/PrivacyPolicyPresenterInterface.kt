package fi.selbenix.common.privacypolicy

/**
 * Bridge between privacy dialog and the modules.
 */
interface PrivacyPolicyPresenterInterface {
    /**
     * An access for modules to display consent dialog at an opportune time. Implementation
     * may decide if and when consent dialog should be shown.
     *
     * @param completion is notified when dialog is hidden, or if it shouldn't be displayed
     */
    fun opportuneTimeToDisplayConsentDialog(completion: () -> Unit)

    /**
     * An access for modules to trigger the presentation of Privacy dialog.
     */
    fun showPrivacyPolicy()
}
