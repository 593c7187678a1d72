/*
 * Shows the IC chip verification flow inside one activity: onCreate inflates a fragment container,
 * looks up its NavController and hands IcChipVerificationNavigation to its setGraph call. Every back
 * press then goes to handleBackPressed, which finishes the activity when navigateUp returns false.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.navigation.NavController
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.FragmentContainerBinding2
import unnamed.IcChipVerificationNavigation
import unnamed.ViewModelFactory
import unnamed.findNavController

class IcChipVerificationActivity : BaseActivity() {
    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, IcChipVerificationActivity::class.java)
        }
    }

    /**
     * Created lazily on first access, so mainViewModelFactory must be assigned before viewModel is
     * first read.
     */
    private val viewModel: IcChipVerificationViewModel by viewModels { mainViewModelFactory }
    lateinit var mainViewModelFactory: ViewModelFactory<IcChipVerificationViewModel>

    private lateinit var binding: FragmentContainerBinding2
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentContainerBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        navController = findNavController(binding.container)
        navController.setGraph(IcChipVerificationNavigation)

        // This callback replaces the default back behaviour, so a back press finishes the activity
        // only through handleBackPressed.
        onBackPressedDispatcher.addCallback {
            handleBackPressed()
        }
    }

    // Closes the activity once the navigation stack can no longer go back.
    private fun IcChipVerificationActivity.handleBackPressed() {
        if (!navController.navigateUp()) {
            finish()
        }
    }

}
