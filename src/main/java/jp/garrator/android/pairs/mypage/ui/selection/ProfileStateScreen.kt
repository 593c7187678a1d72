/*
 * Shows a profile screen where the user picks a country and then one of its states or prefectures,
 * driven by the UiState of ProfileStateViewModel. ProfileStateScreen shows a spinner until the
 * Ideal state arrives. It then keeps the chosen country in local remembered state and derives that
 * country's state list from it. Taps on a row go up as a full StateInfo through onItemClick.
 * PlaceSelectList draws one SelectionItem per state, and the uiAction carried by the Ideal state
 * decides whether the screen finishes, saves or asks for boost confirmation.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.StringIds
import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.CountryItem
import unnamed.DrawableIds
import unnamed.DropDownCountryMenu
import unnamed.asString

/**
 * Draws the selection screen from uiState and reports everything back through callbacks.
 * onItemClick receives a row tap, while onUpdate, onFinish and onBoostActiveConfirm are called
 * only when the matching uiAction is present in an Ideal state.
 */
@Composable
fun ProfileStateScreen(
    uiState: ProfileStateViewModel.UiState,
    onItemClick: (ProfileStateViewModel.StateInfo) -> Unit,
    onUpdate: (ProfileMaster, ProfileStateViewModel.StateInfo) -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier,
    onBoostActiveConfirm: (ProfileStateViewModel.StateInfo) -> Unit,
) {
    Scaffold(
        modifier = modifier
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Only the Initial and Ideal states are drawn, and nothing is shown before the master
            // data exists except the spinner.
            when (uiState) {
                is ProfileStateViewModel.UiState.Initial -> {
                    // 国県マスタが取得できていないときはプログレスを表示する
                    CircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentSize(Alignment.Center)
                    )

                }

                is ProfileStateViewModel.UiState.Ideal -> {

                    // 国選択のifExist処理
                    var selectCountryItem by remember {
                        // Picks the starting country: the first entry of countryInfoList when no
                        // state is saved yet, otherwise the saved country. countryInfoList must
                        // not be empty, or first() throws. Because remember has no keys, later
                        // changes to selectStateInfo do not reset the choice while this branch
                        // stays composed.
                        mutableStateOf(
                            if (uiState.selectStateInfo.isEmpty) {
                                CountryItem(
                                    uiState.countryInfoList.first().id,
                                    uiState.countryInfoList.first().name,
                                )
                            } else {
                                CountryItem(
                                    uiState.selectStateInfo.countryId,
                                    uiState.selectStateInfo.countryName
                                )
                            }
                        )
                    }

                    // 国のプルダウンメニュー
                    DropDownCountryMenu(
                        selectCountryItem,
                        uiState.dropDownCountry,
                        modifier = Modifier.padding(start = 8.dp, top = 16.dp)
                    ) {
                        // Changing the country only updates local state and triggers recomposition
                        // with the new state list; the view model hears nothing until a state row
                        // is tapped.
                        selectCountryItem = it
                    }

                    // 選択されている国の都道府県を取得する
                    val stateList =
                        (uiState.countryInfoList.find { it.id == selectCountryItem.id }
                            ?: uiState.countryInfoList.first()).states.toImmutableList()

                    // 都道府県リスト表示
                    PlaceSelectList(
                        selectedState = uiState.selectStateInfo,
                        states = stateList,
                        onItemClick = { stateId, stateName ->
                            // 選択された都道府県を反映する
                            onItemClick(
                                ProfileStateViewModel.StateInfo(
                                    selectCountryItem.id,
                                    selectCountryItem.name,
                                    stateId,
                                    stateName
                                )
                            )
                        })

                    // The action is read on each composition of the Ideal branch, and its callback
                    // is invoked directly from composition.
                    when (val uiAction = uiState.uiAction) {
                        // No pending action, so only the lists are shown.
                        ProfileStateViewModel.UiAction.None -> {}
                        // Finishing is left entirely to the caller.
                        ProfileStateViewModel.UiAction.Finish -> onFinish()
                        // The spinner is drawn below the list in the same column while the current
                        // profileMaster and selectStateInfo are handed to onUpdate for saving.
                        ProfileStateViewModel.UiAction.Update -> {
                            // プロフィール更新時はプログレスを表示する
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .wrapContentSize(Alignment.Center)
                            )
                            // 場所変更を即時反映
                            onUpdate(uiState.profileMaster, uiState.selectStateInfo)
                        }

                        is ProfileStateViewModel.UiAction.BoostConfirm -> {
                            // The action carries its own selectedState, and that value is passed
                            // on instead of uiState.selectStateInfo.
                            onBoostActiveConfirm(uiAction.selectedState)
                        }
                    }

                }

            }

        }
    }
}

/**
 * A full-width row that behaves as a checkbox for accessibility. onValueChange ignores the new
 * value and simply calls onClick, so tapping an already checked row still fires onClick.
 */
@Composable
fun SelectionItem(
    onClick: () -> Unit,
    label: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
) {
    // background is applied before toggleable and padding comes after it, so the surface colour
    // and the touch area both cover the padded height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = { onClick() }
            )
            .padding(top = 12.dp, bottom = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {


        // 選択アイテムUI
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ラベル
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge
            )

            // 選択されている場合はチェックマークを表示する
            if (checked) {
                // The check mark appears only for the checked row and is tinted with the theme's
                // primary colour.
                Icon(
                    imageVector = ImageVector.vectorResource(DrawableIds.checkMark),
                    contentDescription = "",
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

/**
 * Lists the states of one country, marking the one whose stateId equals selectedState.stateId and
 * reporting taps as a pair of state id and state name.
 */
@Composable
private fun PlaceSelectList(
    selectedState: ProfileStateViewModel.StateInfo,
    states: ImmutableList<ProfileStateViewModel.StateInfo>,
    modifier: Modifier = Modifier,
    onItemClick: (Long, String) -> Unit
) {

    // Only the passed modifier is applied here; the caller gives none, so the list takes its
    // default size inside the column.
    LazyColumn(modifier = modifier) {
        // stateId is the item key, so ids must be unique within the list because LazyColumn
        // rejects duplicate keys.
        items(states, key = { item -> item.stateId }) { state ->

            // 場所未設定が設定されたかどうか
            val displayName =
                if (state.isEmpty) {
                    // The entry meaning "no place set" is labelled from a string resource instead
                    // of its own stateName.
                    TextResource.create(StringIds.emptyStateLabel).asString()
                } else {
                    // Every other entry shows its name as stored.
                    state.stateName
                }

            // チェック状態を判定する
            val checked = state.stateId == selectedState.stateId

            // The callback gets the raw stateName, not displayName, so the empty entry reports its
            // stored name to the caller.
            SelectionItem(
                onClick = {
                    onItemClick(state.stateId, state.stateName)
                }, label = displayName, checked = checked
            )
        }
    }
}
