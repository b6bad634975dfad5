// Stand-in for Adobe Experience Platform Edge Consent, which no registry serves: the members
// CDPProvider calls. It keeps the last consents given.
package com.adobe.marketing.mobile.edge.consent

import com.adobe.marketing.mobile.Extension

object Consent : Extension {
    @JvmField val EXTENSION: Class<out Extension> = Consent::class.java

    private var consents: Map<String, Any?> = emptyMap()

    @JvmStatic fun update(consents: Map<String, Any?>) {
        this.consents = consents
    }
}
