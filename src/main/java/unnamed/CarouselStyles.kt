/*
 * Ids of the views and navigation actions that the code reads under these names: each field is the id of the same name.
 */
package unnamed

/**
 * Every member is a const val, so each R.id value it copies must be a compile-time constant; the
 * members can then serve as when branches and annotation arguments.
 */
object CarouselStyles {
    /**
     * The first five members are navigation action ids; each name matches its resource name letter
     * for letter, snake_case ones included, so renaming a resource means renaming its member.
     */
    const val action_group_talk_search_setting_to_search_result = R.id.action_group_talk_search_setting_to_search_result
    const val action_host_evaluation_to_approach = R.id.action_host_evaluation_to_approach
    const val actionRoomDetailToEditRoomStartAt = R.id.actionRoomDetailToEditRoomStartAt
    const val actionToEntranceRestriction = R.id.actionToEntranceRestriction
    const val actionToGroupTalkRoomDetail = R.id.actionToGroupTalkRoomDetail
    /**
     * The remaining ids follow in alphabetical order; one id can name views in several layouts, so
     * a member does not fix which screen it belongs to.
     */
    const val appBarLayout = R.id.appBarLayout
    const val avatarImage = R.id.avatarImage
    const val bottomLayout = R.id.bottomLayout
    const val cancelButton = R.id.cancelButton
    const val categorizedRoomList = R.id.categorizedRoomList
    const val closeImage = R.id.closeImage
    const val composeBanner = R.id.composeBanner
    const val composeFooter = R.id.composeFooter
    const val composeHeader = R.id.composeHeader
    const val confirmButton = R.id.confirmButton
    const val containerLayout = R.id.containerLayout
    const val contentLayout = R.id.contentLayout
    const val countText = R.id.countText
    const val emptyGroup = R.id.emptyGroup
    const val errorGroup = R.id.errorGroup
    const val finishButton = R.id.finishButton
    const val groupTalkLayout = R.id.groupTalkLayout
    const val hintText = R.id.hintText
    const val iconImage = R.id.iconImage
    const val includedLayout = R.id.includedLayout
    const val joinButton = R.id.joinButton
    const val loadingGroup = R.id.loadingGroup
    const val menuSubmit = R.id.menuSubmit
    const val nameText = R.id.nameText
    const val primaryButton = R.id.primaryButton
    const val retryButton = R.id.retryButton
    const val secondaryButton = R.id.secondaryButton
    const val sendButton = R.id.sendButton
    const val stateGroup = R.id.stateGroup
    const val subtitleText = R.id.subtitleText
    const val titleText = R.id.titleText
    const val toolbar = R.id.toolbar
    const val waitingUserList = R.id.waitingUserList
}
