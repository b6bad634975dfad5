/*
 * Holds an App Set id and scope; empty() nulls both, which AppSetIdProvider returns on failure.
 */
package fi.selbenix.common.playservices

data class AppSetInfo(val identifier: String?, val scope: Int?) {
    companion object {
        fun empty(): AppSetInfo {
            return AppSetInfo(identifier = null, scope = null)
        }
    }
}
