/*
 * Models user actions as a sealed tree of analytics events, where each concrete action carries the
 * MixpanelEvent that describes it. Callers pick a leaf object or class and read its event
 * property. Leaves that do not override event fall back to the base getter and yield null. Actions
 * without parameters are data objects with one fixed event name. Actions that need context are
 * data classes that build the event's property map from their constructor values.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import unnamed.FirebaseEvent
import unnamed.MixpanelEvent

/**
 * Sealed, so a when over Event or over any nested sealed group can list every case without an else
 * branch.
 */
sealed class Event {

    private var tracker: FirebaseEvent? = null

    // Analytics event of this action; actions without their own event keep this default
    open val event: MixpanelEvent?
        get() = null

    /**
     * Top-level group of actions; the nested sealed classes sort leaves by the screen their event
     * names begin with.
     */
    sealed class Action2 : Event() {
        /**
         * Taps on the other-menu screen; every leaf here overrides event with a name under
         * "other.tap.".
         */
        sealed class OtherTap : Action2() {
            data object Visitors : OtherTap() {
                override val event = MixpanelEvent("other.tap.visitorList")
            }

            data object SentLikes : OtherTap() {
                override val event = MixpanelEvent("other.tap.likesFromYou")
            }

            data object MeProfile : OtherTap() {
                override val event = MixpanelEvent("other.tap.meProfile")
            }

            data object PairsStore : OtherTap() {
                override val event = MixpanelEvent("other.tap.pairsStore")
            }

            data object Settings : OtherTap() {
                override val event = MixpanelEvent("other.tap.settings")
            }

            data object Feedback : OtherTap() {
                override val event = MixpanelEvent("other.tap.feedback")
            }

            data object Help : OtherTap() {
                override val event = MixpanelEvent("other.tap.help")
            }

            data object SafetyCenter : OtherTap() {
                override val event = MixpanelEvent("other.tap.safetyCenter")
            }

            data object Notifications : OtherTap() {
                override val event = MixpanelEvent("other.tap.notification")
            }

            data object Favorites : OtherTap() {
                override val event = MixpanelEvent("other.tap.favorite")
            }

            data object PrivateMode : OtherTap() {
                override val event = MixpanelEvent("other.tap.privateMode")
            }

            data object MembershipStatus : OtherTap() {
                override val event = MixpanelEvent("other.tap.userStatus")
            }

            /**
             * The description becomes the event's only property, under the key "description".
             */
            data class MembershipStatusBanner(private val description: String) : OtherTap() {
                override val event: MixpanelEvent =
                    MixpanelEvent("other.tap.userStatusBanner", mapOf("description" to description))
            }

            data object BoostBalance : OtherTap() {
                override val event = MixpanelEvent("other.tap.boostBalance")
            }

            data object PointBalance : OtherTap() {
                override val event = MixpanelEvent("other.tap.pointBalance")
            }

            data object LikeBalance : OtherTap() {
                override val event = MixpanelEvent("other.tap.likeBalance")
            }

            data object PairsColumn : OtherTap() {
                override val event = MixpanelEvent("other.tap.column")
            }

            /**
             * Both values go into the property map, so Banner("b1", "c9") yields the properties
             * BannerCode=b1 and campaignID=c9.
             */
            data class Banner(private val bannerCode: String, private val campaignID: String) :
                OtherTap() {
                override val event =
                    MixpanelEvent("other.tap.banner", mapOf("BannerCode" to bannerCode, "campaignID" to campaignID))
            }
        }

        /**
         * Actions taken on a partner's profile view, each named under "personalView.".
         */
        sealed class PersonalView : Action2() {
            data object AddFavorite : PersonalView() {
                override val event = MixpanelEvent("personalView.add.favorite")
            }

            data object SendPhotoRequest : PersonalView() {
                override val event = MixpanelEvent("personalView.send.photoRequest")
            }

            data object SimilarPartner : PersonalView() {
                override val event = MixpanelEvent("personalView.tap.similarPartner")
            }
        }

        /**
         * Does not override event, so reading event on it returns null from the base getter. Only
         * target is public; value is private to this class.
         */
        data class Paid(val target: PurchaseTargetType, private val value: Bundle?) : Action2()

        /**
         * A direct leaf of Action2, not part of either screen group above.
         */
        data object PurchaseBeginnerPackage : Action2() {
            override val event = MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")
        }

        data object OpenPartnerDetailFromBoostVisitor : Action2() {
            override val event = MixpanelEvent("boostVisitorList.select.partnerItem")
        }
    }
}
