// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.model.exposed

enum class ActionType { ACCEPT_ALL, REJECT_ALL, SAVE_AND_EXIT, SHOW_OPTIONS, MSG_CANCEL, PM_DISMISS, UNKNOWN }
