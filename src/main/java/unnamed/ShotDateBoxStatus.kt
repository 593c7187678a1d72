/*
 * How crowded a shot-date box is (ShotDateBoxResponse's waiting status): smooth, rush, paused (no one may enter), or
 * a status the app does not know.
 */
package unnamed

enum class ShotDateBoxStatus { Smooth, Rush, Pause, Undefined }
