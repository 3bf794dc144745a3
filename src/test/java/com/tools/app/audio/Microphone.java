/*
 * Feeds synthesized speech or silence to Robolectric's AudioRecord shadow. say renders words
 * through espeak-ng into a WAV, resamples it to 16 kHz and installs it as the buffer every
 * recorder reads; quiet installs one second of zeros instead. The buffer and read position are
 * static and volatile because the recorder reads on its own thread while a test polls heardAll.
 * Each feed replaces the buffer, the position and the source provider, so only the latest sound is
 * heard.
 */
package com.tools.app.audio;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Test helper: the device microphone under Robolectric. It speaks English words with espeak-ng (a
 * program the tests need at run time), turns them into the recorder's 16 kHz mono 16-bit PCM and
 * hands them to every AudioRecord through ShadowAudioRecord; after the words it gives silence.
 */
public final class Microphone {
    private static final int RATE = 16000;
    /**
     * Replaced together with position by feed; all recorders read from this one buffer.
     */
    private static volatile byte[] pcm = new byte[0];
    private static volatile int position;

    private Microphone() {
    }

    /** The next recording hears these words (then quiet). */
    public static void say(String words) throws Exception {
        feed(speech(words));
    }

    /** The next recording hears only a second of quiet. */
    public static void quiet() {
        // RATE * 2 bytes is 16000 samples of 2 bytes each, which is one second at 16 kHz.
        feed(new byte[RATE * 2]);
    }

    /** True once the recorder has read everything that was said. */
    public static boolean heardAll() {
        return position >= pcm.length;
    }

    private static void feed(byte[] sound) {
        pcm = sound;
        position = 0;
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Rounded down to an even count so a read never splits a 16-bit sample; for
                // example, a size of 4097 with 10000 bytes left reads 4096.
                int n = Math.min(size, pcm.length - position) & ~1;
                if (n > 0) {
                    System.arraycopy(pcm, position, data, offset, n);
                    position += n;
                    return n;
                }
                // After the words the room is quiet, as fast as a real microphone gives it.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // RATE * 2 / 50 = 640 bytes, which is 20 ms of audio and matches the sleep above;
                // a smaller request is rounded down to an even number.
                int quiet = Math.min(size, RATE * 2 / 50) & ~1;
                java.util.Arrays.fill(data, offset, offset + quiet, (byte) 0);
                return quiet;
            }
        });
    }

    /** espeak-ng's WAV (22050 Hz) taken to 16 kHz, with a little quiet before and after. */
    static byte[] speech(String words) throws Exception {
        File wav = File.createTempFile("speech", ".wav");
        try {
            Process p = new ProcessBuilder("espeak-ng", "-v", "en-us", "-w", wav.getPath(), words)
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IllegalStateException("espeak-ng failed");
            ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            // Offset 24 of the standard WAV header holds the sample rate; the samples are then
            // read as 16-bit mono.
            int rate = in.getInt(24);
            int pos = 12;
            // Walks the RIFF chunks from offset 12, each an id and a 4-byte length followed by its
            // body, until it reaches the data chunk; a file with no data chunk runs past the
            // buffer and throws.
            while (!(in.get(pos) == 'd' && in.get(pos + 1) == 'a' && in.get(pos + 2) == 't' && in.get(pos + 3) == 'a')) {
                pos += 8 + in.getInt(pos + 4);
            }
            int start = pos + 8;
            // The declared length is capped at the bytes actually present after the header, then
            // halved to give a sample count.
            int samples = Math.min(in.getInt(pos + 4), in.capacity() - start) / 2;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 100 ms of leading silence (1600 samples of 2 bytes); the write after the loop adds
            // 500 ms at the end.
            out.write(new byte[RATE / 10 * 2]);
            ByteBuffer sample = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
            // Each output sample i takes input sample i*rate/16000, rounded down; at 22050 Hz,
            // output 3 takes input 4 (3*22050/16000 = 4.13). Using long keeps i*rate from
            // overflowing on long speech.
            for (long i = 0; i * rate / RATE < samples; i++) {
                sample.clear();
                sample.putShort(in.getShort(start + (int) (i * rate / RATE) * 2));
                out.write(sample.array());
            }
            out.write(new byte[RATE / 2 * 2]);
            return out.toByteArray();
        } finally {
            wav.delete();
        }
    }
}
