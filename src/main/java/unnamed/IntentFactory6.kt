/*
 * Contract for building Intents that open a profile, a chat by matching id, a profile detail or
 * the community screen.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface IntentFactory {

    fun createProfileIntent(context: Context, targetUserId: Long): Intent

    fun createChatIntent(context: Context, matchingId: Long): Intent

    fun createProfileDetailIntent(context: Context, targetUserId: Long): Intent

    fun createCommunityIntent(context: Context): Intent
}
