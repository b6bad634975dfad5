/*
 * Applies a server-sent list of add and remove operations to a cached catalog JSON string and
 * emits the updated string through a Single. applyDiffToCatalog parses the catalog and checks that
 * its stored issues_hash equals the diff's previous hash. It then passes the issues array to
 * applyDiff, which runs the operations in order against that one array, and finally writes the new
 * hash and array back. Every failure is reported to RichieErrorReporting with the download URL and
 * response headers as context, and the Single is rejected. Because the operations run in sequence,
 * each index refers to the array as the earlier operations left it.
 */
package fi.selbenix.editions.internal.provider

import fi.selbenix.common.rx.Singles
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.Single
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keys for the context maps attached to the error reports below.
 */
private const val RESPONSE_HEADERS = "RESPONSE_HEADERS"
private const val URL = "URL"
private const val CURRENT_HASH = "CURRENT_HASH"
private const val DIFF_HASH = "DIFF_HASH"
private const val DIFF_PREVIOUS_HASH = "DIFF_PREVIOUS_HASH"
private const val EXCEPTION = "EXCEPTION"
private const val INDEX = "INDEX"
private const val ISSUES_COUNT = "ISSUES_COUNT"
private const val DIFF_OPERATION_ISSUE_UUID = "DIFF_OPERATION_ISSUE_UUID"
private const val EXISTING_ISSUE_UUID = "EXISTING_ISSUE_UUID"

internal fun applyDiffToCatalog(
    catalogData: String,
    download: URLDownload?,
    diff: CatalogDiff,
): Single<String> = Singles.fromClosure<String> { fullfil, reject ->
    val url = download?.url?.toString() ?: "not_found"
    val responseHeaders = download?.responseHeaders ?: mapOf<String, String>()

    try {
        val jsonObject = JSONObject(catalogData)
        // Without a stored hash there is no way to confirm which catalog the diff was computed
        // against, so the diff is refused.
        if (!jsonObject.has("issues_hash")) {
            reject(Exception("catalog doesn't have issues hash"))
            return@fromClosure
        }

        val currentHash = jsonObject.getString("issues_hash")
        // The diff's indexes only make sense on the exact catalog it was built from, so any other
        // base is rejected rather than patched into a wrong order.
        if (currentHash != diff.previousIssuesHash) {
            RichieErrorReporting.sendErrorReport(
                message = "Existing diff hash doesn't match previous hash",
                contextTitle = "Catalog Diff",
                context = mapOf(
                    CURRENT_HASH to currentHash,
                    DIFF_HASH to diff.issuesHash,
                    DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                    URL to url,
                    RESPONSE_HEADERS to responseHeaders,
                )
            )
            reject(Exception("Existing diff hash '${currentHash}' doesn't match previous hash '${diff.previousIssuesHash}' from response"))
            return@fromClosure
        }

        // A catalog without an issues array is treated as empty, so at first only an add at index
        // 0 can succeed.
        val issuesArray = jsonObject.optJSONArray("issues") ?: JSONArray()
        val ops = diff.diff
        val newArray =
            applyDiff(issuesArray, ops, currentHash, diff, url, responseHeaders) ?: run {
                reject(Exception("unable to apply diff"))
                return@fromClosure
            }

        // Storing the diff's new hash lets the next diff's previous-hash check compare against
        // this result.
        jsonObject.put("issues_hash", diff.issuesHash)
        jsonObject.put("issues", newArray)
        fullfil(jsonObject.toString())
    } catch (e: Exception) {
        RichieErrorReporting.sendErrorReport(
            message = "Exception applying diff",
            contextTitle = "Catalog Diff",
            context = mapOf(
                DIFF_HASH to diff.issuesHash,
                DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                URL to url,
                RESPONSE_HEADERS to responseHeaders,
                EXCEPTION to e,
            )
        )
        reject(e)
    }
}

/**
 * Changes issues in place and returns that same array, or returns null after reporting the first
 * operation that cannot be applied; operations before it remain applied to the array.
 */
private fun applyDiff(
    issues: JSONArray,
    operations: Array<DiffOperation>,
    currentHash: String,
    diff: CatalogDiff,
    url: String,
    responseHeaders: Map<String, *>,
): JSONArray? {
    for (op in operations) {
        if (op.operation == DiffOperationType.ADD) {
            val index = op.index
            // An add may target any index from 0 to the current length, so length 3 accepts 0 to
            // 3, where 3 appends; 4 is rejected.
            if (issues.length() < index) {
                RichieErrorReporting.sendErrorReport(
                    message = "Diff add operation out of bounds",
                    contextTitle = "Catalog Diff",
                    context = mapOf(
                        CURRENT_HASH to currentHash,
                        DIFF_HASH to diff.issuesHash,
                        DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                        URL to url,
                        RESPONSE_HEADERS to responseHeaders,
                        INDEX to index,
                        ISSUES_COUNT to issues.length(),
                    )
                )
                return null
            }
            // An add has to carry the issue's JSON text to insert.
            val issue = op.issue ?: run {
                RichieErrorReporting.sendErrorReport(
                    message = "Diff add operation doesn't have an issue",
                    contextTitle = "Catalog Diff",
                    context = mapOf(
                        CURRENT_HASH to currentHash,
                        DIFF_HASH to diff.issuesHash,
                        DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                        URL to url,
                        RESPONSE_HEADERS to responseHeaders,
                    )
                )
                return null
            }
            try {
                // JSONObject parses the issue text; malformed text throws and is reported as a
                // failed add.
                insert(index, JSONObject(issue), issues)
            } catch (exception: Exception) {
                RichieErrorReporting.sendErrorReport(
                    message = "Diff add operation failed",
                    contextTitle = "Catalog Diff",
                    context = mapOf(
                        CURRENT_HASH to currentHash,
                        DIFF_HASH to diff.issuesHash,
                        DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                        URL to url,
                        RESPONSE_HEADERS to responseHeaders,
                        INDEX to index,
                        ISSUES_COUNT to issues.length()
                    )
                )
                return null
            }
        } else {
            val index = op.index
            // A remove needs an existing element, so the index must be below the length; length 3
            // accepts 0 to 2.
            if (issues.length() <= index) {
                RichieErrorReporting.sendErrorReport(
                    message = "Diff remove operation out of bounds",
                    contextTitle = "Catalog Diff",
                    context = mapOf(
                        CURRENT_HASH to currentHash,
                        DIFF_HASH to diff.issuesHash,
                        DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                        URL to url,
                        RESPONSE_HEADERS to responseHeaders,
                        INDEX to index,
                        ISSUES_COUNT to issues.length()
                    )
                )
                return null
            }
            // getJSONObject throws if the element is not an object, and that exception goes to the
            // catch in applyDiffToCatalog.
            val existingIssue = issues.getJSONObject(index)
            val guidString: String = existingIssue.optString("guid") ?: run {
                RichieErrorReporting.sendErrorReport(
                    message = "Diff remove operation doesn't have a guid",
                    contextTitle = "Catalog Diff",
                    context = mapOf(
                        CURRENT_HASH to currentHash,
                        DIFF_HASH to diff.issuesHash,
                        DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                        URL to url,
                        RESPONSE_HEADERS to responseHeaders,
                    )
                )
                return null
            }

            // The stored guid string is parsed so that it can be compared with the operation's
            // UUID value.
            val guid = try {
                UUID.fromString(guidString)
            } catch (e: Exception) {
                RichieErrorReporting.sendErrorReport(
                    message = "Unable to parse guid from diff remove operation",
                    contextTitle = "Catalog Diff",
                    context = mapOf(
                        CURRENT_HASH to currentHash,
                        DIFF_HASH to diff.issuesHash,
                        DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                        URL to url,
                        RESPONSE_HEADERS to responseHeaders,
                    )
                )
                return null
            }

            // A guid mismatch means the local array no longer lines up with the server's, so
            // removing by position would drop the wrong issue.
            if (guid != op.uuid) {
                RichieErrorReporting.sendErrorReport(
                    message = "Diff remove doesn't match uuid",
                    contextTitle = "Catalog Diff",
                    context = mapOf(
                        CURRENT_HASH to currentHash,
                        DIFF_HASH to diff.issuesHash,
                        DIFF_PREVIOUS_HASH to diff.previousIssuesHash,
                        URL to url,
                        RESPONSE_HEADERS to responseHeaders,
                        EXISTING_ISSUE_UUID to existingIssue,
                        DIFF_OPERATION_ISSUE_UUID to op.uuid,
                    )
                )
                return null
            }

            // Later elements shift one step left, which the indexes of the following operations
            // take into account.
            issues.remove(index)
        }
    }

    return issues
}

/**
 * Makes room by copying from the end backwards. For [a0, a1, a2] and index 1, it puts a2 at 3,
 * then a1 at 2, then the item at 1, giving [a0, item, a1, a2].
 */
private fun insert(index: Int, item: JSONObject, array: JSONArray) {
    // Shift the elements from index onwards one step to the right
    val lastIndex = array.length()
    // When index equals the length, nothing needs to shift and the final put appends.
    if (index + 1 <= lastIndex) {
        var i: Int = lastIndex
        while (i > index) {
            array.put(i, array[i - 1])
            i -= 1
        }
    }
    array.put(index, item)
}

/**
 * Builds a new array with every element except the one at index; an index outside the array gives
 * a plain copy.
 */
private fun remove(index: Int, array: JSONArray): JSONArray {
    val newArray = JSONArray()
    for (i in 0 until array.length()) {
        if (i == index) {
            continue
        }
        newArray.put(array[i])
    }
    return newArray
}
