package com.eltanix.platform;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Test stand-ins for the devices the speech job uses: a microphone that plays a PCM sound and
 * then silence, and an AMR-NB encoder that passes the PCM through (the platform codec is not in
 * Robolectric). Shared by the voice screens' tests.
 */
public final class SpeechDevices {

    /** 16-bit mono 8 kHz PCM: silence, a tone, silence (milliseconds). */
    public static byte[] utterance(int leadMs, int toneMs, int tailMs, double freq) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // At 8 kHz there are 8 samples per millisecond. For example, utterance(500, 800, 1600, f)
        // gives 2900 × 8 = 23200 samples, which is 46400 bytes.
        int total = (leadMs + toneMs + tailMs) * 8;
        for (int i = 0; i < total; i++) {
            // Only samples in [lead, lead + tone) milliseconds carry the tone. Everything before
            // and after is zero.
            boolean voiced = i >= leadMs * 8 && i < (leadMs + toneMs) * 8;
            // A peak of 8000 stays well inside the signed 16-bit range. Sample i falls at i / 8000
            // seconds.
            int v = voiced ? (int) (8000 * Math.sin(2 * Math.PI * freq * i / 8000)) : 0;
            // The low byte comes first, so the PCM is little-endian.
            out.write(v & 0xff);
            out.write((v >> 8) & 0xff);
        }
        return out.toByteArray();
    }

    /** The microphone hears the sound once, then silence, at the pace of 8 kHz 16-bit audio. */
    public static void feedMicrophone(final byte[] pcm) {
        // The source is kept until replaced, so each recognise() call in a test installs its own
        // sound.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The position carries over between reads, so the sound is heard once across as many
            // reads as it takes.
            int pos = 0;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 16); // a microphone hands 16 bytes a millisecond
                } catch (InterruptedException e) {
                    // This restores the interrupt flag so the reading thread can still see it was
                    // asked to stop.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++)
                    data[offset + i] = pos < pcm.length ? pcm[pos++] : 0;
                // The full size is always returned, so the recording never reaches an end of
                // stream.
                return size;
            }
        });
    }

    /**
     * Registers an AMR-NB encoder (8 kHz, mono, 12200 bit/s) in the codec list, so a lookup by
     * that MIME type finds one.
     */
    public static void installAmrEncoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        MediaCodecInfo info = MediaCodecInfoBuilder.newBuilder().setName("test.amrnb.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true).build())
                .build();
        ShadowMediaCodecList.addCodec(info);
        // The encoder copies each input buffer to its output unchanged, so "encoded" data is the
        // raw PCM. Both buffers are 4096 bytes.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AMR_NB,
                new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }
}
