package com.tools.app.base;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class InputMethodUtil {

    public static void closeInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        MethodInvoker.invokeMethod(imm, "windowDismissed",
                new MethodInvoker.TypedArg(activity.getWindow().getDecorView().getWindowToken(), IBinder.class));

        MethodInvoker.invokeMethod(imm, "startGettingWindowFocus",
                new MethodInvoker.TypedArg(null, View.class));
    }

    private static class MethodInvoker {

        /**
         * Calls non-public methods from Android API. Finds method with given name
         * and argument types. Then invokes it with args.
         */
        public static void invokeMethod(Object object, String methodName,
                                        TypedArg... args) {
            if (object == null) {
                return;
            }

            try {
                Class<?>[] argsTypes = args == null ? new Class<?>[0]
                        : new Class<?>[args.length];
                Object[] argsVals = args == null ? new Object[0] : new Object[args.length];

                if (args != null) {
                    for (int i = 0, argCount = argsTypes.length; i < argCount; i++) {
                        argsTypes[i] = args[i].getType();
                        argsVals[i] = args[i].getValue();
                    }
                }

                Method method = object.getClass().getDeclaredMethod(methodName,
                        argsTypes);
                method.setAccessible(true);
                method.invoke(object, argsVals);
            } catch (Throwable t) {
            }
        }

        public static final class TypedArg {
            private final Object value;
            private final Class type;

            public TypedArg(Object value, Class type) {
                this.value = value;
                this.type = type;
            }

            Object getValue() {
                return value;
            }

            Class getType() {
                return type;
            }
        }
    }
}
