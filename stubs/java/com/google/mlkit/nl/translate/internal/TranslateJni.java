// Stand-in for ML Kit's on-device translation engine (com.google.mlkit.nl.translate.internal.TranslateJni,
// native code in com.google.mlkit:translate, which no registry here serves). It translates with the
// dictionary inside the installed offline packs: each pack folder en_<lang> (see jyfyb_2.packDir)
// holds text files of lines "english<TAB>translation", after a header line "en<TAB><lang>"; a cell may
// list variants as "a|b" (any variant is understood, the first is written). Text goes through
// English as ML Kit does (source -> en -> target); the longest known phrase is taken first, and a
// word the dictionary does not know stays as it is.
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.common.MlKitException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TranslateJni {
    private final jyfyb_2 loader;
    private final String source;
    private final String target;
    /** source -> English and English -> target; null for English itself. */
    private volatile Map<String, String> toEnglish;
    private volatile Map<String, String> fromEnglish;
    private volatile boolean loaded;

    public TranslateJni(jyfyb_2 loader, jyfyf_2 entry, Object listener, String source, String target) {
        this.loader = loader;
        this.source = source;
        this.target = target;
    }

    /** Loads the two packs, when installed; a missing pack is reported when translating. */
    public void jyfyd() {
        try {
            toEnglish = "en".equals(source) ? null : read(source, true);
            fromEnglish = "en".equals(target) ? null : read(target, false);
            loaded = true;
        } catch (IOException e) {
            loaded = false;
        }
    }

    public boolean jyfyb() {
        return loaded;
    }

    public String jyfyk(String text) throws MlKitException {
        if (!loaded) jyfyd();
        if (!loaded) throw new MlKitException("Translation model for " + source + "->" + target + " is not downloaded", MlKitException.NOT_FOUND);
        String english = toEnglish == null ? text : translate(text, toEnglish);
        return fromEnglish == null ? english : translate(english, fromEnglish);
    }

    /**
     * Runs a translation call on the executor once the packs are loaded; a cancelled token ends the
     * task with a failure instead.
     */
    public tasks.Task<String> jyfya(Executor executor, Callable<?> call, tasks.CancellationToken token) {
        tasks.TaskCompletionSource<String> source = new tasks.TaskCompletionSource<>();
        executor.execute(() -> {
            if (token.isCancellationRequested()) {
                source.setException(new MlKitException("Translation was cancelled", MlKitException.CANCELLED));
                return;
            }
            try {
                source.setResult((String) call.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Releases the loaded dictionaries. */
    public void jyfyf(Executor executor) {
        loaded = false;
        toEnglish = null;
        fromEnglish = null;
    }

    /** English -> language, or language -> English; the first line that names a phrase wins. */
    private Map<String, String> read(String language, boolean toEnglish) throws IOException {
        File dir = loader.packDir(language);
        File[] files = dir.listFiles(File::isFile);
        if (files == null || files.length == 0) throw new IOException("no offline pack in " + dir);
        Map<String, String> dict = new HashMap<>();
        for (File file : files) {
            try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                String header = "en\t" + language;
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("#") || line.equals(header)) continue;
                    String[] cells = line.split("\t");
                    if (cells.length < 2 || cells[0].trim().isEmpty() || cells[1].trim().isEmpty()) continue;
                    String from = cells[toEnglish ? 1 : 0], to = cells[toEnglish ? 0 : 1];
                    String value = to.split("\\|")[0].trim();
                    for (String key : from.split("\\|")) {
                        if (!key.trim().isEmpty()) dict.putIfAbsent(key.trim().toLowerCase(Locale.ROOT), value);
                    }
                }
            }
        }
        return dict;
    }

    /** Longest known phrase first, at word edges; what is not known is copied. */
    static String translate(String text, Map<String, String> dict) {
        int longest = 0;
        for (String key : dict.keySet()) longest = Math.max(longest, key.length());
        String lower = text.toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String found = null;
            int end = 0;
            for (int len = Math.min(longest, text.length() - i); len > 0 && found == null; len--) {
                String value = dict.get(lower.substring(i, i + len));
                if (value != null && atEdge(text, i, i + len)) {
                    found = value;
                    end = i + len;
                }
            }
            if (found != null) {
                if (out.length() > 0 && !found.isEmpty() && isWordChar(out.charAt(out.length() - 1)) && isWordChar(found.charAt(0))) out.append(' ');
                out.append(found);
                i = end;
            } else {
                int next = i + 1;
                if (isLatin(text.charAt(i))) while (next < text.length() && isLatin(text.charAt(next))) next++;
                out.append(text, i, next);
                i = next;
            }
        }
        return out.toString();
    }

    /** A Latin-script phrase must not start or end inside a word. */
    private static boolean atEdge(String text, int start, int end) {
        boolean before = start > 0 && isLatin(text.charAt(start - 1)) && isLatin(text.charAt(start));
        boolean after = end < text.length() && isLatin(text.charAt(end)) && isLatin(text.charAt(end - 1));
        return !before && !after;
    }

    private static boolean isLatin(char c) {
        return Character.isLetterOrDigit(c) && c < 0x2E80;
    }

    private static boolean isWordChar(char c) {
        return isLatin(c);
    }
}
