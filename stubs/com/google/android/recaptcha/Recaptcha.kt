/*
 * Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no registry here serves.
 * No reCAPTCHA service is reachable: getting a client fails with a RecaptchaException.
 */
package com.google.android.recaptcha

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Recaptcha {
    @JvmStatic
    fun getTasksClient(application: Application, siteKey: String): Task<RecaptchaTasksClient> =
        Tasks.forException(RecaptchaException("reCAPTCHA is not available here"))
}

interface RecaptchaTasksClient {
    fun executeTask(action: RecaptchaAction): Task<String>
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmStatic
        fun custom(action: String) = RecaptchaAction(action)
    }
}

class RecaptchaException(message: String) : Exception(message)
