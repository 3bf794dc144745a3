/*
 * Implements Translator on top of a native TranslateJni object. Factory.create uses the options to
 * derive a native translator, an executor and a per-options helper, builds the instance, and runs
 * initialize before handing it out. initialize registers a close action with the injected
 * initializer, keeps the returned handle as modelManager, then calls jyfyd on the native
 * translator, jyfye on the helper and jyfyb on the loader. translate runs a TranslateJniCall on
 * the executor under a shared cancellation token, and reports each finished call's text, slow
 * flag, elapsed time and result to the helper. The close action empties the AtomicReference that
 * holds the native translator, so any translate call made after close fails its state check.
 */
package translate.core;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.jyfyf_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import translate.registrars.Translator;
import translate.registrars.TranslatorOptions;

@SuppressLint("RestrictedApi")
public final class TranslatorImpl implements Translator {
    /**
     * Holds the injected collaborators so that create can build many translators;
     * TranslatorBuilderFactory supplies all seven of them.
     */
    public static class Factory {
        public Factory(
                inject.Provider modelSource,
                TranslateJniCreator nativeFactory,
                com.google.mlkit.nl.translate.internal.jyfye translateOptionsProvider,
                com.google.mlkit.nl.translate.internal.jyfyb_2 jniLoader,
                com.google.mlkit.common.sdkinternal.jyfyd_2 taskScheduler,
                TranslatorBase config,
                com.google.mlkit.common.sdkinternal.jyfyb_2.jyfya_2 initializer) {
            this.taskScheduler = taskScheduler;
            this.config = config;
            this.modelSource = modelSource;
            this.translateOptionsProvider = translateOptionsProvider;
            this.nativeFactory = nativeFactory;
            this.jniLoader = jniLoader;
            this.initializer = initializer;
        }

        @NonNull
        public final Translator create(@NonNull TranslatorOptions options) {
            // Each call builds a new instance with its own helper, native translator and executor,
            // and the same options object feeds all three.
            jyfyf_2 resourceCleaner =
                    translateOptionsProvider.jyfya(options.toJniOptions());
            TranslateJni nativeTranslator = (TranslateJni) nativeFactory.get(options);
            // getExecutor is nullable, so taskScheduler.jyfya may receive null here.
            Executor executor = taskScheduler.jyfya(options.getExecutor());

            TranslatorImpl instance =
                    new TranslatorImpl(
                            options, modelSource, nativeTranslator,
                            resourceCleaner, executor, config, null);
            // This must run before the instance is returned, because it assigns modelManager;
            // without it, close would throw a NullPointerException.
            initialize(instance, initializer, jniLoader);

            return instance;
        }

        private final inject.Provider modelSource;
        private final TranslateJniCreator nativeFactory;
        private final com.google.mlkit.nl.translate.internal.jyfye
                translateOptionsProvider;

        private final com.google.mlkit.nl.translate.internal.jyfyb_2 jniLoader;
        private final com.google.mlkit.common.sdkinternal.jyfyd_2 taskScheduler;
        private final TranslatorBase config;
        private final com.google.mlkit.common.sdkinternal.jyfyb_2.jyfya_2 initializer;
    }

    /**
     * Factory.create passes null for the final TranslatorAccessMarker argument.
     */
    TranslatorImpl(
            TranslatorOptions options,
            inject.Provider modelSource,
            TranslateJni nativeTranslator,
            jyfyf_2 resourceCleaner,
            Executor executor,
            TranslatorBase config, TranslatorAccessMarker ignored) {
        this.options = options;
        this.modelSource = modelSource;
        // Held in an AtomicReference so that getAndSet in the close action clears it atomically,
        // and a later translate reads null.
        this.nativeTranslator = new AtomicReference<>(nativeTranslator);
        this.resourceCleaner = resourceCleaner;
        this.executor = executor;
        this.taskRunner = config.getTask();
        // There is one token source per translator: every translate call passes its token and the
        // close action cancels it, so a single cancel reaches every call made through this
        // instance.
        this.taskHandler = new tasks.CancellationTokenSource();
    }

    public static final int INITIAL_STATE = 0;

    // The registered action cancels pending work and releases the native translator on close.
    static void initialize(
            TranslatorImpl translator,
            com.google.mlkit.common.sdkinternal.jyfyb_2.jyfya_2 initializer,
            com.google.mlkit.nl.translate.internal.jyfyb_2 jniLoader) {
        // Registration passes this translator and the value 1; close() later closes the handle
        // returned here.
        translator.modelManager = initializer.jyfya(
                translator,
                1,
                () -> {
                    translator.taskHandler.cancel();
                    TranslateJni nativeTranslator =
                            (TranslateJni)
                                    translator.nativeTranslator.getAndSet(null);
                    // Because of getAndSet, the release happens at most once: if the action runs a
                    // second time it gets null, and checkState throws.
                    common.Preconditions.checkState(nativeTranslator != null);
                    nativeTranslator.jyfyf(translator.executor);
                });
        ((TranslateJni) translator.nativeTranslator.get()).jyfyd();
        translator.resourceCleaner.jyfye();
        jniLoader.jyfyb();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close() {
        // This also runs on the lifecycle's ON_DESTROY when the instance is registered as an
        // observer; it needs initialize to have set modelManager first.
        modelManager.close();
    }

    @Override
    @NonNull
    public final tasks.Task<String> translate(@NonNull String text) {
        // Both checks throw before any native work starts, either for null text or for a
        // translator whose reference the close action has already cleared.
        common.Preconditions.checkNotNull(text, "Input can't be null");
        TranslateJni truffleTranslator = ((TranslateJni) nativeTranslator.get());
        common.Preconditions.checkState(
                truffleTranslator != null, "Translator has been closed");

        // elapsedRealtime is monotonic, so wall-clock changes do not affect the measured duration;
        // for example, a start of 1000 ms and a finish of 1250 ms report 250.
        long startTime = SystemClock.elapsedRealtime();
        // Captured once before the call starts, as the negation of jyfyb() at that moment; it is
        // only reported with the result and never chooses a code path.
        final boolean slowCall = !truffleTranslator.jyfyb();
        TranslateJniCall call = new TranslateJniCall(truffleTranslator, text);

        // Every call made through this translator shares the same executor and cancellation token;
        // the listener forwards the original text, the slow flag and the measured duration to
        // resourceCleaner.jyfyf.
        return truffleTranslator.jyfya(executor, call, taskHandler.getToken())
                .addListener(result -> {
                    long duration = SystemClock.elapsedRealtime() - startTime;
                    resourceCleaner.jyfyf(text, slowCall, duration, result);
                });
    }

    private static final model.ModelConditions DEFAULT_MODEL =
            new model.ModelConditions.Builder().build();

    @NonNull private final TranslatorOptions options;

    private final inject.Provider modelSource;
    /**
     * Raw type, so readers cast to TranslateJni; it holds null once the close action has run.
     */
    private final AtomicReference nativeTranslator;
    @NonNull private final jyfyf_2 resourceCleaner;
    @NonNull private final Executor executor;
    private final tasks.Task taskRunner;

    /**
     * Assigned in initialize instead of the constructor, which is why it is not final.
     */
    private com.google.mlkit.common.sdkinternal.jyfyb_2 modelManager;
    private final tasks.CancellationTokenSource taskHandler;
}
