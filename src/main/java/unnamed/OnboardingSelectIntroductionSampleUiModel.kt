/*
 * Plain value holder for one introduction sample: id, title, title color, body.
 */
package unnamed

data class OnboardingSelectIntroductionSampleUiModel(
    val id: Long,
    val title: String,
    val titleColor: String,
    val body: String,
)
