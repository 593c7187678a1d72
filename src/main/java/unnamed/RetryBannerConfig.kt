/*
 * Fixed settings for a retry banner: its colour, a 30-second duration, priority 1, a title from a
 * string resource and an empty subtitle.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

object RetryBannerConfig : FormFieldState() {
    override val colorRes = RetryBannerColors.retryBanner
    override val durationSeconds = 30
    override val priority = 1

    override val subtitleResource = TextResource.factory.getEmpty()
    override val titleResource = TextResource.factory.ofResourceId(StringResources2.retryBannerTitle)
}
