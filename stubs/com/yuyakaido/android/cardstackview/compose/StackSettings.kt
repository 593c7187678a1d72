/*
 * Stand-in for the settings enums of the Compose card stack (com.yuyakaido.android.cardstackview.compose),
 * which no registry here serves: where the cards beneath the top one peek out, and whether a card may be
 * swiped by hand, by code, or both.
 */
package com.yuyakaido.android.cardstackview.compose

enum class StackFrom { None, Top, Bottom, Left, Right }

enum class SwipeMethod {
    Automatic,
    Manual,
    AutomaticAndManual,
    None;

    fun canSwipeManually(): Boolean = this == Manual || this == AutomaticAndManual
}
