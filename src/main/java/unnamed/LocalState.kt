/*
 * The scope that the group talk edit screen's reducers read: the screen's EditState as the local
 * selector gives it (EditReducer's select wraps each value in one). The action creator names it
 * RootState.
 */
package unnamed

import jp.garrator.android.pairs.group_talk.presentation.edit.EditState

data class LocalState(val state: EditState) : ProfileMarker
