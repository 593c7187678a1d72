/*
 * Holds the attributes of an event as a kotlinx.serialization data class, in which only the screen
 * name is required and every other field is optional.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.UserSearchConditionRequest

/**
 * Every property except screen defaults to null, so a caller sets only the fields that apply.
 * featureOrder, searchCondition, visitDate and onAppear are encoded under snake_case keys, and the
 * rest keep their property names. Whether null defaults are written out depends on the format's
 * settings.
 */
@Serializable
data class EventAttributes(
    val screen: String,
    val partner: EventAttributePartner? = null,
    val code: String? = null,
    val community: EventAttributeCommunity? = null,
    val sticker: EventAttributeSticker? = null,
    val kind: String? = null,
    val component: String? = null,
    val content: String? = null,
    val banner: EventAttributeBanner? = null,
    @SerialName("feature_order")
    val featureOrder: Int? = null,
    @SerialName("search_condition")
    val searchCondition: UserSearchConditionRequest? = null,
    @SerialName("visit_date")
    val visitDate: String? = null,
    val index: Int? = null,
    val params: List<EventParam>? = null,
    val title: String? = null,
    @SerialName("on_appear")
    val onAppear: String? = null,
    val region: Region? = null,
    val popup: EventAttributePopup? = null,
    val reward: EventAttributeReward? = null
)
