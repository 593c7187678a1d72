/*
 * Wraps a call to SearchConditionTopPageKt.showTopPage as a two-argument function. The constructor
 * captures the search items, the suggested condition, the gender, six boolean states, the list
 * state, a set of Function0 and Function1 callbacks, a modifier and four ints. invoke replays them
 * in constructor order and appends the Composer from arg1 and the int unboxed from arg2. Nothing
 * is computed or checked here, so each invoke on the same instance passes showTopPage the same
 * captured values.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender;
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems;
import jp.garrator.android.pairs.searchcondition.ui.SuggestedCondition;
import jp.garrator.android.pairs.searchcondition.ui.page.SearchConditionTopPageKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchConditionPageLambda implements Function2 {
    /**
     * Fields are declared in a different order from the constructor and the call. When adding an
     * argument, follow the constructor order, which invoke mirrors.
     */
    public final LazyListState listState;

    public final Function0 onDismiss;
    public final Function0 onApply;
    public final int startIndex;
    public final int flags;
    public final Function1 onChange;
    public final Function1 onValueChange;
    public final Function1 onChangeRange;
    public final Function1 onSelect;
    public final androidx.compose.ui.Modifier modifier;
    public final Function0 onReset;
    public final Function0 onBack;
    public final Function0 onSearch;
    public final Function1 onToggle;
    public final Function0 onClear;
    public final Function0 onOpen;
    public final int paddingTop;
    public final int paddingBottom;
    /**
     * The six flags go to showTopPage in the order isLoading, showDialog, isEnabled, isSelected,
     * isExpanded, isVisible. All are boolean, so a wrong order is not caught at compile time.
     */
    public final boolean isLoading;
    public final boolean showDialog;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean isExpanded;
    public final boolean isVisible;
    public final SearchConditionItems searchState;
    public final SuggestedCondition searchActions;
    public final Gender gender;

    /**
     * Takes 27 values that the call passes by position. Many share a type, such as the Function0
     * and Function1 callbacks, so two swapped arguments still compile and each position must match
     * showTopPage's parameters.
     */
    public SearchConditionPageLambda(SearchConditionItems searchState, SuggestedCondition searchActions, Gender gender,
                                     boolean isLoading, boolean showDialog, boolean isEnabled, boolean isSelected,
                                     boolean isExpanded, boolean isVisible, LazyListState listState, Function0 onBack,
                                     Function0 onSearch, Function0 onReset, Function1 onSelect, Function1 onChange,
                                     Function0 onClear, Function0 onOpen, Function0 onDismiss, Function1 onToggle,
                                     Function1 onChangeRange, Function0 onApply, Function1 onValueChange,
                                     androidx.compose.ui.Modifier modifier, int paddingTop, int paddingBottom,
                                     int startIndex, int flags) {
        this.searchState = searchState;
        this.searchActions = searchActions;
        this.gender = gender;
        this.isLoading = isLoading;
        this.showDialog = showDialog;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.isExpanded = isExpanded;
        this.isVisible = isVisible;
        this.listState = listState;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.onReset = onReset;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onClear = onClear;
        this.onOpen = onOpen;
        this.onDismiss = onDismiss;
        this.onToggle = onToggle;
        this.onChangeRange = onChangeRange;
        this.onApply = onApply;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.startIndex = startIndex;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // showTopPage receives 29 arguments: the 27 captured values, then arg1 cast to Composer
        // and arg2 unboxed to int. A wrong runtime type throws ClassCastException, and a null arg2
        // throws NullPointerException.
        return SearchConditionTopPageKt.showTopPage(
                this.searchState,
                this.searchActions,
                this.gender,
                this.isLoading,
                this.showDialog,
                this.isEnabled,
                this.isSelected,
                this.isExpanded,
                this.isVisible,
                this.listState,
                this.onBack,
                this.onSearch,
                this.onReset,
                this.onSelect,
                this.onChange,
                this.onClear,
                this.onOpen,
                this.onDismiss,
                this.onToggle,
                this.onChangeRange,
                this.onApply,
                this.onValueChange,
                this.modifier,
                this.paddingTop,
                this.paddingBottom,
                this.startIndex,
                this.flags,
                (androidx.compose.runtime.Composer) arg1,
                ((Integer) arg2).intValue());
    }
}
