/*
 * The profile viewing order setting (the settings menu's "profile viewing order" row): lists the
 * profile's sections in the order that a partner sees them, each with its title and description,
 * and moves a section up or down through ProfileViewingOrderViewModel.moveItem, which saves every
 * new order. Sections that the region doesn't offer are left out of the list.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.PairsThemeV3
import unnamed.TopBar
import unnamed.ViewModelFactory

class ProfileViewingOrderSettingActivity : BaseActivity() {
    @Inject
    lateinit var factory: ViewModelFactory<ProfileViewingOrderViewModel>

    private val viewModel: ProfileViewingOrderViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PairsThemeV3 {
                val state by viewModel.state.collectAsStateWithLifecycle()
                val items = state.profileViewingOrderSettingItems
                Scaffold(
                    topBar = { TopBar(title = stringResource(R.string.setting_profile_viewing_order), onBack = ::finish) },
                ) { padding ->
                    LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                        // The indexes are those of the whole order, hidden sections included, as moveItem takes them.
                        itemsIndexed(items) { index, item ->
                            if (item.shouldShow) {
                                val upIndex = (index - 1 downTo 0).firstOrNull { items[it].shouldShow }
                                val downIndex = (index + 1 until items.size).firstOrNull { items[it].shouldShow }
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text(text = stringResource(item.title))
                                        Text(text = stringResource(item.description))
                                    }
                                    TextButton(onClick = { upIndex?.let { viewModel.moveItem(index, it) } }, enabled = upIndex != null) {
                                        Text(text = stringResource(R.string.profile_viewing_order_up))
                                    }
                                    TextButton(onClick = { downIndex?.let { viewModel.moveItem(index, it) } }, enabled = downIndex != null) {
                                        Text(text = stringResource(R.string.profile_viewing_order_down))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ProfileViewingOrderSettingActivity::class.java)
    }
}
