/*
 * Wraps reflection lookups and calls so that failures print a stack trace and return null instead
 * of throwing. invokeMethod and invokeStaticMethod build the parameter types from the runtime
 * classes of the arguments. They then use getDeclaredMethod2 or getDeclaredMethodOf to find an
 * accessible declared method and invoke it.
 */
package com.jason.mylibrary.util;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Class<?> forName(String className){
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            // An unknown class name gives null after the stack trace is printed.
            e.printStackTrace();
        }
        return clazz;
    }

    public static Class<?> getClassOf(Object object){
        Class<?> clazz = null;
        try {
            // Looks the class up again by name from the object's own class.
            clazz = Class.forName(object.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    public static Method getDeclaredMethod2(Object object, String methodName, Class<?>... parameterTypes) {
        try {
            // Only methods declared on that exact class are found, not inherited ones.
            // setAccessible allows private methods to be called.
            Method method = getClassOf(object).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method getDeclaredMethodOf(Class<?> clazz, String methodName, Class<?>... parameterTypes){
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(Object object, String methodName, Object... parameterValues) {
        Method method;
        Object o = null;

        Class<?>[] parameterTypes = new Class[parameterValues.length];
        for (int i = 0; i < parameterTypes.length; i++)
            parameterTypes[i] = parameterValues[i].getClass();
        try {
            method = getDeclaredMethod2(object, methodName, parameterTypes);
            // If the lookup returned null, invoke throws NullPointerException, which is caught,
            // and the call returns null.
            o = method.invoke(object, parameterValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object... parameterValues) {
        Method method;
        Object o = null;

        Class<?>[] parameterTypes = new Class[parameterValues.length];
        for (int i = 0; i < parameterTypes.length; i++)
            parameterTypes[i] = parameterValues[i].getClass();

        try {
            method = getDeclaredMethodOf(clazz, methodName, parameterTypes);
            // The receiver is null, so only static methods can be called this way.
            o = method.invoke(null, parameterValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return o;
    }

    public static int getResourceId(Context context, String name, String defType) {
        // Looks the name up under the package name from AppUtils. Resources.getIdentifier returns
        // 0 when nothing matches.
        return context.getResources().getIdentifier(name, defType, AppUtils.getPackageName(context));
    }

}
