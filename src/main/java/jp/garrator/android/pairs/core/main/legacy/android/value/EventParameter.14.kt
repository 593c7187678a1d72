/*
 * Models analytics tap events as a sealed, serializable hierarchy in which each subtype carries
 * its own screen tag and timestamp and turns itself into an Event2 for a given Me. Conversion
 * always starts in BaseTapEventParameter, which creates a "tap" event from the subtype's timestamp
 * and screenTag. Each subtype then replaces that event's eu attribute block with a copy that adds
 * its own UI component key, reference label, parameters, or partner, banner or reward attributes.
 * Some subtypes stamp the time when they are constructed, while others take it from the caller.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.popup.value.PopupButton

/**
 * Because the class is sealed, every kind of event parameter is declared in this file, so a when
 * over them can be exhaustive.
 */
sealed class EventParameter : Serializable {
//region TapEventParameter
    // Tap event types; each one turns itself into a tracking event.
    sealed class TapEventParameter() : EventParameter() {
        /**
         * Shared first step for every tap: it passes "tap", the subtype's timestamp, the user and
         * screenTag to Event2.create. Each subclass calls this first and then overwrites only eu.
         */
        abstract class BaseTapEventParameter : TapEventParameter() {
            override fun toEvent(me: Me): Event2 {
                return Event2.create("tap", timestamp, me, screenTag)
            }
        }
        
        /**
         * A null component or content leaves uiComp or uiRefLabel null through the safe calls.
         * Data class equality uses only constructor values, so the timestamp declared in the body
         * does not affect equals.
         */
        data class RealMindHome(
            val component: UiElementKind?,
            val content: EventAttributeContent?
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.REAL_MIND_HOME.tag
            /**
             * The time is taken when the instance is constructed, not when toEvent runs, so a
             * parameter built early and converted later reports its construction time.
             */
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                // copy keeps every other eu field from the base event and changes only the named
                // ones. The result must be assigned back to base.eu because copy returns a new
                // object.
                base.eu = base.eu.copy(
                    uiComp = component?.key,
                    uiRefLabel = content?.tag
                )
                return base
            }
        }

        data class RealMindHomePartnerCard(
            val partnerId : CoreUserType.ID,
            val currentPhotoId : Long
        ) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.REAL_MIND_HOME.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.PartnerCard.key,
                    uiRefLabel = EventAttributeContent.PARTNER_CARD.tag,
                    param = listOf(EventKeyValue("photo_id", currentPhotoId.toString())),
                    ep = EventAttributePartner(partnerId.value)
                )
                return base
            }
        }
        
        /**
         * This is a single shared instance with no data, so every conversion sets the same
         * component and label on the action sheet screen.
         */
        object ReadMarkPremiumOptionLpButton : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.ACTION_SHEET.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.StoreItem.key,
                    uiRefLabel = EventAttributeContent.READ_MARK_PREMIUM_LP.tag
                )
                return base
            }
        }
        
        data class PromptUnansweredQuestionListQuestion(
            val promptThemeId: Long
        ) : BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.PROMPT_QUESTION_AND_ANSWER_LIST.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.PromptUnAnsweredQuestionList.key,
                    uiRefLabel = EventAttributeContent.PROMPT_UNANSWERED_QUESTION.tag,
                    param = EventKeyValue.fromLong(promptThemeId)
                )
                return base
            }
        }

        /**
         * Here partnerId is a plain String, unlike the CoreUserType.ID in RealMindHomePartnerCard,
         * and it is passed to EventAttributePartner as is.
         */
        data class PromptRevealPartner(
            val partnerId: String,
            val promptThemeId: Long,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.PromptAnswer.key,
                    uiRefLabel = EventAttributeContent.PROMPT_REVEAL_BUTTON.tag,
                    param = EventKeyValue.fromLong(promptThemeId),
                    ep = EventAttributePartner(partnerId),
                )
                return base
            }
        }
        
        /**
         * The caller supplies the timestamp, and title is used verbatim as the reference label.
         */
        class SearchNormalBottomBar(
            override val timestamp: Long,
            private val title: String
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.BottomBar.key,
                    uiRefLabel = title
                )
                return base
            }
        }
        
        class SearchNormalGridBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.GridBanner.key,
                    eb = EventAttributeBanner(id, position)
                )
                return base
            }
        }
        
        class SearchConditionOptionShowDetailButton(
            override val timestamp: Long,
            val content : EventAttributeContent
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL.tag
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.OptionShowDetailButton.key,
                    uiRefLabel = content.tag,
                )
                return base
            }
        }
        
        /**
         * This is not a data class and holds no constructor values, so each instance differs only
         * by its construction time.
         */
        class SearchGroupSheetPremiumEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_GROUP_SHEET.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    uiComp = UiElementKind.Button2.key,
                    uiRefLabel = EventAttributeContent.PREMIUM.tag,
                )
                return base
            }
        }
        
        /**
         * The timestamp defaults to construction time but can be passed in. The screen tag comes
         * from the screen argument, so this one class serves any screen that asks for a review.
         */
        class RequestInAppReview(
            override val timestamp: Long = System.currentTimeMillis(),
            val screen : EventAttributeScreen,
            val isSuccess : Boolean
        ) : BaseTapEventParameter() {
            override val screenTag: String = screen.tag
            
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy (
                    uiComp = UiElementKind.InAppReviewRequest.key,
                    param = listOf(
                        EventKeyValue(
                            "is_success",
                            EventAttributeParamsBooleanValue.from(isSuccess).tag
                        )
                    )
                )
                return base
            }
        }
        
        class RewardBanner(
            override val timestamp: Long,
            private val rewardType: String,
            private val uuid: String,
            private val title: String,
            private val button: PopupButton
        ) : BaseTapEventParameter() {
            override val screenTag: String = ""
            
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy (
                    uiComp = UiElementKind.ActionSheet.key,
                    er = EventAttributeReward(
                        uuid,
                        rewardType,
                        title,
                        button.title
                    )
                )
                return base
            }
        }
    }
//endregion
}
