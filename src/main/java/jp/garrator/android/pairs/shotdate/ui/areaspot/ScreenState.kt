/*
 * Holds the loading flag and the current content of the area-and-spot screen. Content is one of
 * four sealed cases tagged by a contentIndex: None and Error share 0, UpdateDateArea is 1 and
 * SelectDateSpot is 2. The two selection cases keep Compose mutable state in their bodies, so
 * composables that read those fields recompose when they are reassigned.
 */
package jp.garrator.android.pairs.shotdate.ui.areaspot

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import kotlinx.collections.immutable.persistentListOf
import unnamed.ReadOnlyList
import unnamed.SelectableItem

internal data class ScreenState(
    val loading: Boolean,
    val content: Content,
) {
    /**
     * contentIndex comes from each case's default, so separate cases can share a number, as None
     * and Error do.
     */
    internal sealed interface Content {
        val contentIndex: Int
    }

    internal data class None(
        override val contentIndex: Int = 0,
    ) : Content

    internal data class Error(
        override val contentIndex: Int = 0,
    ) : Content

    internal data class UpdateDateArea(
        override val contentIndex: Int = 1,
    ) : Content {
        /**
         * Declared in the class body, so it is left out of the data class's equals, hashCode and
         * copy; a copy starts again from an empty list.
         */
        var areaState: ReadOnlyList<SelectableItem<AreaId>> by mutableStateOf(
            value = persistentListOf(),
        )
        var loadingState: Boolean by mutableStateOf(value = false)
    }

    internal data class SelectDateSpot(
        override val contentIndex: Int = 2,
        val selectedAreaId: AreaId,
        val isVisibleBackButton: Boolean,
    ) : Content {
        /**
         * Like areaState, this sits outside the constructor, so two SelectDateSpot values with
         * equal constructor fields are equal whatever spots they hold.
         */
        var spotsState: ReadOnlyList<SelectableItem<SpotId>> by mutableStateOf(
            value = persistentListOf(),
        )
        /**
         * Starts false regardless of the constructor's isVisibleBackButton.
         */
        var backButtonVisibleState: Boolean by mutableStateOf(value = false)
    }

    override fun toString(): String = "ShotDateAreaSpotUiState(isLoading=$loading, content=$content)"
}
