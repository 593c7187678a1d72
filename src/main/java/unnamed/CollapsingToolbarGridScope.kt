/*
 * The scope of a collapsing toolbar's grid content; NoneMarker is its empty instance. No members.
 */
package unnamed

interface CollapsingToolbarGridScope
