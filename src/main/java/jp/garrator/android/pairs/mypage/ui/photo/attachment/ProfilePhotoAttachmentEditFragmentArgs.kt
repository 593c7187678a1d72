/*
 * Carries three navigation arguments, imageId, communityId and comment, for the photo attachment
 * edit screen, and converts them to and from a Bundle or a SavedStateHandle. toBundle writes all
 * three keys, and fromBundle reads them back, so a round trip gives an equal object. Both readers
 * fill in a missing key with the constructor defaults: -1 for either id and null for the comment.
 * fromSavedStateHandle also rejects an id key that is present but holds null. equals and hashCode
 * compare all three fields.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import unnamed.NavArgs

class ProfilePhotoAttachmentEditFragmentArgs(
    val imageId: Long = -1,
    val communityId: Long = -1,
    val comment: String? = null
) : NavArgs {
    /**
     * All three keys are always written, a null comment included, so fromBundle on this output
     * finds every key and never falls back to a default.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("imageId", this.imageId)
        result.putLong("communityId", this.communityId)
        result.putString("comment", this.comment)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as ProfilePhotoAttachmentEditFragmentArgs

        if (imageId != other.imageId) return false
        if (communityId != other.communityId) return false
        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageId.hashCode()
        result = 31 * result + communityId.hashCode()
        // A null comment adds 0, so args that differ only by a null versus non-null comment
        // usually hash differently but can still collide.
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProfilePhotoAttachmentEditFragmentArgs(imageId=$imageId, communityId=$communityId, comment=$comment)"
    }

    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ProfilePhotoAttachmentEditFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.setClassLoader(
                ProfilePhotoAttachmentEditFragmentArgs::class.java.getClassLoader()
            )
            val __imageId: Long
            // A missing key yields -1, the constructor default, so an empty Bundle gives the same
            // value as ProfilePhotoAttachmentEditFragmentArgs().
            if (bundle.containsKey("imageId")) {
                __imageId = bundle.getLong("imageId")
            } else {
                __imageId = -1
            }
            val __communityId: Long
            if (bundle.containsKey("communityId")) {
                __communityId = bundle.getLong("communityId")
            } else {
                __communityId = -1
            }
            // Both an absent key and a stored null give a null comment, because getString returns
            // null in either case.
            val __comment: String?
            if (bundle.containsKey("comment")) {
                __comment = bundle.getString("comment")
            } else {
                __comment = null
            }
            return ProfilePhotoAttachmentEditFragmentArgs(__imageId, __communityId, __comment)
        }

        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ProfilePhotoAttachmentEditFragmentArgs {
            val __imageId: Long
            // Unlike fromBundle, a key that is present but holds null throws
            // IllegalArgumentException. Only an absent key falls back to -1.
            if (savedStateHandle.contains("imageId")) {
                val __imageIdValue: Long? = savedStateHandle["imageId"]
                if (__imageIdValue != null) {
                    __imageId = __imageIdValue
                } else {
                    throw IllegalArgumentException("Argument \"imageId\" of type long does not support null values")
                }
            } else {
                __imageId = -1
            }
            val __communityId: Long
            if (savedStateHandle.contains("communityId")) {
                val __communityIdValue: Long? = savedStateHandle["communityId"]
                if (__communityIdValue != null) {
                    __communityId = __communityIdValue
                } else {
                    throw IllegalArgumentException("Argument \"communityId\" of type long does not support null values")
                }
            } else {
                __communityId = -1
            }
            // The comment has no null check, since the property is nullable.
            val __comment: String?
            if (savedStateHandle.contains("comment")) {
                __comment = savedStateHandle["comment"]
            } else {
                __comment = null
            }
            return ProfilePhotoAttachmentEditFragmentArgs(__imageId, __communityId, __comment)
        }
    }
}
