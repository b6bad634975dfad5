package fi.selbenix.booklibraryui.playlists
