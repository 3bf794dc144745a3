// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): the ML Kit context: the application context and the components the translate code asks for by type. Whoever assembles those components (the app's registrars) hands them over with initialize().
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

import java.util.function.Function;

public class MlKitContext {
    private static MlKitContext instance;
    private final Context context;
    private final Function<Class<?>, Object> components;

    private MlKitContext(Context context, Function<Class<?>, Object> components) {
        this.context = context;
        this.components = components;
    }

    public static synchronized MlKitContext initialize(Context context, Function<Class<?>, Object> components) {
        instance = new MlKitContext(context.getApplicationContext() != null ? context.getApplicationContext() : context, components);
        return instance;
    }

    public static synchronized MlKitContext getInstance() {
        if (instance == null) throw new IllegalStateException("MlKitContext has not been initialized");
        return instance;
    }

    public <T> T get(Class<T> type) {
        Object component = components.apply(type);
        if (component == null) throw new IllegalArgumentException("no component " + type.getName());
        return type.cast(component);
    }

    public Context getApplicationContext() {
        return context;
    }
}
