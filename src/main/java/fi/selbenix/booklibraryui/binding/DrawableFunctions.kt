/*
 * Builds Android Drawable objects in code: lines, ovals, rectangles, rings, gradients, layer
 * lists, clip, rotate and state selectors. Each function creates a new drawable, applies only the
 * optional settings whose arguments are non-null, and returns it. DrawableItem values carry a
 * drawable, an optional id and an optional state attribute into layerList and selector, where they
 * become layers or state entries.
 */
package fi.selbenix.booklibraryui.binding

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.StateSet
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

public fun line(
    strokeColor: Int,
    strokeWidth: Int,
    dashWidth: Float? = null,
    dashGap: Float? = null,
): GradientDrawable =
    GradientDrawable().apply {
        // The dash pattern applies only when both dash width and gap are given; if either is
        // missing, the line gets a continuous stroke.
        if (dashWidth != null && dashGap != null) {
            setStroke(strokeWidth, strokeColor, dashWidth, dashGap)
        } else {
            setStroke(strokeWidth, strokeColor)
        }
        shape = GradientDrawable.LINE
    }

public fun oval(
    solidColor: Int? = null,
    strokeColor: Int? = null,
    strokeWidth: Int? = null,
): GradientDrawable =
    GradientDrawable().apply {
        if (solidColor != null) {
            setColor(solidColor)
        }
        // A stroke needs both width and color; passing only one of them leaves the oval without an
        // outline.
        if (strokeWidth != null && strokeColor != null) {
            setStroke(strokeWidth, strokeColor)
        }
        shape = GradientDrawable.OVAL
    }

public fun rectangle(
    solidColor: Int? = null,
    strokeColor: Int? = null,
    strokeWidth: Int? = null,
    cornerRadius: Float? = null,
): GradientDrawable =
    GradientDrawable().apply {
        if (solidColor != null) {
            setColor(solidColor)
        }
        if (strokeWidth != null && strokeColor != null) {
            setStroke(strokeWidth, strokeColor)
        }
        // The radius is in pixels; null keeps the default square corners.
        if (cornerRadius != null) {
            setCornerRadius(cornerRadius)
        }
        shape = GradientDrawable.RECTANGLE
    }

public fun ring(
    thickness: Int? = null,
    strokeColor: Int? = null,
    strokeWidth: Int? = null,
    sweepColor: Int? = null,
): GradientDrawable =
    GradientDrawable().apply {
        // The thickness and inner radius ratio setters exist only from API 29, so on older devices
        // the ring keeps the GradientDrawable defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only works on Android 10 and above
            if (thickness != null) {
                setThickness(thickness)
            }
            // The inner radius is the drawable width divided by this ratio, e.g. a 100px wide ring
            // gets a 40px inner radius.
            setInnerRadiusRatio(2.5f)
        }
        if (sweepColor != null) {
            // If using gradients
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // Both sweep stops use the same color, so the sweep renders as one color around the
            // ring.
            colors = intArrayOf(sweepColor, sweepColor)
            gradientType = GradientDrawable.SWEEP_GRADIENT
        }
        if (strokeWidth != null && strokeColor != null) {
            setStroke(strokeWidth, strokeColor)
        }
        shape = GradientDrawable.RING
    }

public fun gradient(
    orientation: GradientDrawable.Orientation,
    startColor: Int,
    endColor: Int,
    type: Int,
): GradientDrawable =
    GradientDrawable().apply {
        this.orientation = orientation
        this.colors = intArrayOf(startColor, endColor)
        gradientType = type
    }

/**
 * Layers are drawn in the given order, with the first at the bottom.
 */
public fun layerList(vararg layers: DrawableItem): LayerDrawable =
    LayerDrawable(layers.map { it.drawable }.toTypedArray()).apply {
        layers.forEachIndexed { index, drawableItem ->
            drawableItem.id?.let { setId(index, it) }
            // setState applies to the whole LayerDrawable, so each iteration replaces the previous
            // state; what remains is the last item's state, or the wildcard if that item has none.
            drawableItem.state?.let { setState(intArrayOf(it)) }
                ?: setState(StateSet.WILD_CARD)
        }
    }

/**
 * The level, 0 to 10000, sets how much is revealed from the left edge; level 5000 shows the left
 * half. Gravity.LEFT keeps that edge fixed even in right-to-left layouts.
 */
@SuppressLint("RtlHardcoded")
public fun clip(
    drawable: Drawable,
): ClipDrawable =
    ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)

public fun bitmap(
    resources: Resources,
    @DrawableRes resourceId: Int,
    tintColor: Int,
): Drawable =
    ResourcesCompat.getDrawable(resources, resourceId, null)!!.mutate().apply {
        // mutate() gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource; a null result from getDrawable makes the !! throw.
        setTintList(ColorStateList.valueOf(tintColor))
    }

public fun solid(
    color: Int,
): GradientDrawable =
    GradientDrawable().apply {
        setColor(color)
    }

public fun color(
    color: Int,
): ColorDrawable =
    ColorDrawable(color)

public fun rotate(
    fromDegrees: Float,
    toDegrees: Float,
    drawable: Drawable,
): RotateDrawable =
    RotateDrawable().apply {
        // The drawn angle moves from fromDegrees to toDegrees as the level goes from 0 to 10000.
        this.fromDegrees = fromDegrees
        this.toDegrees = toDegrees
        this.drawable = drawable
    }

public fun selector(
    vararg items: DrawableItem,
): StateListDrawable =
    StateListDrawable().apply {
        // StateListDrawable uses the first entry whose state matches, and a wildcard entry matches
        // every state, so an item without a state should come last.
        items.forEach {
            addState(it.state?.let { state -> intArrayOf(state) } ?: StateSet.WILD_CARD, it.drawable)
        }
    }
