/*
 * Models the screen views that get logged as analytics events, and turns each one into an Event
 * for the current user. Every concrete parameter supplies a screen tag and a timestamp.
 * BaseScreenEventParameter.toEvent passes both, with the user, to Event.create under the single
 * event name "screen_view". Subclasses that need more detail first call super.toEvent and then
 * replace the event's attributes with a copy that sets only their own fields, such as partner,
 * banner, content, uiElement or reward. Every other attribute produced by Event.create is kept.
 * The whole hierarchy implements java.io.Serializable.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

sealed class EventParameter : Serializable {
    sealed class ScreenEventParameter : EventParameter() {
        abstract class BaseScreenEventParameter : ScreenEventParameter() {
            /**
             * Every screen event shares the name "screen_view", so screenTag and the added
             * attributes are what tell screens apart. Subclasses that override toEvent depend on
             * this result being built before they overlay their own attributes.
             */
            override fun toEvent(me: Me): Event = Event.create(
                "screen_view",
                timestamp,
                me,
                screenTag
            )
        }

        /**
         * The caller supplies the timestamp here, whereas several later subclasses capture
         * System.currentTimeMillis() when they are constructed.
         */
        class ReceiveLike(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE.tag
        }

        class ReceiveLikeSkip(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE_SKIP.tag
        }

        class ReceiveLikeSwipeUser(
            override val timestamp: Long,
            val partner: CoreUserType
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE_SWIPE_USER.tag

            /**
             * The base event is built first, then its attributes are swapped for a copy that adds
             * only the partner's id. Because copy leaves every other attribute as it was, the
             * values from Event.create survive.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(partner = EventAttributePartner(partner.id))
            }
        }

        class PromptQuestionAndAnswerList : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_QUESTION_AND_ANSWER_LIST.tag
            /**
             * The time is fixed when this instance is created, not when toEvent is later called.
             */
            override val timestamp = System.currentTimeMillis()
        }

        /**
         * As a data class, equality and hashCode use only promptThemeId. Two instances with the
         * same theme id are therefore equal even when their timestamps differ.
         */
        data class PromptTheme(private val promptThemeId: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp = System.currentTimeMillis()
            /**
             * The prompt theme id is wrapped by EventKeyValue.of and stored as the event's key
             * value.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    eventKeyValue = EventKeyValue.of(promptThemeId)
                )
            }
        }

        data class PromptAnswerInput(private val promptThemeId: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_ANSWER_INPUT.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    eventKeyValue = EventKeyValue.of(promptThemeId)
                )
            }
        }

        /**
         * This class reports the same screen tag as PromptQuestionAndAnswerList. Only the
         * uiElement attribute set in toEvent distinguishes the two.
         */
        class PromptAnsweredQuestionList : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_QUESTION_AND_ANSWER_LIST.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    uiElement = UiElementKind.PromptAnsweredQuestionList.key
                )
            }
        }

        class SearchNormalTopBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int,
            private val code: String,
            private val bannerType: String
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            /**
             * The banner attribute bundles id, position and bannerType, while the banner code is
             * stored separately as content.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    uiElement = UiElementKind.TopBanner.key,
                    content = code,
                    banner = EventAttributeBanner(id, position, bannerType)
                )
            }
        }

        class SearchNormalGridBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int
        ) : BaseScreenEventParameter() {
            /**
             * This class is logged under the top-banner screen tag, and the GridBanner uiElement
             * key tells it apart. Its banner attribute is built from id and position only.
             */
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    uiElement = UiElementKind.GridBanner.key,
                    banner = EventAttributeBanner(id, position)
                )
            }
        }

        class SearchNormalFilter : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_FILTER.tag
            override val timestamp = System.currentTimeMillis()
        }

        class SearchNormalBottomBar(
            override val timestamp: Long,
            private val title: String
        ) : BaseScreenEventParameter() {
            /**
             * This class also uses the top-banner screen tag, with the BottomBar uiElement key and
             * the title as content.
             */
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    uiElement = UiElementKind.BottomBar.key,
                    content = title
                )
            }
        }

        class SearchGroupSheetPremiumEntrance : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_GROUP_SHEET.tag
            override val timestamp = System.currentTimeMillis()
            /**
             * The content is fixed to the premium-preference tag rather than taken from the
             * caller.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    uiElement = UiElementKind.ActionSheet.key,
                    content = EventAttributeContent.PREFERENCE_PREMIUM.tag
                )
            }
        }

        object ReadMarkBottomSheet : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.ACTION_SHEET.tag
            override val timestamp = System.currentTimeMillis()
            /**
             * The uiElement is marked as an action sheet and the content is fixed to the read-mark
             * purchase tag.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    uiElement = UiElementKind.ActionSheet.key,
                    content = EventAttributeContent.READ_MARK_PURCHASE.tag
                )
            }
        }

        /**
         * The caller's EventAttributeContent is logged through its tag, and data-class equality
         * depends on that value alone.
         */
        data class RealMind(
            val content: EventAttributeContent
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.REAL_MIND.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    content = content.tag
                )
            }
        }

        data class RealMindHome(
            val content: EventAttributeContent
        ) : BaseScreenEventParameter() {
            /**
             * This mirrors RealMind but reports the REAL_MIND_HOME screen tag.
             */
            override val screenTag: String = EventAttributeScreen.REAL_MIND_HOME.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    content = content.tag
                )
            }
        }

        /**
         * This is a plain screen view that adds no attributes beyond those produced by the base
         * toEvent.
         */
        class SafetyCenter(
            override val timestamp: Long
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SAFETY_CENTER.tag
        }

        class RewardBanner(
            override val timestamp: Long,
            private val rewardType: String,
            private val uuid: String,
            private val title: String
        ) : BaseScreenEventParameter() {
            override val screenTag: String = ""
            /**
             * EventAttributeReward is given uuid, rewardType and title in that order, which
             * differs from the constructor's parameter order.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    uiElement = UiElementKind.ActionSheet.key,
                    reward = EventAttributeReward(uuid, rewardType, title)
                )
            }
        }
    }

    /**
     * The base toEvent reads this value, and each concrete subclass must supply it as a fixed tag.
     */
    protected abstract val screenTag: String

    /**
     * This value is either passed in by the caller or captured from System.currentTimeMillis() at
     * construction, and it is forwarded unchanged to Event.create.
     */
    protected abstract val timestamp: Long

    /**
     * @param me ログしたい端末の当人
     */
    abstract fun toEvent(me: Me): Event
}
