/*
 * Lists the partner list screen variants; entry ordinals follow declaration order, so inserting an
 * entry shifts every later ordinal.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

/**
 * 相手一覧画面のパターン
 */
enum class PartnerScreenType {
    // いいね・お気に入り
    LikeFavoriteScreen,
    LikeFromMeScreen,
    // 写真リクエスト
    PhotoRequestScreen,
    // スキップリスト
    SkippedScreen,
    // スキップリストのレコメンド
    SkippedRecommendScreen,
    BoostVisitor,
    // メッセージやりとり済みの相手
    MessagingPartners,
}
