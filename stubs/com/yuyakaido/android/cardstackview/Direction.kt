/*
 * Stand-in for card-stack-view (com.yuyakaido.android.cardstackview), which no registry here serves: a
 * RecyclerView that shows its adapter's items as a stack of cards. The top card follows the finger;
 * let go past the swipe threshold it flies off and the next card comes up, else it springs back.
 */
package com.yuyakaido.android.cardstackview

enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        @JvmField val HORIZONTAL: List<Direction> = listOf(Left, Right)
        @JvmField val VERTICAL: List<Direction> = listOf(Top, Bottom)
        @JvmField val FREEDOM: List<Direction> = entries.toList()
    }
}

/** Where the cards beneath the top one peek out; None stacks them exactly behind it. */
enum class StackFrom { None, Top, Bottom, Left, Right }
