/*
 * Renders a rounded panel where the user picks a country from a dropdown and then ticks that
 * country's residence states, with an Unset entry that stands for having no states selected. The
 * public screen holds two pieces of local state: the list of ticked states, seeded once from
 * values, and the chosen country, seeded from the first entry of countries. PlaceSelectList
 * filters states by the chosen country id and draws each one as a SelectionItem checkbox. Every
 * tick is reported through onCheckBoxClick before the local list changes, and the Cancel and
 * Submit buttons only forward to the caller.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionStateMasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import unnamed.AppButton
import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.CheckboxAtStartWithLabel
import unnamed.CountryItem
import unnamed.DropDownCountryMenu

/**
 * Both remember blocks have no keys, so values and countries are read only on first composition.
 * Later changes to those arguments reset neither the selection nor the chosen country.
 */
@Composable
fun GroupTalkSearchConditionStateSelectionScreen(
    title: String,
    countries: ImmutableList<MasterSelectionType>,
    states: ImmutableList<MasterSelectionType>,
    values: ImmutableList<MasterSelectionType>,
    onClickCancel: () -> Unit,
    onClickSubmit: () -> Unit,
    onCheckBoxClick: (MasterSelectionType, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This local copy drives the checkbox rendering. The caller learns of changes only through
    // onCheckBoxClick, so it must keep its own selection in step.
    val selectedState = remember {
        mutableStateListOf<MasterSelectionType>().also { it.addAll(values) }
    }

    // The dropdown starts on the first country, so countries must not be empty, because first()
    // throws on an empty list.
    var selectedMaster by remember {
        mutableStateOf(
            CountryItem(
                countries.first().master().id,
                countries.first().master().name
            )
        )
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(horizontal = 24.dp, vertical = 24.dp)
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White)
                .padding(vertical = 24.dp)
                .padding(start = 12.dp, end = 24.dp, bottom = 24.dp)
                .fillMaxSize()
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 14.dp),
                style = AppTheme.typography.title
            )

            // The options are rebuilt from countries on every recomposition as CountryItems
            // carrying each master's id and name. Picking one only reassigns selectedMaster, which
            // re-filters the list below through its id.
            DropDownCountryMenu(
                selected = selectedMaster,
                options = persistentListOf<CountryItem>().builder().also { b ->
                    countries.forEach {
                        b.add(CountryItem(it.master().id, it.master().name))
                    }
                }.build(),
                modifier = Modifier
                    .padding(top = 24.dp),
                onItemSelect = { selectedMaster = it }
            )

            Spacer(modifier = Modifier.size(8.dp))

            // The same SnapshotStateList is handed down, so the child's mutations make this screen
            // recompose. States ticked under a previously chosen country stay in the list even
            // though they are no longer shown.
            PlaceSelectList(
                countryId = selectedMaster.id,
                selectedState = selectedState,
                states = states,
                onCheckBoxClick = onCheckBoxClick
            )
        }

        // Aligned to the bottom end of the Box, the buttons overlay the lower part of the white
        // panel, which reserves room for them with its bottom padding.
        Row(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 24.dp, bottom = 8.dp)
                .align(Alignment.BottomEnd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppButton(
                onClick = onClickCancel,
                colors = AppButtonDefaults.colors,
            ) {
                Text(text = "キャンセル")
            }

            Spacer(modifier = Modifier.size(8.dp))

            AppButton(
                onClick = onClickSubmit,
                colors = AppButtonDefaults.colors,
            ) {
                Text(text = "決定")
            }
        }
    }
}

/**
 * Shows the Unset entries plus the Normal states of one country. It keeps selectedState under the
 * rule that an empty list means Unset.
 */
@Composable
private fun PlaceSelectList(
    countryId: Long,
    selectedState: SnapshotStateList<MasterSelectionType>,
    states: ImmutableList<MasterSelectionType>,
    modifier: Modifier = Modifier,
    onCheckBoxClick: (MasterSelectionType, Boolean) -> Unit,
) {
    // Unset is always listed; normal entries only for the selected country
    val filteredItems = states.filter {
        // The cast throws unless every Normal entry carries a SearchConditionStateMasterType. Such
        // an entry passes only when its countryId equals the dropdown id, so with countryId 2 a
        // state whose countryId is 1 is dropped.
        when (it.type()) {
            MasterValueType.Normal -> {
                (it.master() as SearchConditionStateMasterType).countryId == countryId
            }
            MasterValueType.Unset -> {
                true
            }
        }
    }
    LazyColumn(
        modifier = modifier.padding(start = 14.dp)
    ) {
        items(
            filteredItems,
            key = { item -> item }
        ) { item ->
            val label = item.master().name
            // This parses as (empty and Unset) or contained. With nothing selected the Unset row
            // shows ticked, and once a Normal state is added Unset shows unticked, because Unset
            // itself is never stored in the list.
            val checked = selectedState.isEmpty() && item.type() == MasterValueType.Unset || item in selectedState
            // The caller is told first, and the local list is updated afterwards. Ticking Unset
            // clears every stored state, including those of other countries, which makes Unset
            // ticked again through the empty-list rule. Ticking a Normal entry appends it.
            SelectionItem(
                onClick = { isSelected: Boolean ->
                    onCheckBoxClick(item, isSelected)

                    if (isSelected) {
                        if (item.type() == MasterValueType.Unset) {
                            selectedState.clear()
                        } else {
                            selectedState.add(item)
                        }
                    } else {
                        // Unticking removes the item. For Unset this changes nothing, since it is
                        // never stored.
                        selectedState.remove(item)
                    }
                },
                label = label,
                checked = checked
            )
        }
    }
}

/**
 * A full-width checkbox row with vertical padding. PlaceSelectList treats the Boolean given to
 * onClick as the new checked state.
 */
@Composable
fun SelectionItem(
    onClick: (Boolean) -> Unit,
    label: String,
    checked: Boolean,
    modifier: Modifier = Modifier
) {
    CheckboxAtStartWithLabel(
        label = label,
        onCheckedChange = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        checked = checked,
        textStyle = AppTheme.typography.body
    )
}


/**
 * This preview starts with no values. The sample states are all Normal, so nothing starts ticked.
 */
@Preview
@Composable
private fun GroupTalkSearchConditionStateSelectionScreenPreview() {
    GroupTalkSearchConditionStateSelectionScreen(
        title = "居住地域",
        countries = countryOptions(),
        states = stateOptions(),
        values = persistentListOf(),
        onClickCancel = { },
        onClickSubmit = { },
        onCheckBoxClick = { _,_ -> }
    )
}

/**
 * This preview starts with two states preselected. Only those whose countryId matches the first
 * sample country are visible until the dropdown changes.
 */
@Preview
@Composable
private fun GroupTalkSearchConditionStateSelectionScreenPreview2() {
    GroupTalkSearchConditionStateSelectionScreen(
        title = "居住地域",
        countries = countryOptions(),
        states = stateOptions(),
        values = filteredStateOptions(),
        onClickCancel = { },
        onClickSubmit = { },
        onCheckBoxClick = { _,_ -> }
    )
}

/**
 * Sample country masters wrapped as Normal selections. The first one becomes the initial dropdown
 * choice.
 */
private fun countryOptions(): ImmutableList<MasterSelectionType> = persistentListOf<MasterSelectionType>().builder().also { b ->
    b.add(SearchConditionMasterSelection(SearchConditionCountryMaster(1L, "日本", 1L, 1L), MasterValueType.Normal))
    b.add(SearchConditionMasterSelection(SearchConditionCountryMaster(2L, "韓国", 2L, 2L), MasterValueType.Normal))
}.build()

/**
 * All the sample states are Normal, so no Unset row appears in the previews. Each state is listed
 * only while its countryId matches the dropdown.
 */
private fun stateOptions(): ImmutableList<MasterSelectionType> = persistentListOf<MasterSelectionType>().builder().also { b ->
    b.add(SearchConditionMasterSelection(SearchConditionResidenceStateMaster(1L, "東京", 1L, 1L), MasterValueType.Normal))
    b.add(SearchConditionMasterSelection(SearchConditionResidenceStateMaster(2L, "大阪", 2L, 1L), MasterValueType.Normal))
    b.add(SearchConditionMasterSelection(SearchConditionResidenceStateMaster(3L, "서울특별시", 3L, 2L), MasterValueType.Normal))
    b.add(SearchConditionMasterSelection(SearchConditionResidenceStateMaster(4L, "부산광역시", 4L, 2L), MasterValueType.Normal))
}.build()

/**
 * These entries are built separately from those in stateOptions. Whether they count as ticked
 * depends on how SearchConditionMasterSelection defines equality for the in check.
 */
private fun filteredStateOptions(): ImmutableList<MasterSelectionType> = persistentListOf<MasterSelectionType>().builder().also { b ->
    b.add(SearchConditionMasterSelection(SearchConditionResidenceStateMaster(1L, "東京", 1L, 1L), MasterValueType.Normal))
    b.add(SearchConditionMasterSelection(SearchConditionResidenceStateMaster(3L, "서울특별시", 3L, 2L), MasterValueType.Normal))
}.build()
