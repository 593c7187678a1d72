package unnamed

/**
 * キュレーションセクションの UI Model
 */
internal data class SearchGroupingCuratedSection(
    override val type: String,
    override val blockId: String,
    override val partners: ImmutableList<SearchGroupingPartner>,
    val banner: SearchGroupingBanner?,
    override val remainingFreeLikeCount: Int?,
    override val title: String,
    val hintButtonDeepLink: String,
    override val backgroundColor: String,
    override val nextCursor: String?,
) : ItemUiModel
