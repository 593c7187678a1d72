/*
 * Holds every argument of one profile community composable call so the call can be replayed later.
 * invoke receives a composer and a changed-flags value and passes them, with all captured fields
 * in their original order, to ProfileCommunityKt.recomposeProfileCommunity, returning whatever
 * that returns. The fields are final, so each replay uses the same items, user, callbacks and
 * masks.
 */
package unnamed;

import jp.garrator.android.pairs.mypage.ui.community.ProfileCommunityKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileCommunityContent implements Function2 {
   public final ImmutableList2 items;
   public final jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me me;
   public final boolean enabled;
   public final androidx.compose.ui.c modifier;
   public final Function0 onFirstAction;
   public final Function1 onFirstItemAction;
   public final Function1 onSecondItemAction;
   public final Function0 onSecondAction;
   public final Function1 onThirdItemAction;
   public final Function0 onThirdAction;
   /**
    * Bit masks captured from the original call and forwarded unchanged on every replay; they are
    * never recomputed here.
    */
   public final int changed;
   public final int defaults;

   public ProfileCommunityContent(ImmutableList2 items, jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me me, boolean enabled, androidx.compose.ui.c modifier, Function0 onFirstAction, Function1 onFirstItemAction, Function1 onSecondItemAction, Function0 onSecondAction, Function1 onThirdItemAction, Function0 onThirdAction, int changed, int defaults) {
      this.items = items;
      this.me = me;
      this.enabled = enabled;
      this.modifier = modifier;
      this.onFirstAction = onFirstAction;
      this.onFirstItemAction = onFirstItemAction;
      this.onSecondItemAction = onSecondItemAction;
      this.onSecondAction = onSecondAction;
      this.onThirdItemAction = onThirdItemAction;
      this.onThirdAction = onThirdAction;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * The composer argument must be an androidx.compose.runtime.b_2 and changedFlags an Integer, or
    * the casts throw ClassCastException.
    */
   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      return ProfileCommunityKt.recomposeProfileCommunity(this.items, this.me, this.enabled, this.modifier, this.onFirstAction, this.onFirstItemAction, this.onSecondItemAction, this.onSecondAction, this.onThirdItemAction, this.onThirdAction, this.changed, this.defaults, (androidx.compose.runtime.b_2)composer, (Integer)changedFlags);
   }
}
