/*
 * Describes the actions that can be taken on a partner (look, skip, thanks, like, nope and their
 * direct, message, community and pickup variants) as LikeAction subtypes. Each subtype's
 * buildRequest turns the action into the first ApproachAction of its own request flow. Every
 * subtype wraps the partner with ApproachContainer.from, may add like intents or free-like flags
 * to that container, and passes itself and the current Me along, so the flow keeps the action that
 * started it. The subtypes share no mutable state: callers only call buildRequest, and the subtype
 * alone decides which flow starts.
 */
package unnamed

import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.like.IntentType
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import unnamed.ApproachAction.Approach.ApproachStage
import unnamed.ApproachAction.Approach.ApproachStep
import unnamed.ApproachAction.Approach.ContainerRouteResult
import unnamed.ApproachAction.Approach.ApproachStage2 as LikeRequest
import unnamed.ApproachAction.Approach.LookMessageRequest
import unnamed.ApproachAction.Approach.LookRequest
import unnamed.ApproachAction.Approach.MessageStep
import unnamed.ApproachAction.Approach.LikeApproach.LikeCheck
import unnamed.ApproachAction.Approach.LikeApproach.LikeCheck.CheckLikeResource
import unnamed.ApproachAction.Approach.LikeApproach.LikeAction.SendLikeAction
import unnamed.ApproachAction.Approach.LikeApproach.LikeAction.SendLikeWithCheckAction
import unnamed.ApproachAction.Approach.PointApproach
import unnamed.ApproachAction.Approach.Action2 as ReactionRequest
import unnamed.ApproachAction.Approach.RouteStep

/**
 * Sealed, so a when over LikeAction can be exhaustive. Each subtype maps to exactly one
 * ApproachAction entry point, and several share a target: DirectLike and CommunityHopping both
 * start at MessageStep.CheckResource.
 */
sealed class LikeAction {
    /**
     * Every subtype takes this as a constructor parameter, so it counts in data class equals,
     * hashCode and copy.
     */
    abstract val actionSource: ActionSource
    /**
     * Most subtypes default this to null, but PickupLike.Like and PickupLike.Nope have no default,
     * so their callers must pass it, even if only as null.
     */
    abstract val searchGroupingSectionId: String?

    abstract fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction

    /**
     * Starts at LookRequest.CheckResource with the partner container left as
     * ApproachContainer.from built it.
     */
    data class Look(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return LookRequest.CheckResource(this, me, ApproachContainer.from(partner))
        }
    }

    /**
     * textType is handed to ApproachStep.CheckExperience next to the container, so that flow gets
     * the DecideSortingDialog type chosen by the caller.
     */
    data class Skip(
        override val actionSource: ActionSource,
        val textType: DecideSortingDialog.TYPE,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return ApproachStep.CheckExperience(this, me, ApproachContainer.from(partner), textType)
        }
    }

    /**
     * Built the same way as Skip, but it enters RouteStep.CheckExperience instead of
     * ApproachStep.CheckExperience.
     */
    data class Thanks(
        override val actionSource: ActionSource,
        val textType: DecideSortingDialog.TYPE,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return RouteStep.CheckExperience(this, me, ApproachContainer.from(partner), textType)
        }
    }

    /**
     * The first step is PointApproach.CheckPartnerReceivedLimit, not a resource check.
     */
    data class DirectLook(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return PointApproach.CheckPartnerReceivedLimit(this, me, ApproachContainer.from(partner))
        }
    }
    /**
     * Starts at MessageStep.CheckResource with a plain container; CommunityHopping enters the same
     * step but with a community like intent attached.
     */
    data class DirectLike(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return MessageStep.CheckResource(this, me, ApproachContainer.from(partner))
        }
    }
    /**
     * Enters ContainerRouteResult.CheckResource with the unmodified container.
     */
    data class DirectLikeMessage(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return ContainerRouteResult.CheckResource(this, me, ApproachContainer.from(partner))
        }
    }
    /**
     * communityId comes after the defaulted searchGroupingSectionId, so a positional call must
     * also pass the section id; otherwise name communityId.
     */
    data class CommunityHopping(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null,
        val communityId: Long
    ) : LikeAction() {
        /**
         * Builds a one-element intent list around a Community whose arguments are all fixed except
         * communityId and the ZonedDateTime.now() read on each call. withLikeIntents puts that
         * list on the container before MessageStep.CheckResource, so every call builds a new
         * Community value.
         */
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            // Only the community id matters here; the other fields are placeholders.
            return MessageStep.CheckResource(
                this,
                me,
                ApproachContainer.from(partner).withLikeIntents(
                    listOf(
                        LikeIntent.Community(
                            IntentType.Community,
                            Community(
                                communityId,
                                false,
                                CommunityCategory(0L, "", 0, ZonedDateTime.now(), "", "", "", "", "", "", ""),
                                "",
                                false,
                                false,
                                false,
                                0,
                                "",
                                0,
                                "",
                                ReviewStatus.OK
                            )
                        )
                    )
                )
            )
        }
    }

    /**
     * Starts at LookMessageRequest.CheckMessageResource, a message-resource check, instead of the
     * LookRequest check that Look uses.
     */
    data class DirectLookMessage(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return LookMessageRequest.CheckMessageResource(this, me, ApproachContainer.from(partner))
        }
    }

    /**
     * buildRequest copies intents and both free flags onto the container. isFromPinnedCommunity is
     * not read here, so it reaches the flow only inside the action object passed as the first
     * argument.
     */
    data class CSLike(
        override val actionSource: ActionSource,
        val intents: List<LikeIntent.Community>,
        val isFromPinnedCommunity: Boolean,
        val isFreeLike: Boolean,
        val isFreeLikeMessage: Boolean,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        /**
         * Each with-call works on the container returned by the previous call. For example, with
         * isFreeLike true and isFreeLikeMessage false, withFreeLike gets true and
         * withFreeLikeMessage gets false, both after the intents are attached.
         */
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return ApproachStage.CheckResource(
                this,
                me,
                ApproachContainer.from(partner).withLikeIntents(intents).withFreeLike(isFreeLike).withFreeLikeMessage(isFreeLikeMessage)
            )
        }
    }

    /**
     * Enters LikeRequest at CheckResource; LikeWithoutCheckResource enters the same request family
     * at ProceedWithoutCheckResource instead.
     */
    data class Like(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            return LikeRequest.CheckResource(this, me, ApproachContainer.from(partner))
        }
    }

    /**
     * Groups the pickup reactions. The Legacy subtypes map to LikeApproach.LikeAction or
     * ReactionRequest (Action2) steps, while Like and Nope map to LikeApproach.LikeCheck.
     */
    sealed class PickupLike : LikeAction() {
        data class LegacyPickupLike(
            override val actionSource: ActionSource,
            override val searchGroupingSectionId: String? = null
        ) : PickupLike() {
            /**
             * Legacy pickup likes always mark the container with withFreeLike(true);
             * PickupLike.Like takes the flag from isFreeLike instead.
             */
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return SendLikeAction(this, me, ApproachContainer.from(partner).withFreeLike(true))
            }
        }

        /**
         * Differs from LegacyPickupLike only in its entry point: SendLikeWithCheckAction instead
         * of SendLikeAction.
         */
        data class LegacyPickupLikeWithCheckExperience(
            override val actionSource: ActionSource,
            override val searchGroupingSectionId: String? = null
        ) : PickupLike() {
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return SendLikeWithCheckAction(this, me, ApproachContainer.from(partner).withFreeLike(true))
            }
        }

        /**
         * Uses ReactionRequest.Nope, the same step NopeAction.Nope builds; the two differ only in
         * the action object passed along.
         */
        data class LegacyPickupNope(
            override val actionSource: ActionSource,
            override val searchGroupingSectionId: String? = null
        ) : PickupLike() {
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return ReactionRequest.Nope(this, me, ApproachContainer.from(partner))
            }
        }

        /**
         * Same container as LegacyPickupNope, but it starts at
         * ReactionRequest.NopeWithCheckExperience.
         */
        data class LegacyPickupNopeWithCheckExperience(
            override val actionSource: ActionSource,
            override val searchGroupingSectionId: String? = null
        ) : PickupLike() {
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return ReactionRequest.NopeWithCheckExperience(this, me, ApproachContainer.from(partner))
            }
        }

        /**
         * isFreeLike goes straight into withFreeLike before CheckLikeResource, so false gives a
         * container explicitly marked not free.
         */
        data class Like(
            override val actionSource: ActionSource,
            val isFreeLike: Boolean,
            override val searchGroupingSectionId: String?
        ) : PickupLike() {
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return CheckLikeResource(this, me, ApproachContainer.from(partner).withFreeLike(isFreeLike))
            }
        }

        /**
         * Builds LikeCheck.Nope with an unmodified container, unlike the Legacy nopes,
         * which go through ReactionRequest.
         */
        data class Nope(
            override val actionSource: ActionSource,
            override val searchGroupingSectionId: String?
        ) : PickupLike() {
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return LikeCheck.Nope(this, me, ApproachContainer.from(partner))
            }
        }
    }

    /**
     * Both flags are required and have no defaults; they fully set the container's free-like state
     * for this request.
     */
    data class LikeWithoutCheckResource(
        override val actionSource: ActionSource,
        override val searchGroupingSectionId: String? = null,
        val isFreeLike: Boolean,
        val isFreeLikeMessage: Boolean
    ) : LikeAction() {
        override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
            // copy with named arguments replaces the freeLike and freeLikeMessage values that
            // ApproachContainer.from produced, then the flow enters LikeRequest at
            // ProceedWithoutCheckResource.
            return LikeRequest.ProceedWithoutCheckResource(this, me, ApproachContainer.from(partner).copy(isFreeLike = isFreeLike, isFreeLikeMessage = isFreeLikeMessage))
        }
    }

    /**
     * Groups a like and a nope that both start in ReactionRequest.
     */
    sealed class NopeAction : LikeAction() {
        data class Like(
            override val actionSource: ActionSource,
            override val searchGroupingSectionId: String? = null,
            val isFreeLike: Boolean
        ) : NopeAction() {
            /**
             * Applies isFreeLike with withFreeLike, the same way PickupLike.Like does, but the
             * flow starts at ReactionRequest.Like.
             */
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return ReactionRequest.Like(this, me, ApproachContainer.from(partner).withFreeLike(isFreeLike))
            }
        }

        data class Nope(
            override val actionSource: ActionSource,
            override val searchGroupingSectionId: String? = null
        ) : NopeAction() {
            /**
             * Identical in request shape to PickupLike.LegacyPickupNope; only the action type
             * passed as the first argument differs.
             */
            override fun buildRequest(me: Me, partner: Partner.DetailPartner): ApproachAction {
                return ReactionRequest.Nope(this, me, ApproachContainer.from(partner))
            }
        }
    }
}
