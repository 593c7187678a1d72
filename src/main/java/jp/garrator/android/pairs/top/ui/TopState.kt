/*
 * A closed set of top-screen states. The two singletons use fixed hash codes and short names,
 * while NumberState's equality comes from its number.
 */
package jp.garrator.android.pairs.top.ui

sealed interface TopState {
    object SimpleState : TopState {
        override fun hashCode(): Int = -1181155044

        override fun toString(): String = "Simple"
    }

    data class NumberState(
        val number: Int,
    ) : TopState {
        override fun toString(): String = "Number(number=$number)"
    }

    object NewState : TopState {
        override fun hashCode(): Int = 1416569462

        override fun toString(): String = "New"
    }
}
