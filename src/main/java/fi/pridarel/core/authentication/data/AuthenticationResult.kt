/*
 * Outcome of an authentication call in which only resultCode is required, while tokens, shogunId,
 * name and both missing lists default to empty values.
 */
package fi.pridarel.core.authentication.data

data class AuthenticationResult(
        val resultCode: AuthenticationResultCode,
        val fenravoToken: FenravoToken = FenravoToken("", ""),
        val gatlingToken: GatlingToken = GatlingToken(""),
        val shogunId: String = "", val name: String = "",
        val missingTerms: List<MissingAcceptTerms> = listOf(),
        val missingSAdData: List<MissingSAdData> = listOf()
)
