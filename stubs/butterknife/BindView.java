// Stand-in for ButterKnife 8.1.0's @BindView: the served annotation has no default value, and the
// project writes many @BindView without an id. The runtime (butterknife 8.1.0) never reads it.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
