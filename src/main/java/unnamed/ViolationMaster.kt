/*
 * The violation-report master (GET violation_report/master): the categories a user may report a
 * partner under, each with its questions.
 */
package unnamed

data class ViolationMaster(val categories: List<UserViolationCategoryMaster>)
