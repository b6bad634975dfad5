package fi.selbenix.booklibraryui.readbookslist

/** Tracks whether books have been read or not. */
