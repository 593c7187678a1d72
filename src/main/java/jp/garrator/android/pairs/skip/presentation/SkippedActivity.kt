/*
 * The partners whom the user skipped (the app router's createSkippedIntent): a list of their nicknames and ages,
 * newest first, paged by SkippedActionCreator as the list's end comes into view; a tapped partner opens the list's
 * profiles from that partner through the router. The action creator and router are injected.
 */
package jp.garrator.android.pairs.skip.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.skip.presentation.SkippedActionCreator.SkippedState
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter

class SkippedActivity : BaseActivity() {
    @Inject
    lateinit var actionCreator: SkippedActionCreator

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    private var state by mutableStateOf<SkippedState>(SkippedState.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.skipped_title)
        setContent { PairsTheme { SkippedList(state) } }
        lifecycleScope.launch { state = actionCreator.initialize() }
    }

    private fun loadMore(current: SkippedState.Content) {
        lifecycleScope.launch { state = actionCreator.paginate(current) }
    }

    private fun openProfile(partnerId: String) {
        startActivity(
            appRouter.createMultiplePartnerProfileIntent(
                this,
                MultiplePartnerProfileSource.Grid.Skipped(partnerId, PartnerProfileDepth()),
            )
        )
    }

    @androidx.compose.runtime.Composable
    private fun SkippedList(state: SkippedState) {
        when (state) {
            SkippedState.Loading -> Unit
            SkippedState.Empty -> Message(stringResource(R.string.skipped_empty))
            SkippedState.Error -> Message(stringResource(R.string.skipped_error))
            is SkippedState.Content -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(state.partners, key = { it.partner.id }) { skipped ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { openProfile(skipped.partner.id) }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        Text(text = skipped.partner.nickname)
                        Text(text = stringResource(R.string.age_format, skipped.partner.age.toString()))
                    }
                }
                // The list's end in view asks for the next page while partners remain.
                if (state.partners.size < state.totalCount) {
                    item { LaunchedEffect(state.partners.size) { loadMore(state) } }
                }
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun Message(text: String) {
        Text(text = text, modifier = Modifier.fillMaxWidth().padding(24.dp))
    }

    companion object {
        fun createSkippedIntent(context: Context): Intent = Intent(context, SkippedActivity::class.java)
    }
}
