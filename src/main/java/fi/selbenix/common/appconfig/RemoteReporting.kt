/*
 * Decides whether a remote reporting event is enabled or disabled. The top-level action first
 * checks the event's service against the services list, where a "*" entry accepts any service. It
 * then asks each filter rule in order and stops at the first non-null answer. A rule whose matcher
 * fits returns the first non-null action from its nested rules, or else its own action. A null
 * result means no rule applied.
 */
package fi.selbenix.common.appconfig

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import fi.selbenix.common.safeUncheckedCast

data class RemoteReporting(
    @SerializedName("services") val services: Collection<String>,
    @SerializedName("filter_rules") @JsonAdapter(RuleDeserializer::class) val filterRules: List<Rule>,
) {

    sealed class Matcher {
        object None : Matcher()
        object All : Matcher()
        data class MessagePrefix(val messagePrefix: String) : Matcher()
        data class ContextKey(val key: String) : Matcher()
        data class ContextKeyValue(val key: String, val value: String) : Matcher()

        fun matches(event: RemoteReportingEvent): Boolean {
            /**
             * The context is read as a string-keyed map, and the ContextKey and ContextKeyValue
             * matchers return false when that result is null.
             */
            val context = event.context?.safeUncheckedCast<Map<String, Any?>>()
            return when (this) {
                None -> false
                All -> true
                is MessagePrefix -> event.message.startsWith(messagePrefix)
                is ContextKey -> context != null && context.containsKey(key)
                is ContextKeyValue -> context != null && context.containsKey(key) && context[key] == value
            }
        }
    }

    sealed class Action {
        object Enable : Action()
        object Disable : Action()
    }

    data class Rule(val action: Action, val matcher: Matcher, val filterRules: List<Rule> = emptyList()) {

        fun action(event: RemoteReportingEvent): Action? {
            return if (matcher.matches(event)) {
                // TODO: can this be converted to a filter?
                var action: Action? = null
                for (filterRule in filterRules) {
                    action = filterRule.action(event)
                    if (action != null) {
                        break
                    }
                }
                // For example, a Disable rule matching All with one nested Enable rule on prefix
                // "ok" yields Enable for the message "ok now" and Disable for any other message.
                action ?: this.action
            } else {
                null
            }
        }
    }

    fun action(event: RemoteReportingEvent): Action? {
        return if (services.contains("*") || services.contains(event.service)) {
            // TODO: can this be converted to a filter?
            var action: Action? = null
            for (filterRule in filterRules) {
                action = filterRule.action(event)
                if (action != null) {
                    break
                }
            }
            // This is null when no rule matched, including when filterRules is empty.
            action
        } else {
            null
        }
    }
}
