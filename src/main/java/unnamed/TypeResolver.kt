/*
 * Abstract lookup from a class name to a ConstructorCallback. Subclasses supply findClass, and
 * resolve falls back to TypeResolver1.createDefault.
 */
package unnamed

public abstract class TypeResolver {

  /**
   * 지정된 클래스 이름에 해당하는 항목을 반환한다; 찾을 수 없는 경우 "null".
   */
  public abstract fun findClass(className: String): ConstructorCallback?

  /**
   * [className]에 해당하는 항목을 반환한다;
   * [findClass]가 "null"을 반환하면 [TypeResolver1.createDefault]로 대신 만든다.
   */
  public fun resolve(className: String): ConstructorCallback? = findClass(className) ?: TypeResolver1.createDefault(className)
}
