package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialog;

public interface GroupTalkRoomDetailBottomSheetDialogInjector extends AndroidInjector<GroupTalkRoomDetailBottomSheetDialog> {

    interface GroupTalkRoomDetailBottomSheetDialogInjectorFactory extends AndroidInjector.Factory<GroupTalkRoomDetailBottomSheetDialog> {
    }
}
