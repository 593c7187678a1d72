/*
 * Converts an HTTP response body to a Boolean by reading it as text.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

final class ResponseBodyBooleanConverter implements g90<ResponseBody, Boolean> {
  static final ResponseBodyBooleanConverter INSTANCE = new ResponseBodyBooleanConverter();

  @Override
  public Boolean a(ResponseBody value) throws IOException {
    // Reads the whole body with string(). Boolean.valueOf gives true only for "true" in any letter
    // case; "1", "yes" and an empty body all give false.
    return Boolean.valueOf(value.string());
  }
}
