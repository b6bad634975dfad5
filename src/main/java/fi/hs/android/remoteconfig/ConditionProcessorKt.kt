/*
 * Evaluates remote-config condition expressions against user properties, app version, app id, OS
 * and the current time, then picks the value of the highest-priority true condition. Each
 * addCondition call splits its expression on &&, and each part is run through the regex-based
 * evaluators. If every part holds, the name is recorded with the next priority number. getValue
 * returns the value whose condition was recorded earliest, so conditions must be added in priority
 * order before values are requested. The shared date formatter's time zone is reset on every
 * date-time evaluation.
 */
@file:JvmName("ConditionProcessorKt")

package fi.hs.android.remoteconfig

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal fun conditionProcessor(
    userProperties: Map<String, String>,
    appVersion: String,
    googleAppId: String
): ConditionProcessor = object : ConditionProcessor {

    // Maps each true condition to the order in which it was added, and a lower number wins.
    // Re-adding a true name overwrites its number with the current map size.
    private val conditionPriorities = mutableMapOf<String, Int>()
    // Parses zone-less timestamps. evaluateDateTime sets the zone from each condition before
    // parsing.
    private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    // Parts are tried against these in order. evaluateCondition stops at the first true result, so
    // an evaluator that matches but returns false does not stop later evaluators.
    private val evaluators = sequenceOf(
        Evaluator(appUserPropertyStringRegex) { groups ->
            evaluateAppUserPropertyString(userProperties, groups[0], groups[1], groups[2])
        },
        Evaluator(appUserPropertyNumberRegex) { groups ->
            evaluateAppUserPropertyNumber(userProperties, groups[0], groups[1], groups[2])
        },
        Evaluator(deviceOsRegex) { groups -> evaluateDeviceOs(groups[0]) },
        Evaluator(appVersionRegex) { groups -> evaluateAppVersion(appVersion, groups[0], groups[1]) },
        Evaluator(appRegex) { groups -> evaluateApp(googleAppId, groups[0]) },
        Evaluator(dateTimeRegex) { groups ->
            evaluateDateTime(dateTimeFormatter, groups[0], groups[1], groups[2])
        }
    )

    // A false condition is never recorded, so getValue treats it like an unknown name.
    override fun addCondition(name: String, expression: String) {
        if (evaluateCondition(evaluators, expression)) {
            conditionPriorities[name] = conditionPriorities.size
        }
    }

    // Example: conditions A then B were true, giving priorities 0 and 1. Given values for B and A,
    // A's value wins. If no value names a recorded condition, defaultValue is returned.
    override fun getValue(
        defaultValue: String,
        vararg conditionalValues: ConditionalValue
    ): String =
        conditionalValues
            .filter { conditionPriorities.containsKey(it.conditionName) }
            .minByOrNull { conditionPriorities[it.conditionName] ?: 0 }
            ?.value ?: defaultValue
}

/**
 * Splits a condition boolean expression on `&&` and evaluates each part using the supplied [evaluators]. A part is
 * true if any evaluator matching it returns true; a part with no matching evaluator is false.
 */
private fun evaluateCondition(
    evaluators: Sequence<Evaluator>,
    booleanExpression: String
): Boolean =
    booleanExpression
        .split("&&")
        .map { singleExpression ->
            val evaluated = evaluators.mapNotNull { it.evaluate(singleExpression.trim()) }.firstOrNull { it } ?: false
            evaluated
        }.all { isTrue -> isTrue }

/**
 * Evaluates the contents of the expected user property value.
 */
private fun evaluateAppUserPropertyString(
    userProperties: Map<String, String>,
    propertyName: String,
    function: String,
    value: String
): Boolean = userProperties[propertyName]?.let { stringFunction(function, it, value) } ?: false

/**
 * Evaluates the contents of the expected user property number.
 */
private fun evaluateAppUserPropertyNumber(
    userProperties: Map<String, String>,
    propertyName: String,
    comparator: String,
    value: String
): Boolean {
    // A missing or non-integer property makes the part false, but a non-integer literal in the
    // condition throws.
    val number = userProperties[propertyName]?.toIntOrNull() ?: return false
    val intValue = value.toIntOrNull() ?: throw RuntimeException("Invalid integer defined in condition")
    return numberComparator(comparator, number, intValue)
}

/**
 * Evaluates if the the OS is set to match the expected contents.
 */
private fun evaluateDeviceOs(os: String): Boolean = os == "android"

/**
 * Evaluates if the app identifier matches the expected contents.
 */
private fun evaluateApp(appId: String, conditionAppId: String): Boolean = appId == conditionAppId

/**
 * Evaluates if the app version matches the expected contents
 */
private fun evaluateAppVersion(appVersion: String, function: String, value: String): Boolean =
    stringFunction(function, appVersion, value)

/**
 * Evaluates if the date time matches the expected contents
 */
private fun evaluateDateTime(
    dateTimeFormatter: DateFormat,
    comparator: String,
    dateTime: String,
    timeZone: String
): Boolean {
    // The timestamp is read in the zone the condition names, and an unknown zone ID falls back to
    // GMT. An unparseable timestamp yields false.
    dateTimeFormatter.timeZone = TimeZone.getTimeZone(timeZone)
    val date = runCatching { dateTimeFormatter.parse(dateTime) }.getOrNull()
    return date?.let { dateTimeComparator(comparator, it) } ?: false
}

/**
 * Unknown function names give false. For matches, the expected value is the pattern and must cover
 * the whole value.
 */
private fun stringFunction(function: String, value: String, expectedValue: String): Boolean =
    when (function) {
        "contains" -> value.contains(expectedValue)
        "notContains" -> !value.contains(expectedValue)
        "matches" -> expectedValue.toRegex().matches(value)
        "exactlyMatches" -> value == expectedValue
        else -> false
    }

// Comparators arrive as literal escape sequences, e.g. "\u003c" instead of "<".
private fun numberComparator(comparator: String, value: Int, expectedValue: Int): Boolean =
    when (comparator) {
        "\\u003c" -> value < expectedValue
        "\\u003e" -> value > expectedValue
        "\\u003c=" -> value <= expectedValue
        "\\u003e=" -> value >= expectedValue
        "!=" -> value != expectedValue
        "==" -> value == expectedValue
        else -> false
    }

/**
 * Compares the current time with the parsed instant. The first branch holds while now is before
 * it, the second once now is after it, and other comparators give false.
 */
private fun dateTimeComparator(comparator: String, date: Date): Boolean =
    when (comparator) {
        "\\u003c" -> Date().before(date)
        "\\u003e=" -> Date().after(date)
        else -> false
    }

/**
 * Groups are greedy and used with find(). For example, app.userProperty['plan'].contains(['pro'])
 * yields plan, contains and pro.
 */
private val appUserPropertyStringRegex = Regex("app\\.userProperty\\['(.*)'\\]\\.(.*)\\(\\['(.*)'\\]\\)")
/**
 * Groups are property name, comparator token and an unsigned digit literal.
 */
private val appUserPropertyNumberRegex = Regex("app\\.userProperty\\['(.*)'\\]\\s+(.*)\\s+(\\d+)")
private val deviceOsRegex = Regex("device\\.os\\s+==\\s+'(.*)'")
private val appVersionRegex = Regex("app\\.version\\.(.*)\\(\\['(.*)'\\]\\)")
private val appRegex = Regex("app\\.id\\s+==\\s+'(.*)'")
/**
 * Groups are comparator, timestamp text and zone ID.
 */
private val dateTimeRegex = Regex("dateTime\\s+(.*)\\s+dateTime\\('(.*)',\\s+'(.*)'\\)")
