/*
 * Defines a closed set of analytics events. Each event carries at most a Firebase payload and a
 * Mixpanel payload for whatever code dispatches it. Every concrete event here overrides only
 * mixpanel, building a MixpanelEvent from a fixed dot-separated name and, for events about a
 * single community, a property map. Events without arguments are data objects. Events with
 * arguments are data classes whose payload is built once, when the instance is created. Callers
 * can match exhaustively on the hierarchy or just read both properties and skip whichever is null.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import unnamed.FirebaseEvent
import unnamed.MixpanelEvent

/**
 * Being sealed, its subclasses are known at compile time, so a when over Event can be exhaustive
 * without an else branch.
 */
sealed class Event {

    // Both stay null unless a subclass overrides them.
    open val tracker: FirebaseEvent? = null

    /**
     * A null means the event has no Mixpanel payload. The overrides below are initialized vals, so
     * each payload is computed once per instance rather than on every read.
     */
    open val mixpanel: MixpanelEvent? = null

    /**
     * Adds no members of its own; it only narrows the type for matching on screen interactions.
     */
    sealed class ScreenEvent : Event() {

        /**
         * A single shared instance whose payload never varies; as a data object, its toString
         * prints its name.
         */
        data object OpenPartnerDetailFromBoostVisitor : ScreenEvent() {

            override val mixpanel = MixpanelEvent("boostVisitorList.select.partnerItem")
        }

        data object PurchaseBeginnerPackage : ScreenEvent() {

            override val mixpanel = MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")
        }

        /**
         * Community events share one payload shape: an event name, plus communityName and
         * categoryID properties when the event concerns one community.
         */
        sealed class CommunityEvent : ScreenEvent() {


            data object OpenJoinedCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("participatingCommunitySection.tap.showAll")
            }

            /**
             * The mixpanel value is declared in the body, not the constructor, so equals, hashCode
             * and copy consider only communityName and categoryId; a copy builds a fresh payload
             * from its own values.
             */
            data class OpenJoinedCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                /**
                 * The map key is spelled categoryID while the parameter is categoryId, and only
                 * the key is reported. For example, OpenJoinedCommunityDetail("Cafe", 12) yields
                 * the name participatingCommunitySection.open.detail with communityName=Cafe and
                 * categoryID=12.
                 */
                override val mixpanel = MixpanelEvent(
                        "participatingCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * The reported name begins with officialCommunitySection even though the class name
             * says Pickup; only the string decides how the event is recorded.
             */
            data class OpenPickupCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "officialCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            /**
             * Shares OpenPickupCommunity's prefix and properties; only the trailing join.community
             * segments tell the two apart.
             */
            data class JoinPickupCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "officialCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * Section-level showAll taps carry no properties, which is why this is a data object
             * rather than a data class.
             */
            data object OpenPopularCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("popularCommunitySection.tap.showAll")
            }

            data class OpenPopularCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "popularCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            data class JoinPopularCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "popularCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * The reported name, todaysCommunitySection.show.participants, differs from the class
             * name in both prefix and action, so keep the string as is if existing reports must
             * keep matching.
             */
            data class OpenDailyCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "todaysCommunitySection.show.participants",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * The trend, popular and recommend sections each follow the same trio: tap.showAll,
             * open.detail and join.community, differing only in the prefix.
             */
            data object OpenTrendCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("trendCommunitySection.tap.showAll")
            }

            data class OpenTrendCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "trendCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            data class JoinTrendCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "trendCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            data object OpenRecommendCommunitySection : CommunityEvent() {

                override val mixpanel = MixpanelEvent("recommendCommunitySection.tap.showAll")
            }

            data class OpenRecommendCommunityDetail(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "recommendCommunitySection.open.detail",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }

            data class JoinRecommendCommunity(
                    val communityName: String,
                    val categoryId: Long
            ) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "recommendCommunitySection.join.community",
                        mapOf(
                            "communityName" to communityName,
                            "categoryID" to categoryId
                        )
                )
            }


            /**
             * Takes only a category id, so its property map has a single categoryID entry and no
             * communityName.
             */
            data class OpenCommunityCategory(val categoryId: Long) : CommunityEvent() {

                override val mixpanel = MixpanelEvent(
                        "communityTop.select.category",
                        mapOf("categoryID" to categoryId)
                )
            }

            /**
             * Neither partner-detail event here carries community or partner data; only the event
             * name shows where the tap came from.
             */
            data object OpenPartnerDetailFromCommunityDetail : CommunityEvent() {

                override val mixpanel = MixpanelEvent("communityDetail.select.partnerItem")
            }

            data object OpenPartnerDetailFromCommunityPhoto : CommunityEvent() {

                override val mixpanel = MixpanelEvent("communityPhoto.open.partnerDetail")
            }
        }
    }
}
