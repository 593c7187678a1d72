/*
 * Closed set of reward subtype details; only ProfileMission carries data.
 */
package jp.garrator.android.pairs.core.main.popup.value

/**
 * Sealed, so a when over it needs no else branch.
 */
sealed interface SubtypeInfo: java.io.Serializable {
    data object Unknown: SubtypeInfo
    data object Empty: SubtypeInfo
    data class ProfileMission(
        val subtitle: String,
    ): SubtypeInfo
}
