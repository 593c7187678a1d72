/*
 * The introduction's length check as MyPageEditIntroductionViewModel calls it: IntroductionValidator
 * (the region's minimum, at most 1000 characters) under the use case's name, run by execute.
 */
package unnamed

typealias ValidateIntroductionUseCase = IntroductionValidator

fun IntroductionValidator.execute(text: IntroductionText): LengthValidation = validate(text)
