/*
 * Supplies a GroupTalkRoom.ID by asking the module to derive it from a GroupTalkApproachFragment.
 * On each get the fragment is fetched from its provider, and the module's result passes through
 * Preconditions3.checkProvided before it is returned.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom;
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachFragment;

public final class GroupTalkRoomIdFactory implements BindingFactory<GroupTalkRoom.ID> {
    private final GroupTalkModule module;
    private final Provider3<GroupTalkApproachFragment> fragment;

    public GroupTalkRoomIdFactory(GroupTalkModule module, Provider3<GroupTalkApproachFragment> fragment) {
        this.module = module;
        this.fragment = fragment;
    }

    public static GroupTalkRoomIdFactory create(GroupTalkModule module, Provider3<GroupTalkApproachFragment> fragment) {
        return new GroupTalkRoomIdFactory(module, fragment);
    }

    public static GroupTalkRoom.ID provideGroupTalkRoomId(GroupTalkModule module, GroupTalkApproachFragment fragment) {
        return Preconditions3.checkProvided(module.provideRoomId(fragment));
    }

    @Override
    public GroupTalkRoom.ID get() {
        // The fragment is pulled on every call, so each get derives the ID from whatever fragment
        // the provider returns at that moment.
        return provideGroupTalkRoomId(module, fragment.get());
    }
}
