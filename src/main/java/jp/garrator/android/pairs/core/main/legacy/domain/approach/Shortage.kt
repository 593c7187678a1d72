/*
 * Two enum values that tell a shortage of likes apart from a shortage of points.
 */
package jp.garrator.android.pairs.core.main.legacy.domain.approach

enum class Shortage {
    LIKE,
    POINT,
}
