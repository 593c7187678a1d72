/*
 * Describes the tap analytics events as one Serializable value per tapped element, each turned
 * into an Event2 by toEvent(me). BaseTapEventParameter builds the common "tap" event from the
 * subclass's timestamp and screenTag plus the current user. Each subclass then calls super.toEvent
 * and, inside apply, replaces the event's attributes with a copy that overrides only the element
 * kind, content, partner, community, popup or sticker fields it knows about. Fields a subclass
 * does not pass to copy keep whatever the base event already held.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import jp.garrator.android.pairs.core.main.popup.value.PopupButton

/**
 * Serializable applies to every nested subclass, so each constructor property must itself be
 * serializable for Java serialization of a parameter to succeed at runtime.
 */
@Suppress("SpellCheckingInspection")
sealed class EventParameter : Serializable {

    sealed class TapEventParameter : EventParameter() {
        abstract class BaseTapEventParameter : TapEventParameter() {
            /**
             * Shared first step for all taps: the event name is fixed to "tap", and timestamp and
             * screenTag are read from the concrete subclass, so they must already be set when this
             * runs.
             */
            override fun toEvent(me: Me): Event2 {
                return Event2.create("tap", timestamp, me, screenTag)
            }
        }

        /**
         * Tap on a community carousel item; the category's value becomes the element content and
         * the id plus its position go into the community attribute.
         */
        class Community(
            override val timestamp: Long,
            private val position: Int,
            private val communityId: Long,
            private val kindType: CommunityCategoryKindType,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            uiElementKind = UiElementKind.CarouselCommunity.key,
                            uiElementContent = kindType.value,
                            community = EventAttributeCommunity(
                                id = communityId,
                                position = position,
                            ),
                        )
                    }
            }
        }

        /**
         * Tap on a user tile in a community's grid; the partner is recorded with its position in
         * the grid and the content is set to the NONE tag.
         */
        class CommunityDetail(
            override val timestamp: Long,
            private val position: Int,
            private val partnerId: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY_DETAIL.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            uiElementKind = UiElementKind.GridUser.key,
                            uiElementContent = EventAttributeContent.NONE.tag,
                            partner = EventAttributePartner(
                                id = partnerId,
                                position = position,
                            ),
                        )
                    }
            }
        }

        /**
         * Tap on the button that opens today's participants; it carries no partner or community,
         * only the element kind and content.
         */
        class CommunityOpenDailyPickupDetail(
            override val timestamp: Long,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            uiElementKind = UiElementKind.Button2.key,
                            uiElementContent = EventAttributeContent.COMMUNITY_TODAYS_PARTICIPANTS.tag,
                        )
                    }
            }
        }

        /**
         * Tap on a partner while hopping between community details; position is not passed, so
         * EventAttributePartner falls back to its constructor default.
         */
        class CommunityHoppingPartner(
            override val timestamp: Long,
            private val partnerId: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY_DETAIL_HOPPING.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            uiElementKind = UiElementKind.LinkArea.key,
                            uiElementContent = EventAttributeContent.TO_PARTNER_DETAIL.tag,
                            partner = EventAttributePartner(
                                id = partnerId,
                            ),
                        )
                    }
            }
        }

        /**
         * No uiElementContent is set here, so the content stays as the base event left it; the ID
         * wrapper is unwrapped to its raw value for the partner attribute.
         */
        class AysLinkToHelpPageButton(
            override val timestamp: Long,
            private val partnerId: CoreUserType.ID,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.SAFETY_AYS.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            uiElementKind = UiElementKind.LinkToHelpPageButton.key,
                            partner = EventAttributePartner(
                                id = partnerId.value,
                            ),
                        )
                    }
            }
        }

        /**
         * Taps inside the direct-purchase bottom sheet; both subclasses pick their screen and
         * attributes from the kind of logInfo, and only a Stamp purchase opened from a chat adds
         * anything beyond the base event.
         */
        sealed class DirectPurchaseBottomSheet : BaseTapEventParameter() {
            abstract val logInfo: DirectPurchaseLogInfo

            class Banner(
                override val timestamp: Long,
                override val logInfo: DirectPurchaseLogInfo,
            ) : DirectPurchaseBottomSheet() {
                /**
                 * Because this when is an expression over a sealed hierarchy, adding a
                 * DirectPurchaseLogInfo or StampFragmentParentInfo subtype stops it compiling
                 * until a branch is added. GroupTalkExtend is matched by equality rather than by
                 * type, so it is a single instance. Example: a Like purchase gives an empty screen
                 * tag, while a Stamp whose parent is Chat gives the MESSAGE_CHAT tag.
                 */
                override val screenTag = when (logInfo) {
                    is DirectPurchaseLogInfo.Like,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.ReadMark,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.Boost,
                    -> ""

                    is DirectPurchaseLogInfo.Stamp -> {
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> {
                                EventAttributeScreen.MESSAGE_CHAT.tag
                            }
                        }
                    }
                }

                /**
                 * Non-Stamp kinds return the base event untouched (Unit branch); the Stamp branch
                 * must match the screenTag logic above so the screen and attributes describe the
                 * same chat.
                 */
                override fun toEvent(me: Me): Event2 {
                    return super.toEvent(me)
                        .apply {
                            when (logInfo) {
                                is DirectPurchaseLogInfo.Like,
                                DirectPurchaseLogInfo.GroupTalkExtend,
                                is DirectPurchaseLogInfo.GroupTalkTicket,
                                is DirectPurchaseLogInfo.GroupTalkReaction,
                                is DirectPurchaseLogInfo.ReadMark,
                                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                                is DirectPurchaseLogInfo.Boost,
                                -> Unit

                                is DirectPurchaseLogInfo.Stamp -> {
                                    when (val parentInfo = logInfo.parentInfo) {
                                        is StampFragmentParentInfo.Chat -> {
                                            // The partner comes from the chat the sticker sheet
                                            // was opened in, passed positionally as
                                            // EventAttributePartner's first argument, and the
                                            // sticker package is converted into the ui attribute;
                                            // the banner always reports the fixed content
                                            // "point_lp".
                                            attributes = attributes.copy(
                                                uiElementKind = UiElementKind.ActionSheetBanner.key,
                                                partner = EventAttributePartner(parentInfo.partnerId),
                                                ui = EventAttributeSticker.of(logInfo.packageInfo),
                                                uiElementContent = "point_lp",
                                            )
                                        }
                                    }
                                }
                            }
                        }
                }
            }

            /**
             * Same branching as Banner, but it records the purchase button and which payment
             * platform the user picked.
             */
            class Button(
                override val timestamp: Long,
                override val logInfo: DirectPurchaseLogInfo,
                private val userRequestedPlatform: Companion.UserRequestedPlatform,
            ) : DirectPurchaseBottomSheet() {
                companion object {
                    /**
                     * The value string is what is sent in the event, so Card is logged as "card"
                     * and Google as "google".
                     */
                    enum class UserRequestedPlatform(val value: String) {
                        Card("card"),
                        Google("google"),
                    }
                }

                /**
                 * Duplicates Banner's mapping: only a Stamp from a Chat parent gets the
                 * MESSAGE_CHAT tag, every other kind gets an empty string.
                 */
                override val screenTag = when (logInfo) {
                    is DirectPurchaseLogInfo.Like,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.ReadMark,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.Boost,
                    -> ""

                    is DirectPurchaseLogInfo.Stamp -> {
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> {
                                EventAttributeScreen.MESSAGE_CHAT.tag
                            }
                        }
                    }
                }

                override fun toEvent(me: Me): Event2 {
                    return super.toEvent(me)
                        .apply {
                            when (logInfo) {
                                is DirectPurchaseLogInfo.Like,
                                DirectPurchaseLogInfo.GroupTalkExtend,
                                is DirectPurchaseLogInfo.GroupTalkTicket,
                                is DirectPurchaseLogInfo.GroupTalkReaction,
                                is DirectPurchaseLogInfo.ReadMark,
                                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                                is DirectPurchaseLogInfo.Boost,
                                -> Unit

                                is DirectPurchaseLogInfo.Stamp -> {
                                    when (val parentInfo = logInfo.parentInfo) {
                                        is StampFragmentParentInfo.Chat -> {
                                            // Traced example: a Stamp purchase from a chat with
                                            // Google chosen yields ActionSheetButton, content
                                            // "purchase_point" and one key/value pair
                                            // user_requested_platform=google; eventKeyValue is
                                            // replaced with this one-element list rather than
                                            // appended to.
                                            attributes = attributes.copy(
                                                uiElementKind = UiElementKind.ActionSheetButton.key,
                                                partner = EventAttributePartner(parentInfo.partnerId),
                                                ui = EventAttributeSticker.of(logInfo.packageInfo),
                                                uiElementContent = "purchase_point",
                                                eventKeyValue = listOf(
                                                    EventKeyValue(
                                                        key = "user_requested_platform",
                                                        value = userRequestedPlatform.value,
                                                    ),
                                                ),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                }
            }
        }

        /**
         * Tap on a popup bottom sheet button; the screen tag is empty, so the popup's uuid and
         * title are what identify where the tap happened.
         */
        class BottomSheet(
            override val timestamp: Long,
            private val uuid: String,
            private val title: String,
            private val isPrimaryButton: Boolean,
            private val popButton: PopupButton,
        ) : BaseTapEventParameter() {
            override val screenTag = ""
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.BottomSheet2.key,
                        popup = EventAttributePopup(
                            uuid = uuid,
                            title = title,
                            button = if (isPrimaryButton) "primary" else "secondary",
                            name = popButton.title,
                        ),
                    )
                }
            }
        }

        /**
         * Unlike most taps here, the caller passes no timestamp.
         */
        class BeginnerPackageDialogPaidEntrance : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.BEGINNER_PACKAGE_DIALOG.tag
            /**
             * Evaluated once while the instance is constructed, so the time is when this parameter
             * was created, not when toEvent runs.
             */
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.Button2.key,
                        uiElementContent = EventAttributeContent.PAID_ENTRANCE.tag,
                    )
                }
            }
        }

        /**
         * Declared as an object, so a single shared instance serves every tap of this kind.
         */
        object BeginnersPackagePopupPurchaseBeginnersPackage : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.BEGINNERS_PACKAGE_POPUP.tag
            /**
             * An object's properties are initialized once, when the object is first accessed, so
             * every use of this instance reports that same first-access time.
             */
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Only the element kind is overridden; content, partner and popup keep the
                    // base event's values.
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.PurchaseBeginnersPackage.key,
                    )
                }
            }
        }
    }
}
