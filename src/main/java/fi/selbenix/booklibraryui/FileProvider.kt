/*
 * Builds the paths of the library UI's stored data: ratings feeds, reading list and read books
 * events and items, reading position sync state, and the playlist, composition and local item
 * directories. Each name is prefixed with the app's package name and placed inside the directory
 * the caller passes in. No file or directory is created here; callers get only the path.
 */
package fi.selbenix.booklibraryui

import android.content.Context

import java.io.File

object FileProvider {
    /**
     * For example, package com.example and dir /data/files yield
     * /data/files/com.example.booklibraryui_ratings.json.
     */
    fun ratingsFeedFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_ratings.json")

    fun userRatingsFeedFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_user_ratings.json")

    fun readingListEventsFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_reading_list_events.json")

    fun readingListItemsFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_reading_list_items.json")

    fun readingPositionStateFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_position_sync_state.json")

    fun readingPositionServerStateFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_position_sync_server_state.json")

    fun readBooksListEventsFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_read_books_list_events.json")

    fun readBooksListItemsFile(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_read_books_list_items.json")

    /**
     * These last three return directory paths, not file paths.
     */
    fun playlistsDirectory(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_playlists")

    fun compositionDirectory(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_compositions")

    fun localItemDirectory(context: Context, dir: File): File =
            File(dir, "${context.packageName}.booklibraryui_local_items")
}
