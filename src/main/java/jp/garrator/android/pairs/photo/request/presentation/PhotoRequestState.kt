/*
 * Holds the state of the photo request screen. It starts in InitialState, which has no contents. A
 * ContentState carries a list of content ids and is marked either Ideal or Error.
 */
package jp.garrator.android.pairs.photo.request.presentation

import unnamed.ProfileMarker

sealed class PhotoRequestState : ProfileMarker {

    /**
     * InitialState has no list, so it returns an empty one.
     */
    open val contents: List<PhotoRequestContent> get() = when (this) {
        is ContentState -> this.contents
        else -> emptyList()
    }

    /**
     * Always returns Ideal, whatever the current state. Supplying contents therefore also clears
     * an Error state.
     */
    fun withContents(contents: List<PhotoRequestContent>): PhotoRequestState =
        ContentState.Ideal(contents)

    object InitialState : PhotoRequestState()

    sealed class ContentState : PhotoRequestState() {

        abstract override val contents: List<PhotoRequestContent>

        // Keeps the current contents, so the list stays available while in error.
        fun toError(): PhotoRequestState =
            Error(contents)

        data class Ideal(
            override val contents: List<PhotoRequestContent>,
        ) : ContentState()

        data class Error(
            override val contents: List<PhotoRequestContent>,
        ) : ContentState()
    }


    data class PhotoRequestContent(
        val id: String,
    )

    companion object {
        fun initial(): PhotoRequestState = InitialState
    }
}
