/*
 * Converts a PromptThemeInfo into a resource the screen can display. The companion from function
 * copies the text fields, wraps the image URIs in ResizedImageUrl, recomputes the total answer
 * count and maps the domain feeling type onto its UI counterpart.
 */
package unnamed

import jp.garrator.android.pairs.prompt.domain.model.PromptFeelingType
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource

data class PromptThemeResource(
    val themeId: Long,
    val title: String,
    val imageUri: String,
    val duoToneImageUri: String,
    val answerRemindText: String,
    val feelingType: PromptFeelingTypeResource?,
    val isSeasonal: Boolean,
    val answerCountTotal: Long?,
    val answerCountMale: Long?,
    val answerCountFemale: Long?,
    val partnerIconImageUris: ImmutableList2<ResizedImageUrl>,
    val backgroundImageUri: ResizedImageUrl
) {
    companion object {
        fun from(info: PromptThemeInfo): PromptThemeResource {
            val themeId = info.themeId
            val title = info.title
            val background = ResizedImageUrl(info.backgroundImageUri)
            val image = info.imageUri
            val duo = info.duoToneImageUri
            val remind = info.answerRemindText
            val seasonal = info.isSeasonal
            val m = info.answerCountMale
            val f = info.answerCountFemale
            // The total is computed from the two gender counts rather than read from the source,
            // and a missing count counts as zero; for example, 3 female and null male gives 3.
            val total = (info.answerCountFemale ?: 0L) + (info.answerCountMale ?: 0L)
            // A sum of zero or less becomes null, so a theme with no answers reports no total
            // instead of 0, while the per-gender counts are passed on as given and may still be
            // null.
            val totalOrNull = if (total <= 0L) null else total

            // Each partner icon URI is wrapped in ResizedImageUrl and added to an immutable list,
            // keeping the source order.
            val listBuilder = CollectionUtils.emptyList<ResizedImageUrl>().builder()
            info.partnerIconImageUris.forEach { uri ->
                listBuilder.add(ResizedImageUrl(uri))
            }
            val icons = listBuilder.build()

            val feeling = when (info.feelingType) {
                PromptFeelingType.Thoughts -> PromptFeelingTypeResource.Thoughts
                PromptFeelingType.Actions -> PromptFeelingTypeResource.Actions
                PromptFeelingType.Altruism -> PromptFeelingTypeResource.Altruism
                PromptFeelingType.Generosity -> PromptFeelingTypeResource.Generosity
                // None maps to null, so feelingType is null exactly when the theme has no feeling
                // category.
                PromptFeelingType.None -> null
            }

            // The arguments are positional and follow the constructor order, so a change to that
            // order could silently swap values of the same type, such as the three image URI
            // strings.
            return PromptThemeResource(
                themeId,
                title,
                image,
                duo,
                remind,
                feeling,
                seasonal,
                totalOrNull,
                m,
                f,
                icons,
                background
            )
        }
    }
}
