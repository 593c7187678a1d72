/*
 * Function1 adapter that holds an ideal message-screen state, a message progress and six
 * callbacks. When invoked, it forwards them with the received LazyListScope to
 * MessageScreenKt.addMessagingPartnersItems.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

import jp.garrator.android.pairs.message.presentation.top.ui.MessageScreenKt;
import jp.garrator.android.pairs.message.presentation.top.ui.MessageScreenUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MessageScreenLambda implements Function1 {
    public final MessageScreenUiState.MessageProgress f$0;
    public final MessageScreenUiState.Content2.Ideal f$1;
    public final Function1 f$2;
    public final Function0 f$3;
    public final Function1 f$4;
    public final Function1 f$5;
    public final Function1 f$6;
    public final Function0 f$7;

    /**
     * The ideal state comes first here but is stored in f$1. invoke passes f$1 before f$0, which
     * matches the target's parameter order.
     */
    public MessageScreenLambda(MessageScreenUiState.Content2.Ideal ideal, MessageScreenUiState.MessageProgress messageProgress, Function1 function1, Function0 function0, Function1 function12, Function1 function13, Function1 function14, Function0 function02) {
        this.f$1 = ideal;
        this.f$0 = messageProgress;
        this.f$2 = function1;
        this.f$3 = function0;
        this.f$4 = function12;
        this.f$5 = function13;
        this.f$6 = function14;
        this.f$7 = function02;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a LazyListScope, or the cast throws ClassCastException.
        return MessageScreenKt.addMessagingPartnersItems(this.f$1, this.f$0, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, (LazyListScope) obj);
    }
}
