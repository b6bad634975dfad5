package com.fenravo.android

/**
 * Return first encountered [T] element for which the [matcher] function yields `true`.
 * If no element matches the condition `null` is returned.
 *
 * The elements are searched by increasing distance from the initial [start].
 */
fun <T> findClosestMatchingOrNull(
    start: Int,
    min: Int,
    max: Int,
    matcher: (T) -> Boolean,
    getter: (Int) -> T
): T? {
    // A start outside [min, max) returns null without calling getter or matcher.
    if (start < min || start >= max) {
        return null
    }
    return sequence<Int> {
        yield(start)
        var offset = 1
        while (true) {
            // Stop once both sides are out of range. Example: start 2, min 0, max 4 visits 2, 1,
            // 3, 0.
            if (start - offset < min && start + offset >= max) {
                return@sequence
            }
            if (start - offset >= min) {
                yield(start - offset)
            }
            if (start + offset < max) {
                yield(start + offset)
            }
            offset += 1
        }
    }.map(getter).firstOrNull(matcher)
}
