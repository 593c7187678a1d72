/*
 * Keeps prompt themes in memory in one state flow of maps keyed by theme id, so synchronous
 * lookups and flow observers always read the same map. Every write goes through mergeTheme, which
 * swaps in a new map where the entry for one id is replaced but answer counts and partner icons
 * already known are kept. addTheme only builds a response from loose fields and hands it to
 * mergeTheme. Observers get the full list or one id's theme, recomputed on each map change.
 */
package jp.garrator.android.pairs.prompt.data.memory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.PromptThemeResponse

class PromptThemeMemoryDataSource {
    /**
     * The map is never mutated in place; each write publishes a new map, so readers never see a
     * half-applied update.
     */
    private val themesById = MutableStateFlow<Map<Long, PromptThemeResponse>>(emptyMap())

    fun getTheme(themeId: Long): PromptThemeResponse? {
        return themesById.value[themeId]
    }

    fun observeThemes(): Flow<List<PromptThemeResponse>> {
        return themesById.map { it.values.toList() }
    }

    fun observeTheme(themeId: Long): Flow<PromptThemeResponse?> {
        // Emits again whenever any theme changes, even if this id's value stayed the same; null
        // while the id is unknown.
        return themesById.map { it[themeId] }
    }

    fun addTheme(
        themeId: Long,
        themeTitle: String,
        themeImageUri: String,
        themeDuoToneImageUri: String,
        themeAnswerRemindText: String,
        backgroundImageUri: String,
        feelingType: String,
        isSeasonal: Boolean,
        answerCountMale: Long?,
        answerCountFemale: Long?,
        partnerIconImageUriList: List<String>,
    ): Result<Unit> = runCatching {
        // getOrThrow rethrows a merge failure so the outer runCatching returns that same failure.
        mergeTheme(
            PromptThemeResponse(
                themeId = themeId,
                themeTitle = themeTitle,
                feelingType = feelingType,
                isSeasonal = isSeasonal,
                answerCountMale = answerCountMale,
                answerCountFemale = answerCountFemale,
                backgroundImageUri = backgroundImageUri,
                partnerIconImageUris = partnerIconImageUriList,
                themeAnswerRemindText = themeAnswerRemindText,
                themeImageUri = themeImageUri,
                themeDuoToneImageUri = themeDuoToneImageUri,
            ),
        ).getOrThrow()
    }

    fun mergeTheme(response: PromptThemeResponse): Result<Unit> = runCatching {
        // update may run the lambda more than once under concurrent writes, so it must only
        // compute the new map.
        themesById.update { current ->
            val currentTheme = current[response.themeId]
            // Keep previously known values when the new response lacks them
            val merged = response.copy(
                answerCountMale = response.answerCountMale ?: currentTheme?.answerCountMale,
                answerCountFemale = response.answerCountFemale ?: currentTheme?.answerCountFemale,
                partnerIconImageUris = response.partnerIconImageUris
                    .takeIf { it.isNotEmpty() }
                    ?: currentTheme?.partnerIconImageUris
                    ?: response.partnerIconImageUris,
            )
            current + (response.themeId to merged)
        }
        Unit
    }
}
