/*
 * Holds the selection state for master values and routes every change through actions. start and
 * toggleSelection dispatch RefreshAction objects. subscribeActions reduces each action against the
 * latest state in stateRelay and stores the result. forwardSelectedValues then pushes each state's
 * selectedValues out through selectedRelay. start must run before a toggle can change any state,
 * and every subscription stays in disposables until onCleared.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

class MasterSelectionViewModel (
    application: Application,
    private val dispatcher: SessionEventHandler,
    val reducer: SelectionReducer
) : AndroidViewModel(application) {

    /**
     * Outgoing stream for observers; once start has run, it receives the selectedValues of every
     * state.
     */
    val selectedRelay: PublishRelay<List<MasterSelectionType>> = PublishRelay.create()

    val initialState: SelectionResult = SelectionResult.initial()

    private val stateRelay: ValueRelay<SelectionResult> = ValueRelay.withInitial(initialState)

    private val disposables = CompositeDisposable()

    private fun subscribeActions() {
        dispatcher
            .observe(RefreshAction::class.java)
            // state update
            .map { action ->
                val viewState = stateRelay.value
                reducer.reduce(viewState!!, action)
            }
            .subscribeBy { viewState -> stateRelay.accept(viewState) }
            .addTo(disposables)
    }

    private fun forwardSelectedValues() {
        stateObservable.subscribeBy { viewState -> selectedRelay.accept(viewState.selectedValues) }
            .addTo(disposables)
    }

    fun start(selectedValue: List<MasterSelectionType>) {
        // Actions are subscribed before the initial list is dispatched, so this first action
        // already has a subscriber that passes it to the reducer.
        subscribeActions()
        dispatchSelection(selectedValue)
        forwardSelectedValues()
    }

    private fun dispatchSelection(list: List<MasterSelectionType>) {
        dispatcher.dispatch(RefreshAction.RefreshSelectedValues(list))
    }

    fun toggleSelection(value: MasterSelectionType, selected: Boolean) {
        when (value.type()) {
            // Selecting a value whose id is already in the list leaves the list unchanged, because
            // distinctBy keeps the first entry. Deselecting removes every entry with that id.
            MasterValueType.Normal -> {
                // Reads the current state once. Each call adds one more entry to disposables, and
                // that entry is released only in onCleared.
                firstState.subscribeBy { viewState ->
                    if (selected) {
                        // 選択の場合は結果値に加える
                        dispatcher.dispatch(RefreshAction.RefreshSelectedValues(viewState.selectedValues
                            .plus(value)
                            // 重複した値は最初に出てきたものを使用する
                            .distinctBy { it.master().id }
                        ))
                    } else {
                        // 選択解除の場合は値をもとにに絞り込む
                        dispatcher.dispatch(RefreshAction.RefreshSelectedValues(viewState.selectedValues
                            .filterNot { it.master().id == value.master().id }
                        ))
                    }
                }.addTo(disposables)
            }
            // An Unset value clears the whole selection, whatever selected says.
            MasterValueType.Unset -> {
                dispatcher.dispatch(RefreshAction.RefreshSelectedValues(listOf()))
            }
        }
    }

    val stateObservable: Observable<SelectionResult>
        get() = stateRelay

    /**
     * Errors instead of emitting if the stream completes before its first value.
     */
    val firstState: Single<SelectionResult>
        get() = stateObservable.take(1).singleOrError()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
