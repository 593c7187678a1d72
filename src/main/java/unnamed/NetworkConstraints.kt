/*
 * WorkManager's Constraints under the name that the photo workers build their network constraint
 * with (UploadPhotoWorker, RegisterCommitMembershipPhotoWorker).
 */
package unnamed

typealias NetworkConstraints = androidx.work.Constraints
