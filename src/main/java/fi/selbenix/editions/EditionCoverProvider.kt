package fi.selbenix.editions

/**
 * Provides edition covers as bitmaps and as encoded bytes.
 */
interface EditionCoverProvider : EditionCoverBitmapProvider, EditionCoverBytesProvider
