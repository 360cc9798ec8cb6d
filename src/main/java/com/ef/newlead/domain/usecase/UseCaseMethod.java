/*
 * Marks use-case methods with an optional name; runtime retention keeps it readable through
 * reflection, and it can be placed only on methods.
 */
package com.ef.newlead.domain.usecase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记UseCase的方法, name为可选的名称
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UseCaseMethod {
    /**
     * An empty default means no name was given.
     */
    String name() default "";
}
