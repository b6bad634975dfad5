/*
 * Wraps a nullable value, with hasValue fixed at construction as value != null.
 */
package fi.selbenix.common

data class Optional<T>(public val value: T?) {
    val hasValue: Boolean = value != null

   companion object {
       fun <T> empty(): Optional<T> {
           return Optional(null)
       }
   }
}
