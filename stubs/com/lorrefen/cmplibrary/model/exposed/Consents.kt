// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.model.exposed

/** A vendor's consent and its purposes' consents. */
data class GDPRPurposeGrants(val granted: Boolean, val purposeGrants: Map<String, Boolean>)

interface GDPRConsent {
    val uuid: String?
    val acceptedCategories: List<String>
    val grants: Map<String, GDPRPurposeGrants>
}

data class GDPRConsentInternal(
    override val uuid: String?,
    val applies: Boolean,
    override val acceptedCategories: List<String>,
    override val grants: Map<String, GDPRPurposeGrants>,
) : GDPRConsent

data class CCPAConsentInternal(
    val uuid: String?,
    val applies: Boolean,
    val status: String?,
    val rejectedCategories: List<String>,
    val rejectedVendors: List<String>,
)

class SPGDPRConsent(val consent: GDPRConsent)

class SPConsents(val gdpr: SPGDPRConsent? = null)

data class SpConfig(
    val accountId: Int,
    val propertyName: String,
    val messageLanguage: com.lorrefen.cmplibrary.model.MessageLanguage,
    val campaigns: List<com.lorrefen.cmplibrary.exception.CampaignType>,
)

