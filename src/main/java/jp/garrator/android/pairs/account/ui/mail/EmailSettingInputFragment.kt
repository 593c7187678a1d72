/*
 * Shows an email-setting input screen backed by a view model shared with the host activity. Once
 * the activity exists, it asks the view model to load the current setting, then subscribes to its
 * state stream to toggle views and prefill the field, and to its signal stream to send the typed
 * address to the host's PIN-code step. Each keystroke and each submit tap is forwarded to the view
 * model. The binding from onCreateView must exist before these subscriptions run.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.CompositeDisposable
import unnamed.FragmentEmailSettingInputBinding
import unnamed.ViewModelFactory
import unnamed.addTo

class EmailSettingInputFragment : ScreenFragment() {

    @Inject
    lateinit var factory: ViewModelFactory<EmailSettingInputViewModel>

    /**
     * Scoped to the activity, so the same instance is shared with the host; factory must be
     * assigned before viewModel is first read in onActivityCreated.
     */
    private val viewModel : EmailSettingInputViewModel by activityViewModels {factory  }

    companion object {
        fun newInstance() = EmailSettingInputFragment()
    }


    private lateinit var binding: FragmentEmailSettingInputBinding
    /**
     * Collects the state and signal subscriptions made in observeViewModel.
     */
    private val disposables = CompositeDisposable()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading is requested before the subscriptions below are made.
        viewModel.loadEmailSetting()

        observeViewModel()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned here because observeViewModel, run from onActivityCreated, reads it.
        binding = FragmentEmailSettingInputBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // distinctUntilChanged skips a state equal to the previous one, so the same state does not
        // set the text and move the cursor again.
        viewModel.getState()
            .distinctUntilChanged()
            .subscribeBy(onNext = {state ->
                binding.disabledButton.visibility = state.buttonDisableVisibility
                binding.email.visibility= state.emailVisibility
                binding.caution.visibility= state.cautionVisibility
                binding.submitButton.visibility= state.buttonEnableVisibility
                binding.progress.visibility= state.progressVisibility

                when (state){

                    is EmailSettingInputViewModel.ViewState.Standby ->{
                      when(state) {
                          is EmailSettingInputViewModel.ViewState.Standby.Initial -> Unit          }
                    }

                       is EmailSettingInputViewModel.ViewState.Ideal -> {
                        val idealState = state.email
                        binding.email.setText(idealState)
                        binding.email.setSelection(idealState.length)
                    }

                    is EmailSettingInputViewModel.ViewState.ErrorState -> Unit

                }
            })
            .addTo(disposables)

        // The signal only triggers the transition; the address is read from the input field
        viewModel.getSignal()
            .map { binding.email.text.toString() }
            .subscribeBy(onNext = {
                (requireActivity() as SetEmailActivity).showPinCode(it)
            })
            .addTo(disposables)

        binding.email.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Also fires for the setText above, so a prefilled address is reported back; a
                // null sequence is sent as an empty string.
                viewModel.onEmailChanged(p0?.toString() ?:"")
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        binding.submitButton.setOnClickListener {
            viewModel.onEmailSubmit(binding.email.text.toString())
        }

    }


}
