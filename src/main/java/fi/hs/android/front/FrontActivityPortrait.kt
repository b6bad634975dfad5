package fi.hs.android.front

/**
 * A portrait variant of FrontActivity that adds no members and inherits all its behaviour.
 */
class FrontActivityPortrait : FrontActivity()
