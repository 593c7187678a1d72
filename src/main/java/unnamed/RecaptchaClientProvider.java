/*
 * Implements RecaptchaClientSource by forwarding to the reCAPTCHA library's
 * Recaptcha.getTasksClient with the given application and site key. It returns the resulting Task
 * unchanged, without waiting on it.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

final class RecaptchaClientProvider implements RecaptchaClientSource {
    @Override
    public final Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) throws ApiException, RecaptchaException {
        return Recaptcha.getTasksClient(application, siteKey);
    }
}
