package fi.hs.android.database.boa

// Marker interface
interface LaneItemRaw
