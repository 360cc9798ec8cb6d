/*
 * Selects one public method annotated with UseCaseMethod on a given object, including inherited
 * public ones because getMethods is used. Selection narrows first by the annotation's name and
 * returns at once if exactly one method carries it; otherwise the name-filtered list, or the full
 * list when no name is given, is narrowed by argument types, and anything but a single survivor
 * throws IllegalArgumentException.
 */
package unnamed;

import com.ef.newlead.domain.usecase.UseCaseMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class UseCaseInvoker {

    public static Method findAnnotatedMethod(Object activateObject, String bindingName, Object... arguments) {
        List<Method> useCaseMethods = collectAnnotatedMethods(activateObject);
        if (bindingName != null) {
            useCaseMethods = filterByName(useCaseMethods, bindingName);
            if (useCaseMethods.size() == 1) {
                return useCaseMethods.get(0);
            }
        }
        if (arguments == null) {
            throw new IllegalArgumentException("check the annotated method");
        }
        // A name that matched no method leaves an empty list here, so this step then throws as
        // well.
        useCaseMethods = filterByArguments(useCaseMethods, arguments);
        if (useCaseMethods.size() != 1) {
            throw new IllegalArgumentException("check the annotated method");
        }
        return useCaseMethods.get(0);
    }

    private static List<Method> collectAnnotatedMethods(Object activateObject) {
        List<Method> annotatedMethods = new ArrayList<>();
        Method[] allMethods = activateObject.getClass().getMethods();
        for (Method method : allMethods) {
            if (method.isAnnotationPresent(UseCaseMethod.class)) {
                annotatedMethods.add(method);
            }
        }
        return annotatedMethods;
    }

    private static List<Method> filterByName(List<Method> methods, String name) {
        if (methods == null) {
            return null;
        }
        List<Method> result = new ArrayList<>();
        for (Method method : methods) {
            if (method.getAnnotation(UseCaseMethod.class).name().equals(name)) {
                result.add(method);
            }
        }
        return result;
    }

    /**
     * Keeps methods whose parameter count equals the argument count and whose every parameter type
     * equals or is a supertype of the argument's runtime class. Example: (String, Object) accepts
     * ("a", 5); (String, String) does not.
     */
    private static List<Method> filterByArguments(List<Method> methods, Object... arguments) {
        if (methods == null) {
            return null;
        }
        List<Method> result = new ArrayList<>();
        for (Method method : methods) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length == arguments.length) {
                boolean matched = true;
                for (int i = 0; i < parameterTypes.length; i++) {
                    if (!parameterTypes[i].isAssignableFrom(arguments[i].getClass())) {
                        matched = false;
                    }
                }
                if (matched) {
                    result.add(method);
                }
            }
        }
        return result;
    }
}
