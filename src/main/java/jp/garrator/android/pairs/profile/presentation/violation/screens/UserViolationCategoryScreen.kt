/*
 * Renders a violation-report screen as one scrolling list: a summary cell for the reported
 * partner, five fixed header items, then one tappable row per category in the state's master. The
 * caller decides what a category choice does, because each row passes only a CategoryId to
 * onClick. All rows inherit the theme's content color.
 */
package jp.garrator.android.pairs.profile.presentation.violation.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import jp.garrator.android.pairs.profile.presentation.violation.UserViolationViewModel

import unnamed.AppTheme
import unnamed.CategoryItem
import unnamed.DpUnits
import unnamed.PartnerViolationCell
import unnamed.UserViolationCategoryMaster
import unnamed.UserViolationCategorySingletons
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.plus

@Composable
fun UserViolationCategoryScreen(
    state: UserViolationViewModel.ViewState.ContentState.Category,
    onClick: (UserViolationCategoryMaster.CategoryId) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Window insets as padding, added to the list's own content padding
    val padding = WindowInsets.navigationBars.asPaddingValues()
    // The partner is read once; its image, gender, age, nickname and residence feed the first cell
    // only.
    val partner = state.partner
    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.content) {
        // Inset padding is added to 8 units on top and 24 at the bottom, so a bottom inset of 16
        // gives 40 units below the last row.
        LazyColumn(
            modifier = modifier.f(),
            contentPadding = PaddingValues(
                top = DpUnits.fromInt(8),
                bottom = DpUnits.fromInt(24)
            ).plus(padding),
        ) {
            // The partner cell sits first and gets 24 units of horizontal padding itself, since
            // the list adds none at its sides.
            item {
                PartnerViolationCell(
                    mainImageUri = partner.committedOptionWithoutBlurOrMainImage.url,
                    gender = partner.gender,
                    age = partner.age,
                    nickname = partner.nickname,
                    residenceState = partner.profile.residenceState,
                    modifier = Modifier.padding(horizontal = DpUnits.fromInt(24))
                )
            }
            // Static header content between the partner cell and the category list
            item(content = UserViolationCategorySingletons.getLambda1())
            item(content = UserViolationCategorySingletons.getLambda2())
            item(content = UserViolationCategorySingletons.getLambda3())
            item(content = UserViolationCategorySingletons.getLambda4())
            item(content = UserViolationCategorySingletons.getLambda5())
            // No key is given, so rows are identified by position, and each click passes the row's
            // categoryId.
            items(state.master.categories) { category ->
                CategoryItem(
                    text = category.categoryText,
                    onClick = { onClick(category.categoryId) },
                )
            }
        }
    }
}
