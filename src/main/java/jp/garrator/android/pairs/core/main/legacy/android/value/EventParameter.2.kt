/*
 * Describes screen-view analytics events as serializable values and turns each one into an Event2
 * for the current user. Every screen class extends BaseScreenEventParameter, whose toEvent builds
 * a "screen_view" event from the subclass's timestamp and screenTag. Subclasses that need more
 * context call super.toEvent first, then replace event.attributes with a copy that adds fields
 * such as a partner, params, kind or sticker. The caller either passes the timestamp in, or it is
 * read from the clock when the value is built. The direct-purchase classes choose their screen and
 * attributes from the kind of DirectPurchaseLogInfo they hold.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind

/**
 * Sealed and Serializable, so the set of event kinds is closed and values can go wherever Java
 * serialization is used. For serialization to succeed, every field held by a nested type must
 * itself be serializable.
 */
sealed class EventParameter : Serializable {

    /**
     * Groups the events that record a screen being shown. Because it is sealed, its direct
     * subclasses form a closed set the compiler knows.
     */
    sealed class ScreenEventParameter : EventParameter() {

        /**
         * Subclasses only need to supply screenTag and timestamp. Overrides of toEvent call this
         * version first, so the event already carries the user, time and screen before its
         * attributes are replaced.
         */
        abstract class BaseScreenEventParameter : ScreenEventParameter() {

            /**
             * Reads screenTag and timestamp from the subclass, so both must be initialized before
             * this runs. Every screen shares the fixed event name screen_view.
             */
            override fun toEvent(me: Me): Event2 =
                Event2.create("screen_view", timestamp, me, screenTag)
        }

        /**
         * The timestamp is a body property, so it is fixed when the instance is created and is
         * left out of equals and hashCode. Two instances with the same isQuickReview compare equal
         * even if they were made at different times, and copy produces a fresh timestamp.
         */
        data class IdentityVerificationInstructionScreen(val isQuickReview: Boolean) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_INSTRUCTION.tag

            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Adds a single quick_review param whose value is the tag from
             * EventAttributeParamsBooleanValue. Assigning params = listOf(...) replaces any params
             * the base event had instead of appending to them.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val eventParams = EventKeyValue(
                    "quick_review",
                    EventAttributeParamsBooleanValue.create(isQuickReview).tag
                )
                event.attributes =
                    event.attributes.copy(params = listOf(eventParams))
                // Returns the same Event2 instance that super built, now holding the swapped
                // attributes.
                return event
            }
        }

        /**
         * Same shape as IdentityVerificationInstructionScreen but for the consent page. Equality
         * here also ignores the creation-time timestamp.
         */
        data class IdentityVerificationConsentPageScreen(
            val isQuickReview: Boolean
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CONSENT_PAGE.tag

            override val timestamp: Long = System.currentTimeMillis()

            /**
             * For example, isQuickReview = true produces exactly one param, with key quick_review
             * and the tag for true.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val eventParams = EventKeyValue(
                    "quick_review",
                    EventAttributeParamsBooleanValue.create(isQuickReview).tag
                )
                event.attributes =
                    event.attributes.copy(params = listOf(eventParams))
                return event
            }
        }

        /**
         * Third identity-verification screen, with the same quick_review param and a timestamp
         * taken at creation.
         */
        data class IdentityVerificationCcCheckScreen(val isQuickReview: Boolean) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CC_CHECK.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val eventParams = EventKeyValue(
                    "quick_review",
                    EventAttributeParamsBooleanValue.create(isQuickReview).tag
                )
                event.attributes =
                    event.attributes.copy(params = listOf(eventParams))
                return event
            }
        }

        /** コミュニティー機能 */
        data class CommunitySearch(override val timestamp: Long) : BaseScreenEventParameter() {
            /**
             * Only the screen tag differs from the base event, and the caller supplies the
             * timestamp.
             */
            override val screenTag: String = EventAttributeScreen.COMMUNITY_SEARCH.tag
        }

        /**
         * partnerId and commentLength are private, so they surface only through the event.
         * commentLength may be null and is handed unchanged to EventKeyValue.create.
         */
        data class CommunityDetailHoppingShow(
            override val timestamp: Long,
            private val partnerId: String,
            private val commentLength: Int?
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_DETAIL_HOPPING.tag

            /**
             * Sets partner and params in one copy call, so neither assignment overwrites the
             * other.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)

                val partnerAttribute = EventAttributePartner(partnerId = partnerId)
                val params = EventKeyValue.create(commentLength)
                event.attributes = event.attributes.copy(
                    partner = partnerAttribute,
                    params = params,
                )

                return event
            }
        }

        data class CommunityRecommendList(
            override val timestamp: Long,
            val kind: CommunityCategoryKind
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_RECOMMEND_LIST.tag

            /**
             * Records the category as kind, using kind.kindType.value. All other base attributes
             * stay untouched.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(kind = kind.kindType.value)
                return event
            }
        }

        /**
         * Because this is an object, its timestamp is read once, when the object is first
         * initialized. Every event built from it reuses that same value.
         */
        object CommunityPhotoUploadSelectCommunity : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_PHOTO_UPLOAD_SELECT_COMMUNITY.tag

            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * お気に入り画面
         */
        data class Favorite(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.FAVORITE.tag
        }

        /** グルトク画面 */
        data class GroupTalkTalkList(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_TALK_LIST.tag
        }

        data class GroupTalkTop(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_TOP.tag
        }

        data class GroupTalkRandomBoxProbability(override val timestamp: Long) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_RANDOM_BOX_PROBABILITY.tag

            /**
             * Writes the same tag held by screenTag into the attributes copy and leaves every
             * other attribute as the base event built it.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(screenTag = EventAttributeScreen.GROUP_TALK_RANDOM_BOX_PROBABILITY.tag)
                return event
            }
        }

        data class GroupTalkPartnerGifts(
            override val timestamp: Long,
            val partnerId: String
        ) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_PARTNER_GIFTS.tag

            /**
             * Adds only the partner, so params stay as the base event built them.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(partner = EventAttributePartner(partnerId))
                return event
            }
        }

        data class GroupTalkGiftSelect(
            override val timestamp: Long,
            val talkId: Long,
            val partnerId: String
        ) :
            BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.GROUP_TALK_GIFT_SELECT.tag

            /**
             * talk_id is sent as the decimal string of talkId, so 42L becomes "42". It is set
             * together with the partner in one copy.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(
                        partner = EventAttributePartner(partnerId = partnerId),
                        params = listOf(EventKeyValue("talk_id", talkId.toString()))
                    )
                return event
            }
        }

        /**
         * screenTag is computed during construction. Building this with a Stamp whose parentInfo
         * is not Chat therefore throws NoWhenBranchMatchedException at once, while every other
         * purchase kind gets an empty screen tag.
         */
        data class DirectPurchaseDecideDialog(
            override val timestamp: Long,
            private val logInfo: DirectPurchaseLogInfo
        ) : BaseScreenEventParameter() {
            // Only sticker purchases made from a chat belong to a screen.
            override val screenTag: String =
                when (logInfo) {
                    is DirectPurchaseLogInfo.Stamp ->
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
                            else -> throw NoWhenBranchMatchedException()
                        }

                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> ""
                }

            /**
             * For a chat sticker purchase, the screen becomes the sticker-dialog tag, and the
             * attributes gain the dialog UI element, the chat partner, the sticker package and the
             * purchase_confirmation action. The screenTag property still holds the chat screen
             * while the attributes name the dialog. For every other kind, the base event's
             * attributes are kept as they are.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = when (logInfo) {
                    is DirectPurchaseLogInfo.Stamp ->
                        when (val parentInfo = logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> event.attributes.copy(
                                screenTag = EventAttributeScreen.MESSAGE_CHAT_STICKER_DIALOG.tag,
                                uiElement = UiElementKind.Dialog2.label(),
                                partner = EventAttributePartner(
                                    partnerId = parentInfo.partnerId,
                                ),
                                sticker = EventAttributeSticker.create(packageInfo = logInfo.packageInfo),
                                action = "purchase_confirmation"
                            )

                            else -> throw NoWhenBranchMatchedException()
                        }

                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> event.attributes
                }

                return event
            }
        }

        /**
         * Mirrors DirectPurchaseDecideDialog, including the throw at construction for non-chat
         * stickers, but logs the action sheet instead of the dialog.
         */
        data class DirectPurchaseBottomSheet(
            override val timestamp: Long,
            private val logInfo: DirectPurchaseLogInfo
        ) : BaseScreenEventParameter() {
            // Only sticker purchases made from a chat belong to a screen.
            override val screenTag: String =
                when (logInfo) {
                    is DirectPurchaseLogInfo.Stamp ->
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
                            else -> throw NoWhenBranchMatchedException()
                        }

                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> ""
                }

            /**
             * Chat stickers get the action-sheet screen tag, the ActionSheet UI element, the
             * partner, the sticker package and the point_shortage_direct_purchase action. All
             * other kinds keep the base attributes unchanged.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = when (logInfo) {
                        is DirectPurchaseLogInfo.Stamp ->
                            when (val parentInfo = logInfo.parentInfo) {
                                is StampFragmentParentInfo.Chat -> event.attributes.copy(
                                    screenTag = EventAttributeScreen.MESSAGE_CHAT_STICKER_ACTION_SHEET.tag,
                                    uiElement = UiElementKind.ActionSheet.label(),
                                    partner = EventAttributePartner(
                                        partnerId = parentInfo.partnerId,
                                    ),
                                    sticker = EventAttributeSticker.create(packageInfo = logInfo.packageInfo),
                                    action = "point_shortage_direct_purchase"
                                )

                                else -> throw NoWhenBranchMatchedException()
                            }

                        is DirectPurchaseLogInfo.Boost,
                        DirectPurchaseLogInfo.GroupTalkExtend,
                        is DirectPurchaseLogInfo.GroupTalkReaction,
                        is DirectPurchaseLogInfo.GroupTalkRandomBox,
                        is DirectPurchaseLogInfo.GroupTalkTicket,
                        is DirectPurchaseLogInfo.Like,
                        is DirectPurchaseLogInfo.ReadMark -> event.attributes
                    }

                return event
            }
        }
    }
}
