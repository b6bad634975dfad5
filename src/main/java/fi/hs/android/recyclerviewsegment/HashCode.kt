/*
 * An empty marker type. hashCodeOf returns instances whose hashCode comes from another object.
 */
package fi.hs.android.recyclerviewsegment

interface HashCode
