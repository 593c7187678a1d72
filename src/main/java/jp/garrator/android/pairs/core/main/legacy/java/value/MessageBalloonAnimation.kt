/*
 * A three-way choice for the message balloon animation: none, start or end.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * メッセージ吹き出しのアニメーション指定
 */
enum class MessageBalloonAnimation {
    None,
    Start,
    End;
}
