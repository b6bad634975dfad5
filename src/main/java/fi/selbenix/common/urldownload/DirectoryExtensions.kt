package fi.selbenix.common.urldownload

import java.io.File

/**
 * Creates [directory] with its parents when missing; true when it exists afterwards.
 */
fun ensureDirExists(directory: File): Boolean = directory.isDirectory || directory.mkdirs()
