/*
 * How the desired-profile flow was started: New (adding a group) or Edit (changing one the user
 * already has). The activity passes it as a Serializable extra, and the state reads isNew.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile

enum class StartType {
    New,
    Edit;

    val isNew: Boolean
        get() = this == New
}
