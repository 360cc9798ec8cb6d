// App class absent from the first commit: marks a method whose calls are tracked, and in which scope.
package com.ef.droidtracker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Trackable {
    TargetScope value();
}
