/*
 * Hosts the real-mind setup flow. onCreate inflates the layout, attaches the realMindSetup
 * navigation graph to the container and initializes the view model. While the activity is at least
 * STARTED, it collects uiState and calls viewModel.submit() whenever the state's current page is
 * the Complete page. All other pages are ignored here. Other screens start it through newIntent.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.NavGraphIds
import unnamed.OnBackPressedObserver
import unnamed.RealMindSetupBinding
import unnamed.ViewModelFactory
import unnamed.findNavController
import unnamed.setSystemBarStyle

class RealMindSetupActivity : BaseActivity() {

    private lateinit var binding: RealMindSetupBinding
    private lateinit var navController: NavController

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RealMindSetupViewModel>
    /**
     * The factory is only read on first access to viewModel, so it must already be injected by the
     * time initialize() runs in onCreate; otherwise the lateinit read throws.
     */
    private val viewModel by viewModels<RealMindSetupViewModel> { viewModelFactory  }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        binding = RealMindSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = findNavController(binding.container).apply {
            // The launching intent's extras become the graph's start arguments.
            setGraph(NavGraphIds.realMindSetup, intent.extras)
        }
        lifecycle.addObserver(OnBackPressedObserver(onBackPressedDispatcher))
        viewModel.initialize()
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and relaunched when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when(state.currentPage) {
                        is SetupPageContract.PageState.Complete -> viewModel.submit()
                        else ->  Unit
                    }
                }
            }
        }
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, RealMindSetupActivity::class.java)
        }
    }
}
