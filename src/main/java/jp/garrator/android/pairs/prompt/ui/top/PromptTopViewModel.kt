/*
 * Builds the prompt top screen state from the theme list, the current user and a locally held
 * feeling-type selection, and recomputes the content list whenever any of them emits. Selection
 * changes go through updateFeelingType. It rewrites the shared selection flow, which re-runs the
 * transform.
 */
package jp.garrator.android.pairs.prompt.ui.top

import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import jp.garrator.android.pairs.prompt.ui.top.PromptIdealState.Ideal.IdealContent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.MeRepository
import unnamed.PromptThemeResource
import unnamed.toImmutableList

class PromptTopViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    meRepository: MeRepository,
    promptRepository: PromptRepository,
) : BaseViewModel() {
    private val selectedFeelingType = MutableStateFlow<PromptFeelingTypeResource?>(null)

    /**
     * The state starts as None and keeps the upstream running for five seconds after the last
     * collector leaves.
     */
    val uiState = combineTuple(
        promptRepository.observeThemes(),
        meRepository.observeMe(),
        selectedFeelingType
    ).transform { (themes, me, selectedRs) ->
        val selectedThemes = withContext(defaultDispatcher) {
            themes.map(PromptThemeResource::from)
                .mapNotNull {
                    // A theme is kept when nothing is selected or when its feeling type equals the
                    // selection. All other themes are dropped.
                    when (selectedRs) {
                        null -> IdealContent.Theme(it)
                        it.feelingType -> IdealContent.Theme(it)
                        else -> null
                    }
                }
        }
        // With no themes at all the screen shows None, even when a selection is set.
        if (themes.isEmpty()) {
            emit(PromptIdealState.None)
            return@transform
        }

        val contents = withContext(defaultDispatcher) {
            buildList(capacity = 5 + selectedThemes.size) {
                add(IdealContent.Title)
                add(IdealContent.FeelingTypeSelector)
                addAll(selectedThemes)

                if (selectedThemes.isEmpty()) {
                    add(IdealContent.ThemeSelectedEmpty)
                }
                // Pairgram closes the list only when themes are shown unfiltered, while a filtered
                // or empty result ends with the footer. For example, three themes with no
                // selection give Title, selector, the three themes, then Pairgram.
                if (selectedThemes.isNotEmpty() && selectedRs == null) {
                    add(IdealContent.Pairgram)
                } else {
                    add(IdealContent.ThemeSelectedFooter)
                }
            }.toImmutableList()
        }
        emit(
            PromptIdealState.Ideal(
                meGender = me.gender,
                selected = selectedRs,
                contents = contents
            )
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PromptIdealState.None)

    fun selectFeelingType(feelingType: String?, retainPreviousOnNull: Boolean) {
        // A null value reaches findByRawId as an empty string.
        updateFeelingType(PromptFeelingTypeResource.findByRawId(feelingType ?: ""), retainPreviousOnNull)
    }

    fun updateFeelingType(resource: PromptFeelingTypeResource?, retainPreviousOnNull: Boolean) {
        selectedFeelingType.update {
            // A null resource keeps the previous selection when retainPreviousOnNull is true and
            // clears it otherwise.
            resource ?: if (retainPreviousOnNull) {
                it
            } else {
                resource
            }
        }
    }
}
