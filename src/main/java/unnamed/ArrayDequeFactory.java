/*
 * Returns a new empty ArrayDeque on every construct call; the stored provider is never consulted.
 */
package unnamed;

import java.util.ArrayDeque;

public class ArrayDequeFactory implements ObjectFactory {
  public final ConstructorProvider provider;

  public ArrayDequeFactory(ConstructorProvider arrayDequeProvider) {
    this.provider = arrayDequeProvider;
  }

  @Override
  public Object construct() {
    return new ArrayDeque<>();
  }
}
