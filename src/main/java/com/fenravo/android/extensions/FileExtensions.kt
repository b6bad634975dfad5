/*
 * Adds a plus operator, so dir + "name" builds File(dir, "name").
 */
package com.fenravo.android.extensions

import java.io.File

operator fun File.plus(child: String) = File(this, child)
