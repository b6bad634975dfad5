// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.data.network.model

import com.lorrefen.cmplibrary.model.exposed.CCPAConsentInternal
import com.lorrefen.cmplibrary.model.exposed.GDPRConsentInternal
import com.lorrefen.cmplibrary.model.exposed.GDPRPurposeGrants

/** A stored GDPR consent response ("grants": vendor to {vendorGrant, purposeGrants}, "categories"). */
fun Map<String, Any?>.toGDPRUserConsent(uuid: String?, applies: Boolean): GDPRConsentInternal {
    val grants = (this["grants"] as? Map<*, *>).orEmpty().entries.associate { (vendor, grant) ->
        val fields = grant as? Map<*, *>
        vendor.toString() to GDPRPurposeGrants(
            granted = fields?.get("vendorGrant") == true,
            purposeGrants = (fields?.get("purposeGrants") as? Map<*, *>).orEmpty()
                .entries.associate { (purpose, granted) -> purpose.toString() to (granted == true) }
        )
    }
    return GDPRConsentInternal(uuid, applies, strings("categories"), grants)
}

/** A stored CCPA consent response ("status", "rejectedCategories", "rejectedVendors"). */
fun Map<String, Any?>.toCCPAUserConsent(uuid: String?, applies: Boolean): CCPAConsentInternal =
    CCPAConsentInternal(uuid, applies, this["status"] as? String, strings("rejectedCategories"), strings("rejectedVendors"))

private fun Map<String, Any?>.strings(key: String): List<String> =
    (this[key] as? List<*>).orEmpty().map { it.toString() }
