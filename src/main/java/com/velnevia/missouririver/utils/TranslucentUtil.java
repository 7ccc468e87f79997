/*
 * Switches an Activity into or out of translucent mode by calling Activity's hidden
 * convertToTranslucent and convertFromTranslucent methods through reflection. Each call swallows
 * every Throwable, so a missing method has no effect and raises no error.
 */
package com.velnevia.missouririver.utils;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * 类名: TranslucentUtil</br>
 * 描述: convertActivityToTranslucent convertActivityFromTranslucent
 *
 */
public class TranslucentUtil {

    private TranslucentUtil() {
    }

    /**
     * Looks up the no-argument convertFromTranslucent method and calls it on the given activity.
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * Makes the Activity translucent through the hidden
     * Activity#convertToTranslucent method, passing a null listener.
     * Any failure is ignored.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            // Finds the nested listener type by its simple name; if several classes match, the
            // last one in the array wins.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            // Wrapping null in an Object array passes one null argument instead of a null varargs
            // array.
            method.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable t) {
        }
    }

}
