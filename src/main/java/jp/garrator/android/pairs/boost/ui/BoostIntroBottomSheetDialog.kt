/*
 * Shows a bottom sheet about boosting, drawn with Compose from the view model's state, and can
 * report the user's choice to a parent through the fragment result API. Callers build it with
 * newInstance, whose flag decides whether the contact button gets a callback. On click, that
 * callback posts USE_BOOST_EVENT or ADD_BOOST_EVENT under REQUEST_KEY and RESULT_KEY, then closes
 * the sheet. Nothing is drawn while the view model is still in its initial state.
 */
package jp.garrator.android.pairs.boost.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.boost.ui.compose.BoostIntroScreen
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.MeRepository2
import unnamed.ThemeResources
import unnamed.PairsThemeV3
import unnamed.ViewModelFactory

class BoostIntroBottomSheetDialog : BottomSheetScreenFragment() {

    @Inject
    lateinit var meRepository: MeRepository2

    @Inject
    lateinit var factory: ViewModelFactory<BoostIntroViewModel>

    private val viewModel: BoostIntroViewModel by viewModels(
        factoryProducer = { factory },
    )

    /**
     * These are the values a listener reads from RESULT_KEY: USE when a boost can start now, ADD
     * otherwise.
     */
    enum class Actions {
        ADD_BOOST_EVENT,
        USE_BOOST_EVENT,
    }

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, so it
        // follows the fragment's view rather than window attachment.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // requireArguments throws if the sheet was made without arguments, so build it through
        // newInstance.
        val hasActions = requireArguments().getBoolean(HAS_ACTIONS)
        setContent {
            when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
                is BoostIntroState.IdealState -> {
                    PairsThemeV3 {
                        BoostIntroScreen(
                            gender = state.gender,
                            isChecked = state.canStartBoosting,
                            onNext = when {
                                // Without actions the screen gets null instead of a callback, so
                                // nothing is posted back to a parent.
                                hasActions -> {
                                    {
                                        this@BoostIntroBottomSheetDialog.setFragmentResult(
                                            REQUEST_KEY,
                                            bundleOf(
                                                RESULT_KEY to when (state.canStartBoosting) {
                                                    true -> Actions.USE_BOOST_EVENT
                                                    else -> Actions.ADD_BOOST_EVENT
                                                },
                                            ),
                                        )
                                        this@BoostIntroBottomSheetDialog.dismiss()
                                    }
                                }
                                else -> null
                            },
                            onClickDismiss = {
                                this@BoostIntroBottomSheetDialog.dismissAllowingStateLoss()
                            },
                        )
                    }
                }
                BoostIntroState.InitialState -> {}
            }
        }
    }

    companion object {

        private const val CLASS_NAME = "BoostIntroBottomSheetDialog"

        /**
         * This argument key is prefixed with the class name to keep it apart from other bundle
         * keys.
         */
        private const val HAS_ACTIONS = "$CLASS_NAME.HAS_ACTIONS"

        /**
         * Parent fragments register a result listener on this key to receive an Actions value.
         */
        const val REQUEST_KEY = "$CLASS_NAME.REQUEST_KEY"

        const val RESULT_KEY = "$CLASS_NAME.RESULT_KEY"

        fun newInstance(
            hasActions: Boolean = false,
        ): BoostIntroBottomSheetDialog = BoostIntroBottomSheetDialog().apply {
            // hasActions defaults to false, so a sheet built with no argument wires no contact
            // action.
            arguments = bundleOf(HAS_ACTIONS to hasActions)
        }
    }
}
