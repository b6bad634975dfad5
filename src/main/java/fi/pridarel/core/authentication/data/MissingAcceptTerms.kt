/*
 * Terms the user has not yet accepted, each holding its string code in value.
 */
package fi.pridarel.core.authentication.data

enum class MissingAcceptTerms(val value: String) {
    Terms("SERVICE_TERMS"),
    PrivacyPolicy("PRIVACY_POLICY"),
    Odc("ODC");

    companion object
}
