/*
 * Stand-in for Rive's fit and alignment of an animation in its view (see RiveAnimationView): the values the app names.
 */
package app.rive.runtime.kotlin.core

enum class Fit { FILL, CONTAIN, COVER, FIT_WIDTH, FIT_HEIGHT, NONE, SCALE_DOWN }

enum class Alignment { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }
