/*
 * Gives one nullable gravity property across LayoutParams subclasses that each declare their own
 * gravity, so callers needn't know the concrete type.
 */
package com.fenravo.android.extensions

import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

var ViewGroup.LayoutParams.gravity: Int?
    get() {
        // In each branch the smart cast makes gravity resolve to the subclass member, which wins
        // over this extension, so nothing recurses. GridLayout and unlisted types read as null.
        return when (this) {
            is ActionBar.LayoutParams -> gravity
            is FrameLayout.LayoutParams -> gravity
            is CoordinatorLayout.LayoutParams -> gravity
            is DrawerLayout.LayoutParams -> gravity
            is GridLayout.LayoutParams -> null
            is android.app.ActionBar.LayoutParams -> gravity
            is LinearLayout.LayoutParams -> gravity
            is LinearLayoutCompat.LayoutParams -> gravity
            is WindowManager.LayoutParams -> gravity
            is ViewPager.LayoutParams -> gravity
            else -> null
        }
    }
    set(value) {
        // A null value changes nothing, and neither do unlisted types. GridLayout params are
        // written through setGravity, though the getter still reports null for them.
        value?.let {
            when (this) {
                is ActionBar.LayoutParams -> gravity = it
                is FrameLayout.LayoutParams -> gravity = it
                is CoordinatorLayout.LayoutParams -> gravity = it
                is DrawerLayout.LayoutParams -> gravity = it
                is GridLayout.LayoutParams -> setGravity(it)
                is android.app.ActionBar.LayoutParams -> gravity = it
                is LinearLayout.LayoutParams -> gravity = it
                is LinearLayoutCompat.LayoutParams -> gravity = it
                is WindowManager.LayoutParams -> gravity = it
                is ViewPager.LayoutParams -> gravity = it
            }
        }
    }
