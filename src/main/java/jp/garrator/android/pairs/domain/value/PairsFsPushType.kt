/*
 * Lists push kinds by numeric id; ids run 1 to 4, 11 to 18, 30 to 33 and 35, with UNDEFINED at 0,
 * so a constant's ordinal never equals its id.
 */
package jp.garrator.android.pairs.domain.value

/**
 * Pairs依存の PushType
 *
 * @param [id] idを元にPushの種類を決定
 */
enum class PairsFsPushType(val id: Int) {
    LIKE_FROM_PARTNER(1),
    MATCHING(2),
    RECEIVED_MESSAGE(3),
    PUBLISH_FACEBOOK(4),
    NG_PROFILE(11),
    OK_PROFILE(12),
    NG_SUB_PICTURE(13),
    OK_SUB_PICTURE(14),
    NG_AGE_PROOF(15),
    OK_AGE_PROOF(16),
    NG_QUESTION(17),
    NG_MESSAGE(18),
    COMMUNITY_NOTIFICATIONS(30),
    TOPIC_EXAMINATION_APPROVAL(31),
    TOPIC_EXAMINATION_DENIAL(32),
    GROUP_TALK(33),
    SHOT_DATE_CHECK_IN_AVAILABLE(35),
    UNDEFINED(0)
}
