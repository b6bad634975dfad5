// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It shows no consent message and asks no server.
package com.lorrefen.cmplibrary.model

/** The privacy manager tab to open. */
enum class PMTab { PURPOSES }
