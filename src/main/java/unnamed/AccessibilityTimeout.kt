/*
 * Adjusts a display timeout for accessibility by turning the kinds of content shown into
 * AccessibilityManager flags. On Android Q and later, the system's recommended timeout for those
 * flags is used. On earlier versions, the timeout is kept unless the content is interactive and
 * touch exploration is on, in which case Long.MAX_VALUE is returned.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

/**
 * [F1] の実装。
 * 表示内容はビットフラグで [AccessibilityManager] に渡す。
 * | bit | 意味 |
 * | --- | --- |
 * | 001 | アイコンを含む |
 * | 010 | テキストを含む |
 * | 100 | 操作可能な要素を含む |
 */
class AccessibilityTimeout(context: Context) : F1 {
    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /**
     * @param hasInteractive 操作可能な要素を含むか。
     */
    override fun adjustTimeout(
        timeoutMillis: Long,
        hasIcon: Boolean,
        hasText: Boolean,
        hasInteractive: Boolean,
    ): Long {
        // The platform call takes an Int, so values at or above Int.MAX_VALUE are returned
        // unchanged rather than truncated by toInt.
        if (timeoutMillis >= Int.MAX_VALUE) return timeoutMillis

        val safeTimeoutMillis = timeoutMillis.toInt() // 巨大な値は除外済みなので安全

        var flags = 0
        if (hasIcon) flags = flags or AccessibilityManager.FLAG_CONTENT_ICONS
        if (hasText) flags = flags or AccessibilityManager.FLAG_CONTENT_TEXT
        if (hasInteractive) flags = flags or AccessibilityManager.FLAG_CONTENT_CONTROLS

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val recommendedTimeoutMillis = AccessibilityTimeoutHelper.recommendedTimeoutMillis(
                accessibilityManager = accessibilityManager,
                originalTimeoutMillis = safeTimeoutMillis,
                flags = flags,
            )
            // An Int.MAX_VALUE recommendation is widened to Long.MAX_VALUE to match the value
            // returned on older versions.
            if (recommendedTimeoutMillis == Int.MAX_VALUE) return Long.MAX_VALUE
            return recommendedTimeoutMillis.toLong()
        }

        // タッチ探索が有効で操作可能な要素を含む場合は自動で閉じないようにする
        if (!hasInteractive ||
            !accessibilityManager.isTouchExplorationEnabled
        ) return timeoutMillis

        return Long.MAX_VALUE
    }

    private companion object
}
