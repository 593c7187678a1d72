/*
 * Bundles the fields of one push notification into an immutable value; since it implements
 * Serializable, the PairsFsPushType and OtherPushTarget properties must also be serializable for
 * serialization to succeed.
 */
package jp.garrator.android.pairs.infra.notification.payload

import java.io.Serializable
import jp.garrator.android.pairs.domain.value.OtherPushTarget
import jp.garrator.android.pairs.domain.value.PairsFsPushType

data class NotificationPayload(
    val title: String?,
    val message: String?,
    val badge: Int,
    val pairsFsPush: PairsFsPushType,
    val otherPushTarget: OtherPushTarget,
    val imageUrl: String?,
    val url: String?,
    val urlPath: String?,
    val userRandId: String?,
    val id: String?,
    val version: String?,
    val iacPushCampaignId: String?,
    val iacPushReservationId: String?,
    val tapDeepLinks: List<String>?,
) : Serializable
