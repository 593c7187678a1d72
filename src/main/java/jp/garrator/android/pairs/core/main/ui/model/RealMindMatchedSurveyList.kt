/*
 * Parcelable list of surveys, each a question with its answer strings, passable through Bundles or
 * Intents.
 */
package jp.garrator.android.pairs.core.main.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RealMindMatchedSurveyList(val surveys: List<Survey>) : Parcelable {

    @Parcelize
    data class Survey(
        val question: String,
        val answers: List<String>
    ) : Parcelable
}
