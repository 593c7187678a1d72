package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class ReflectedMethodCall {
  private final java.lang.reflect.Method method;
  private final List<?> arguments;

  public ReflectedMethodCall(Method method, List<?> arguments) {
    this.method = method;
    this.arguments = Collections.unmodifiableList(arguments);
  }

  public Method getMethod() {
    return method;
  }

  @Override
  public String toString() {
    return String.format("", method.getDeclaringClass().getName(), method.getName(), arguments);
  }
}
