/*
 * Presents one registration survey as a TextResourceItem, shown with the REG_SURVEY icon and the
 * survey title.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingRegSurveyUiState(
    private val selections: Pz2<SelectionItem>,
    private val selected: Pz2<Long>?,
    val surveyId: Long,
    private val surveyTitle: String,
    val isLast: Boolean,
) :
    TextResourceItem(
        IconResources.REG_SURVEY,
        TextResource.fromString(surveyTitle)
    ) {
    /**
     * The survey can always be skipped, and it reports itself answered only if answered is set
     * elsewhere.
     */
    private val skippable = true
    private var answered = false

    override fun isSkippable(): Boolean {
        return skippable
    }

    override fun isAnswered(): Boolean {
        return answered
    }

    /**
     * Returns null when no selected ids were passed in.
     */
    override val timerFlow: Pz2<Long>?
        get() = selected

    override val itemsFlow: Pz2<SelectionItem>
        get() = selections
}
