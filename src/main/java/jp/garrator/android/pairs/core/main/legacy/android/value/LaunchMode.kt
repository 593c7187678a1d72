/*
 * Names the two launch modes; the launch sources here default to Fullstack.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class LaunchMode {
    Single, Fullstack
}
