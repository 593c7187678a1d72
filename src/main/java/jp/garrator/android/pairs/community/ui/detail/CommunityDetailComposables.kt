/*
 * Holds ready-made composable lambdas for the community detail screen. A few are fixed pieces: an
 * empty slot, an error icon, a label text and a button label, each read from string and drawable
 * resources when composed. The rest render samples by calling the screen's show* composables with
 * hard-coded data. The four full-screen samples pass a CommunityDetailUiState that differs only in
 * the joined, submitting, host, loading, retryable, participant-count, participant and
 * secretPassword fields, and every callback is a no-op. The later values come in pairs: a bare
 * lambda that calls one show* composable, and a surface* lambda that passes that same lambda to a
 * material3 Surface as its content. Each value is a property of a singleton object, so its lambda
 * is created once and reused, and resources and layout are resolved only when it runs inside a
 * composition.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.value.LastLoginState
import kotlinx.collections.immutable.persistentListOf
import unnamed.PartnerGridState
import unnamed.ResizedImageUrl

/**
 * コミュニティ詳細画面のComposableコンテンツ定数
 */
internal object CommunityDetailComposables {

    /**
     * 空のコンテンツ
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * アイコンコンテンツ
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = com.yubisaki.core.R.drawable.ys_core_i_paper_error),
            contentDescription = stringResource(id = R.string.community_detail_hopping_error),
        )
    }

    /**
     * テキストコンテンツ
     */
    val textContent: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.community_detail_hopping_label),
        )
    }

    /**
     * プライマリボタンのテキストコンテンツ
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.community_detail_hopping_button),
        )
    }

    /**
     * コミュニティ詳細画面のプレビュー用コンテンツ（参加済み・送信中）
     */
    val userCardSampleContent: @Composable () -> Unit = {
        showCommunityDetailScreen(
            state = CommunityDetailUiState(
                isCurrentUserJoined = true,
                isSubmitting = true,
                isHost = true,
                isExternalHost = true,
                isCommunityFull = false,
                communityName = "一緒にお花見行く人見つけたい",
                categoryName = "趣味",
                thumbnailImageUrl = "https://picsum.photos/seed/1/600",
                gender = Gender.Male,
                remainPartnerCount = 1280,
                participantsCount = 0,
                participants = persistentListOf(),
                hoppingSummaries = persistentListOf(
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_0",
                        authorId = "partner_id_0",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_1",
                        authorId = "partner_id_1",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                ),
                secretPassword = "0",
                isLoading = false,
                isRetryable = true,
            ),
            onPartnerClick = {},
            onChangeTabClick = {},
            onSimulateCommunityClick = {},
            onShowChangeBottomToppingDialog = { _, _ -> },
            onDismissBottomToppingDialog = { _, _ -> },
            onUpdateBottomToppingPartner = {},
            onResetBottomToppingPartner = {},
            onAddToppingClick = {},
            onOpenChatTabClick = {},
            onShowEditApplication = {},
            onCreateClick = {},
            onOnlyHostShowEasyApply = {},
            onRetry = {},
        )
    }

    /**
     * コミュニティ詳細画面のプレビュー用コンテンツ（未参加）
     */
    val userCardNoAvatarContent: @Composable () -> Unit = {
        showCommunityDetailScreen(
            state = CommunityDetailUiState(
                isCurrentUserJoined = false,
                isSubmitting = false,
                isHost = true,
                isExternalHost = true,
                isCommunityFull = false,
                communityName = "一緒にお花見行く人見つけたい",
                categoryName = "趣味",
                thumbnailImageUrl = "https://picsum.photos/seed/1/600",
                gender = Gender.Male,
                remainPartnerCount = 1280,
                participantsCount = 0,
                participants = persistentListOf(),
                hoppingSummaries = persistentListOf(
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_0",
                        authorId = "partner_id_0",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_1",
                        authorId = "partner_id_1",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                ),
                secretPassword = "0",
                isLoading = false,
                isRetryable = true,
            ),
            onPartnerClick = {},
            onChangeTabClick = {},
            onSimulateCommunityClick = {},
            onShowChangeBottomToppingDialog = { _, _ -> },
            onDismissBottomToppingDialog = { _, _ -> },
            onUpdateBottomToppingPartner = {},
            onResetBottomToppingPartner = {},
            onAddToppingClick = {},
            onOpenChatTabClick = {},
            onShowEditApplication = {},
            onCreateClick = {},
            onOnlyHostShowEasyApply = {},
            onRetry = {},
        )
    }

    /**
     * コミュニティ詳細画面のプレビュー用コンテンツ（参加者なし・ホスト以外）
     */
    val userCardEmptyContent: @Composable () -> Unit = {
        showCommunityDetailScreen(
            state = CommunityDetailUiState(
                isCurrentUserJoined = false,
                isSubmitting = false,
                isHost = false,
                isExternalHost = true,
                isCommunityFull = false,
                communityName = "一緒にお花見行く人見つけたい",
                categoryName = "趣味",
                thumbnailImageUrl = "https://picsum.photos/seed/1/600",
                gender = Gender.Male,
                remainPartnerCount = 1280,
                participantsCount = 690,
                participants = persistentListOf(),
                hoppingSummaries = persistentListOf(
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_0",
                        authorId = "partner_id_0",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_1",
                        authorId = "partner_id_1",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                ),
                secretPassword = "0",
                isLoading = true,
                isRetryable = false,
            ),
            onPartnerClick = {},
            onChangeTabClick = {},
            onSimulateCommunityClick = {},
            onShowChangeBottomToppingDialog = { _, _ -> },
            onDismissBottomToppingDialog = { _, _ -> },
            onUpdateBottomToppingPartner = {},
            onResetBottomToppingPartner = {},
            onAddToppingClick = {},
            onOpenChatTabClick = {},
            onShowEditApplication = {},
            onCreateClick = {},
            onOnlyHostShowEasyApply = {},
            onRetry = {},
        )
    }

    /**
     * コミュニティ詳細画面のプレビュー用コンテンツ（参加者1名）
     */
    val userCardAloneContent: @Composable () -> Unit = {
        showCommunityDetailScreen(
            state = CommunityDetailUiState(
                isCurrentUserJoined = false,
                isSubmitting = false,
                isHost = true,
                isExternalHost = true,
                isCommunityFull = false,
                communityName = "一緒にお花見行く人見つけたい",
                categoryName = "趣味",
                thumbnailImageUrl = "https://picsum.photos/seed/1/600",
                gender = Gender.Male,
                remainPartnerCount = 1280,
                participantsCount = 690,
                participants = persistentListOf(
                    PartnerGridState(
                        CoreUserType.ID("0"),
                        ResizedImageUrl(url = "https://picsum.photos/seed/3/600"),
                        20,
                        "東京都",
                        persistentListOf(),
                        0,
                        true,
                        true,
                        true,
                        LastLoginState.entries[0 % LastLoginState.entries.size],
                        0,
                    ),
                ),
                hoppingSummaries = persistentListOf(
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_0",
                        authorId = "partner_id_0",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                    CommunityDetailUiState.HoppingSummary(
                        id = "item_id_1",
                        authorId = "partner_id_1",
                        authorIcon = ResizedImageUrl(url = ""),
                        authorName = "",
                        attachment = ResizedImageUrl(url = ""),
                    ),
                ),
                secretPassword = "690",
                isLoading = false,
                isRetryable = false,
            ),
            onPartnerClick = {},
            onChangeTabClick = {},
            onSimulateCommunityClick = {},
            onShowChangeBottomToppingDialog = { _, _ -> },
            onDismissBottomToppingDialog = { _, _ -> },
            onUpdateBottomToppingPartner = {},
            onResetBottomToppingPartner = {},
            onAddToppingClick = {},
            onOpenChatTabClick = {},
            onShowEditApplication = {},
            onCreateClick = {},
            onOnlyHostShowEasyApply = {},
            onRetry = {},
        )
    }

    /**
     * Calls showIconWithShadow with no arguments, so the result depends only on that composable's
     * defaults. surfaceNavContent reuses this exact lambda, so any change here also shows up
     * there.
     */
    val sectionPlaceholderContent: @Composable () -> Unit = {
        showIconWithShadow()
    }

    /**
     * Wraps sectionPlaceholderContent in a material3 Surface. Surface paints its default colour
     * from the theme's colour scheme and sets a matching content colour, so the icon is drawn
     * against a themed background instead of the bare one.
     */
    val surfaceNavContent: @Composable () -> Unit = {
        Surface(content = sectionPlaceholderContent)
    }

    /**
     * Calls showParticipantsError with no arguments; the retry or error details it shows, if any,
     * come from that composable's own defaults.
     */
    val blockContent: @Composable () -> Unit = {
        showParticipantsError()
    }

    /**
     * Surface-wrapped form of blockContent. It holds a reference to that property, so both always
     * render the same participants-error composable.
     */
    val surfaceBlockContent: @Composable () -> Unit = {
        Surface(content = blockContent)
    }

    /**
     * Calls showParticipantsEmpty with no arguments. It is kept separate from the error and
     * no-search-result lambdas so that each participants state can be rendered alone.
     */
    val sectionTitleContent: @Composable () -> Unit = {
        showParticipantsEmpty()
    }

    /**
     * Surface-wrapped form of sectionTitleContent, following the same pairing as the other
     * surface* values.
     */
    val surfaceSectionTitleContent: @Composable () -> Unit = {
        Surface(content = sectionTitleContent)
    }

    /**
     * Calls showParticipantsNoSearchResult with no arguments, completing the trio of participants
     * states next to the error and empty lambdas above.
     */
    val thumbnailContent: @Composable () -> Unit = {
        showParticipantsNoSearchResult()
    }

    /**
     * Surface-wrapped form of thumbnailContent. Replacing thumbnailContent changes what this
     * Surface shows, because it holds a reference rather than a copy of the call.
     */
    val surfaceThumbnailContent: @Composable () -> Unit = {
        Surface(content = thumbnailContent)
    }

    /**
     * Calls showDetailHeader with the same community, category, thumbnail, gender and count values
     * as the full-screen samples above. isCurrentUserJoined is true and isSubmitting is false,
     * which no full-screen sample uses. participantsCount is 690 against remainPartnerCount 1280,
     * so both numbers are non-zero in the header.
     */
    val userCardContent: @Composable () -> Unit = {
        showDetailHeader(
            isCurrentUserJoined = true,
            isSubmitting = false,
            isExternalHost = true,
            communityName = "一緒にお花見行く人見つけたい",
            categoryName = "趣味",
            thumbnailImageUrl = "https://picsum.photos/seed/1/600",
            gender = Gender.Male,
            remainPartnerCount = 1280,
            participantsCount = 690,
        )
    }

    /**
     * Surface-wrapped form of userCardContent, giving the header a themed background.
     */
    val surfaceUserCardContent: @Composable () -> Unit = {
        Surface(content = userCardContent)
    }

    /**
     * Calls showParticipants with counts 1234 and 123 instead of the 1280 and 690 used elsewhere.
     * These are distinct values with different digit counts, so a swapped argument is visible in
     * the rendered text.
     */
    val buttonContent: @Composable () -> Unit = {
        showParticipants(
            gender = Gender.Male,
            remainPartnerCount = 1234,
            participantsCount = 123,
        )
    }

    /**
     * Surface-wrapped form of buttonContent.
     */
    val surfaceButtonContent: @Composable () -> Unit = {
        Surface(content = buttonContent)
    }

    /**
     * Places the category label in a Box with 8.dp padding on every side, anchored to the
     * top-start corner. With a single child, TopStart pins the label there even when the Box is
     * stretched larger than the label.
     */
    val boxTextContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The only input is the category name, the same value the full-screen samples pass as
            // categoryName.
            showCategoryLabel(
                categoryName = "趣味",
            )
        }
    }

    /**
     * Surface-wrapped form of boxTextContent. Surface takes the padded Box as a whole, so the 8.dp
     * inset lies inside the themed background.
     */
    val surfaceBoxTextContent: @Composable () -> Unit = {
        Surface(content = boxTextContent)
    }

    /**
     * Stacks both states of the join/remove button vertically so they can be compared together.
     * Each button is given fillMaxWidth, so both span the Column's full width.
     */
    val rowContent: @Composable () -> Unit = {
        Column {
            // isCurrentUserJoined false comes first, so the not-yet-joined state is on top.
            showJoinRemoveButton(
                isCurrentUserJoined = false,
                modifier = Modifier.fillMaxWidth(),
            )

            // A fixed 16.dp vertical gap; without it the two full-width buttons would touch.
            Spacer(Modifier.height(16.dp))

            // Same call with isCurrentUserJoined true, so only that flag differs from the button
            // above.
            showJoinRemoveButton(
                isCurrentUserJoined = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    /**
     * Surface-wrapped form of rowContent, which holds both button states.
     */
    val surfaceRowContent: @Composable () -> Unit = {
        Surface(content = rowContent)
    }

    /**
     * Uses a Row so that the RowScope weight modifier is available to the summary below.
     */
    val columnContent: @Composable () -> Unit = {
        Row {
            // Both thumbnails are built as separate ResizedImageUrl instances with an empty url,
            // so no image address is supplied to either side.
            val thumbnailImageUrl = ResizedImageUrl(
                url = "",
            )
            // A second instance is passed as the right-hand image, which keeps the left and right
            // parameters independent at the call site.
            val thumbnailImageUrl2 = ResizedImageUrl(
                url = "",
            )
            // weight(1f) on the only child of the Row gives it all of the Row's width. aspectRatio
            // then sets the height from that width: for a 100.dp width, 100 / 0.7072136 gives
            // about 141.4.dp, so the item is taller than it is wide.
            showHoppingSummary(
                onItemClick = {},
                leftThumbnailImageUrl = thumbnailImageUrl,
                rightThumbnailImageUrl = thumbnailImageUrl2,
                message = "スタバの新作は絶対に飲みます",
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(
                        ratio = 0.7072136f,
                    ),
            )
        }
    }

    /**
     * Surface-wrapped form of columnContent, the single hopping summary.
     */
    val surfaceColumnContent: @Composable () -> Unit = {
        Surface(content = columnContent)
    }

    /**
     * Builds two HoppingSummary entries with distinct ids and author ids but empty names and
     * images, and passes them to showHoppingSummaryList with 24.dp spacing and no-op callbacks.
     * The list is created inside the composable lambda without remember, so each time the lambda
     * runs it builds a new persistent list with equal content.
     */
    val bottomBarContent: @Composable () -> Unit = {
        val hoppingSummaries = persistentListOf(
            CommunityDetailUiState.HoppingSummary(
                id = "item_id_0",
                authorId = "partner_id_0",
                authorIcon = ResizedImageUrl(url = ""),
                authorName = "",
                attachment = ResizedImageUrl(url = ""),
            ),
            CommunityDetailUiState.HoppingSummary(
                id = "item_id_1",
                authorId = "partner_id_1",
                authorIcon = ResizedImageUrl(url = ""),
                authorName = "",
                attachment = ResizedImageUrl(url = ""),
            ),
        )

        showHoppingSummaryList(
            hoppingSummary = hoppingSummaries,
            spacing = 24.dp,
            onItemClick = {},
            onAddToppingClick = { },
            onCloseClick = {},
        )
    }

    /**
     * Surface-wrapped form of bottomBarContent. Because Surface receives the lambda itself, the
     * summary list is rebuilt whenever Surface composes its content.
     */
    val surfaceBottomBarContent: @Composable () -> Unit = {
        Surface(content = bottomBarContent)
    }
}
