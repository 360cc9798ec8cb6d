// Stand-in for ButterKnife 8.1.0's @OnClick, paired with the @BindView stand-in (the served
// annotations jar is left out so that no class stands twice).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value() default {-1};
}
