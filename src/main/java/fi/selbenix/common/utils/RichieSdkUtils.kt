package fi.selbenix.common.utils

import fi.selbenix.common.extensions.ifNotNullOrBlank

/** Returns at most the first 10 characters of the SDK's git commit hash, or an empty string. */
fun richieSdkGitCommitHash(): String {
    // minOf keeps substring in range for hashes shorter than 10 characters.
    return "8a038ba1df57cc476c300c5358d72f29ae82a8b7".ifNotNullOrBlank()?.let { hash ->
        hash.substring(0, minOf(hash.length, 10))
    }.orEmpty()
}
