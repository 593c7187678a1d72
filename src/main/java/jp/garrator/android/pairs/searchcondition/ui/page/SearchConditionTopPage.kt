/*
 * The search condition sheet's top page (SearchConditionScreen shows it for SearchTerm.Top): the reset
 * button, the presets' carousel (the last-time and saved conditions, each saved one with its rename and delete
 * menu), then the form's options in one lazy list under the section headers of
 * SearchConditionTopPageLambdas (the distance's switch and slider, the range options as sliders, the on/off
 * options as switches, the single choices (last login, sort) as buttons, the choice options as rows whose chosen
 * entries can be changed in place or on their own page, the pet, region and free word options as rows that open
 * their page), and at the end the submit and save buttons. It keeps no state of its own: each change
 * leaves through onItemUpdate, each page to open through onPageOpen, and the list's scroll position
 * is the caller's listState. While the form is loading (or not yet built) a progress indicator
 * stands in for the list.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import jp.garrator.android.pairs.searchcondition.ui.SuggestedCondition
import jp.garrator.android.pairs.searchcondition.ui.component.SearchConditionPresets
import unnamed.AppTheme
import unnamed.PrimaryButton
import unnamed.SearchConditionDistance
import unnamed.SearchConditionFreeWordComponent
import unnamed.SearchConditionPetComponent
import unnamed.SearchConditionRangeSlider
import unnamed.SearchConditionSingleComponent
import unnamed.SearchConditionSelectionComponent
import unnamed.SearchConditionSwitchComponent
import unnamed.SearchConditionTopPageLambdas
import unnamed.SecondaryButton
import unnamed.asString

@Composable
internal fun SearchConditionTopPage(
    searchOptions: SearchConditionItems?,
    suggestedCondition: SuggestedCondition?,
    gender: Gender?,
    isLoading: Boolean,
    showPremiumOptionButton: Boolean,
    showLadiesOptionButton: Boolean,
    showCommitMembershipButton: Boolean,
    showIdentityVerificationButton: Boolean,
    showFemaleMonetizationSection: Boolean,
    listState: LazyListState,
    onResetClick: () -> Unit,
    onSaveClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onItemUpdate: (SearchOption2) -> Unit,
    onPageOpen: (SearchOption2) -> Unit,
    onPremiumOrLadiesClick: () -> Unit,
    onCommitMembershipClick: () -> Unit,
    onIdentityVerificationClick: () -> Unit,
    onClickPresetItemUpdateName: (SuggestedCondition.ConditionSource.Saved) -> Unit,
    onClickPresetItemDelete: (SuggestedCondition.ConditionSource.Saved) -> Unit,
    onClickPresetItemLastTime: () -> Unit,
    onClickPresetItemSave: (SuggestedCondition.ConditionSource.Saved) -> Unit,
    modifier: Modifier = Modifier,
) {
    val items = searchOptions
    if (items == null || isLoading) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    LazyColumn(modifier = modifier.fillMaxSize(), state = listState) {
        item {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onResetClick, content = SearchConditionTopPageLambdas.headerTextButtonLambda)
            }
        }
        suggestedCondition?.let { presets ->
            item {
                SearchConditionPresets(
                    presets = presets,
                    onClickEditMenu = onClickPresetItemUpdateName,
                    onClickDeleteMenu = onClickPresetItemDelete,
                    onClickLastTimeCondition = onClickPresetItemLastTime,
                    onClickSavedCondition = onClickPresetItemSave,
                )
            }
        }
        item(content = SearchConditionTopPageLambdas.firstSectionItemLambda)
        items.distance?.let { distance -> item { SearchConditionDistance(distance, onItemUpdate) } }
        item { SearchConditionRegionRow(items.residence, onPageOpen) }
        item { SearchConditionRangeSlider(items.age, onItemUpdate) }
        item { SearchConditionRangeSlider(items.height, onItemUpdate) }
        item { SearchConditionSelectionComponent(option = items.bodyBuild, onSelect = onPageOpen, onChange = onItemUpdate) }
        item(content = SearchConditionTopPageLambdas.secondSectionItemLambda)
        item { SearchConditionSelectionComponent(option = items.job, onSelect = onPageOpen, onChange = onItemUpdate) }
        item { SearchConditionRangeSlider(items.annualIncome, onItemUpdate) }
        item { SearchConditionSelectionComponent(option = items.education, onSelect = onPageOpen, onChange = onItemUpdate) }
        item { SearchConditionSelectionComponent(option = items.holiday, onSelect = onPageOpen, onChange = onItemUpdate) }
        items.home?.let { home -> item { SearchConditionRegionRow(home, onPageOpen) } }
        item(content = SearchConditionTopPageLambdas.fourthSectionItemLambda)
        listOf(
            items.lodger, items.pet, items.language, items.smoking, items.drinking, items.religion,
            items.maritalStatus, items.child, items.sixteenPersonalityType, items.personality, items.sociability,
            items.whenMarry, items.housework, items.wantChild, items.howToMeet, items.costOfDate,
        ).filterNotNull().forEach { option ->
            item {
                if (option is SearchOption2.MultiSelectOption.Pet) SearchConditionPetComponent(option, onPageOpen)
                else SearchConditionSelectionComponent(option = option, onSelect = onPageOpen, onChange = onItemUpdate)
            }
        }
        item(content = SearchConditionTopPageLambdas.fifthSectionItemLambda)
        item { SearchConditionRangeSlider(items.gotLike, onItemUpdate) }
        listOfNotNull(
            items.introductionStatus, items.subPhotoStatus, items.newUserStatus, items.growingRapidlyStatus,
            items.responsiveStatus, items.realMindMatchStatus, items.commitMembershipStatus, items.identityVerificationStatus,
        ).forEach { option -> item { SearchConditionSwitchComponent(option, onItemUpdate) } }
        item { SearchConditionSingleComponent(items.lastLogin, onItemUpdate) }
        item { SearchConditionSingleComponent(items.sort, onItemUpdate) }
        item { SearchConditionFreeWordComponent(items.freeWord, onPageOpen) }
        item {
            drawSearchConditionBottomSection(primaryButtonOnClick = onSubmitClick, secondaryButtonOnClick = onSaveClick)
        }
    }
}

/** One row that opens a region option's own page: its title, then the regions set. */
@Composable
private fun SearchConditionRegionRow(option: SearchOption2.RegionOption, onPageOpen: (SearchOption2) -> Unit) {
    val summary = option.toTextResource(LocalContext.current.resources).asString()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button) { onPageOpen(option) }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = stringResource(option.labelRes), style = AppTheme.typography.body)
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = summary, modifier = Modifier.weight(1f), style = AppTheme.typography.body)
    }
}

/** A section's title over the list, in [color] on a band of [enabledColor]. */
@Composable
internal fun drawSearchConditionSectionHeader(
    titleResId: Int,
    color: Color = Color.Unspecified,
    enabledColor: Color = Color.Transparent,
) {
    Text(
        text = stringResource(titleResId),
        modifier = Modifier
            .fillMaxWidth()
            .background(enabledColor)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        color = color,
        style = AppTheme.typography.heading,
    )
}

/** The list's last row: the primary button (submit) over the secondary one (save as a preset). */
@Composable
internal fun drawSearchConditionBottomSection(
    primaryButtonOnClick: () -> Unit,
    secondaryButtonOnClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PrimaryButton(onClick = primaryButtonOnClick, modifier = Modifier.fillMaxWidth(), content = SearchConditionTopPageLambdas.primaryButtonLambda)
        Spacer(modifier = Modifier.height(8.dp))
        SecondaryButton(onClick = secondaryButtonOnClick, modifier = Modifier.fillMaxWidth(), content = SearchConditionTopPageLambdas.bottomSecondaryButtonLambda)
    }
}
