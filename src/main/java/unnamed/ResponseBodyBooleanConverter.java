/*
 * A Retrofit Converter that turns an HTTP response body into a Boolean by reading it as text.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class ResponseBodyBooleanConverter implements Converter<ResponseBody, Boolean> {
  static final ResponseBodyBooleanConverter INSTANCE = new ResponseBodyBooleanConverter();

  @Override
  public Boolean convert(ResponseBody value) throws IOException {
    // Reads the whole body with string(). Boolean.valueOf gives true only for "true" in any letter
    // case; "1", "yes" and an empty body all give false.
    return Boolean.valueOf(value.string());
  }
}
