package fi.selbenix.booklibrary.feed
