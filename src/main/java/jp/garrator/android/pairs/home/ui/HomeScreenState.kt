/*
 * Models the home screen as either None or Content, each tagged by a numeric kind. Content holds
 * the ordered pages, the selected page index, an optional index to scroll back to the top, and a
 * tutorial flag. Every page is a ListItem variant with an id, a title and a Badge, and indexOf
 * finds a page by its variant type.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.ImmutableList
import kotlin.reflect.KClass as KClassRef

sealed class HomeScreenState {

    /**
     * Numeric tag for the state: 0 for None, 1 for Content.
     */
    abstract val kind: Int

    data object None : HomeScreenState() {
        override val kind: Int = 0
    }

    data class Content(
        val pageIndex: Int,
        val pageScrollToTopIndex: Int?,
        val pages: ImmutableList<ListItem>,
        val shouldShowTutorial: Boolean,
    ) : HomeScreenState() {
        override val kind: Int = 1

        // Position of the first page matching target, or null when none matches.
        fun <T : ListItem> indexOf(target: KClassRef<T>): Int? {
            // indexOfFirst gives -1 when nothing matches, and takeIf maps that to null. For
            // example, with pages [Pickup, Community], Community yields 1 and Prompt yields null.
            // If a variant repeats, only the first is found.
            return pages.indexOfFirst { target.isInstance(it) }.takeIf { 0 <= it }
        }

        /**
         * All variants carry the same three fields, so only the subclass tells pages apart, which
         * is what indexOf relies on.
         */
        sealed class ListItem {
            abstract val title: String
            abstract val badge: Badge

            /**
             * Sealed with exactly two states, so a when over Badge is exhaustive.
             */
            sealed class Badge {
                data object Dot : Badge()
                data object None : Badge()
            }

            data class Pickup(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()

            data class Community(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()

            data class Prompt(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()

            data class RealMind(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()

            data class ShotDate(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()

            data class GroupTalk(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()

            data class SearchGrouping(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()

            data class SearchNormal(
                val id: String,
                override val title: String,
                override val badge: Badge,
            ) : ListItem()
        }
    }
}
