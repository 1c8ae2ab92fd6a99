// Stand-in for an ads SDK's internal marker annotation.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface AdsComponent {
}
