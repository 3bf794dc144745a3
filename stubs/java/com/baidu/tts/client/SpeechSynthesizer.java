// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer, an online voice engine),
// which no registry here serves. It makes 16 kHz 16-bit mono PCM with no voice engine behind it:
// a short tone for each word of the text, a pause between words, handed to the listener as the
// SDK's data callbacks. Without an app id and key it refuses, as the online engine would.
package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String AUDIO_ENCODE_PCM = "4";
    public static final String AUDIO_BITRATE_PCM = "7";

    private static final int RATE = 16000;
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private boolean ready;
    private int utterance;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the context, which the Baidu SDK keeps for its engine.
     */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey) ? null : apiKey;
        return 0;
    }

    /** 0 when ready; -1 without app id and key. */
    public int initTts(TtsMode mode) {
        ready = !TextUtils.isEmpty(appId) && apiKey != null;
        return ready ? 0 : -1;
    }

    /**
     * Ignores every key and value, so speaker, encoding and rate change nothing, where Baidu's
     * engine applies them.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public int synthesize(String text) {
        String id = String.valueOf(utterance++);
        if (listener == null) return -1;
        if (!ready || TextUtils.isEmpty(text)) {
            listener.onError(id, new SpeechError(-1, ready ? "empty text" : "engine not initialised"));
            return -1;
        }
        // All callbacks run on the caller's thread before synthesize returns, where Baidu's SDK
        // calls back from its own threads.
        listener.onSynthesizeStart(id);
        String[] words = text.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            listener.onSynthesizeDataArrived(id, tone(words[i]), (i + 1) * 100 / words.length, 0);
        }
        listener.onSynthesizeFinish(id);
        return 0;
    }

    /** 60 ms per letter (at least 150 ms) at a pitch set by the word, then 80 ms of silence. */
    private static byte[] tone(String word) {
        int samples = RATE * Math.max(150, 60 * word.length()) / 1000;
        int silence = RATE * 80 / 1000;
        double freq = 220 + Math.abs(word.hashCode() % 220);
        byte[] pcm = new byte[(samples + silence) * 2];
        for (int i = 0; i < samples; i++) {
            short v = (short) (Math.sin(2 * Math.PI * freq * i / RATE) * 8000);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }
}
