/*
 * Turns user taps into analytics Event2 records. Each concrete tap type fixes its screen tag and
 * timestamp. BaseTapEventParameter.toEvent builds the shared "tap" event from those values and the
 * current Me. Each subclass then calls super and swaps the event's attributes for a copy carrying
 * its own menu key, content tag and, where relevant, banner, partner or sticker data. Every type
 * is Serializable through the sealed root, so a parameter can be stored before it is converted.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

// This excerpt shows the nested tap event types of EventParameter, each of which builds its own event.
// Members used here but declared in other parts:
//   protected abstract val screenTag: String
//   protected abstract val timestamp: Long
//   abstract fun toEvent(me: Me): Event2
sealed class EventParameter : Serializable {

    sealed class TapEventParameter : EventParameter() {
        sealed class BaseTapEventParameter : TapEventParameter() {
            /**
             * The common step for every tap: the event name is fixed, and timestamp and screenTag
             * come from the subclass overrides. Subclasses must call super first and only adjust
             * attributes afterwards, or they lose these shared fields.
             */
            override fun toEvent(me: Me): Event2 {
                return Event2.create(
                    "tap",
                    timestamp,
                    me,
                    screenTag
                )
            }
        }

        /**
         * The content is the SHOT_DATE tag, the same as the start button below; only selectedMenu
         * tells the two taps apart.
         */
        class SearchTalkShowDetailButton(override val timestamp: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.TALK.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // copy replaces the attributes object as a whole; any field not named here
                    // keeps the value Event2.create put there.
                    attributes = attributes.copy(
                        selectedMenu = UiElementKind.ShowDetailButton.key,
                        content = EventAttributeContent.SHOT_DATE.tag
                    )
                }
            }
        }

        class SearchTalkShotDateStartButton(override val timestamp: Long) :
            BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.TALK.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        selectedMenu = UiElementKind.ShotDateStartButton.key,
                        content = EventAttributeContent.SHOT_DATE.tag
                    )
                }
            }
        }

        /**
         * Banner taps carry the banner's identity: code becomes the event content, while id,
         * position and bannerType are packed into EventAttributeBanner.
         */
        class SearchNormalTopBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int,
            private val code: String,
            private val bannerType: String
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        selectedMenu = UiElementKind.TopBanner.key,
                        content = code,
                        banner = EventAttributeBanner(id, position, bannerType)
                    )
                }
            }
        }

        /**
         * Unlike most siblings, this type takes no timestamp; it is read from the clock when the
         * instance is constructed, not when toEvent runs.
         */
        class ShotDateThemeListDialogPaidEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST_DIALOG.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        selectedMenu = UiElementKind.Button2.key,
                        content = EventAttributeContent.PAID_ENTRANCE.tag
                    )
                }
            }
        }

        class ShotDateThemeListBoxSubmitButton(override val timestamp: Long) :
            BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        selectedMenu = UiElementKind.Button2.key,
                        content = EventAttributeContent.SHOT_DATE_WAITING.tag
                    )
                }
            }
        }

        /**
         * This is a singleton, so each field below is computed once, when the object is first
         * initialized.
         */
        object SearchNormalSortPremiumOptionLpButton : BaseTapEventParameter() {
            private val searchNormalFilterTag: String =
                EventAttributeScreen.SEARCH_NORMAL_FILTER.tag
            /**
             * Because this is captured once, every event built from this object carries the same
             * timestamp, however much later the tap happens.
             */
            private val createdAt: Long = System.currentTimeMillis()

            override val screenTag: String
                get() = searchNormalFilterTag
            override val timestamp: Long
                get() = createdAt

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    this.attributes = this.attributes.copy(
                        selectedMenu = UiElementKind.SearchSortType.key,
                        content = when (me.gender) {
                            Gender.Male -> EventAttributeContent.PREMIUM
                            Gender.Female -> EventAttributeContent.FEMALE_PREMIUM
                        }.tag
                    )
                }
            }
        }

        /**
         * Only id is passed to EventAttributeBanner, so its other fields keep their defaults, and
         * content is left as Event2.create set it.
         */
        class VisitorTopBanner(override val timestamp: Long, private val id: String) :
            BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.VISITOR.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        selectedMenu = UiElementKind.VisitorBanner.key,
                        banner = EventAttributeBanner(id = id)
                    )
                }
            }
        }

        class StampSelectionViewButton(
            override val timestamp: Long,
            private val parentInfo: StampFragmentParentInfo,
            private val stampPackageInfo: DirectPurchaseLogInfo.StampPackageInfo
        ) : BaseTapEventParameter() {
            /**
             * The screen tag is derived from the parent kind; Chat maps to MESSAGE_CHAT. The when
             * has no else branch, so a new parent kind must be mapped both here and in toEvent.
             */
            override val screenTag: String = when (parentInfo) {
                is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
            }

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Binding parentInfo to a local val gives the smart cast to Chat that is
                    // needed to read partnerId.
                    attributes = when (val parentInfo = parentInfo) {
                        is StampFragmentParentInfo.Chat -> {
                            // The chat partner goes into partner, and the package info supplies
                            // both the sticker attribute and the content string.
                            attributes.copy(
                                partner = EventAttributePartner(parentInfo.partnerId),
                                sticker = EventAttributeSticker.fromPackageInfo(stampPackageInfo),
                                selectedMenu = UiElementKind.SelectionViewButton.key,
                                content = stampPackageInfo.content
                            )
                        }
                    }
                }
            }
        }
    }
}
