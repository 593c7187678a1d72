/*
 * Lists the ways a group call can end, as plain cases with no data.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

/**
 * グループ通話の終了理由
 */
enum class GroupTalkTerminationReason {
    Leave,
    Destroy,
    TimeLimit,
    Ban,
    Error
}
