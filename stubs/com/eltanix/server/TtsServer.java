package com.eltanix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the text-to-speech server (GET /QianYuSrv/tts?vid=..&text='..'&format=..).
 * Synthesising speech would outgrow every caller, so this stand-in answers each text with a
 * 16-bit mono 8 kHz WAV holding one short tone per character (pitch from the character, 120 ms
 * each, volume from the "volume" parameter); an empty text gets HTTP 400. Listens on loopback
 * only; set tts.server to http://127.0.0.1:port(). Run: java com.eltanix.server.TtsServer [port].
 */
public final class TtsServer {

    static final int RATE = 8000;
    private final HttpServer server;
    /** The texts asked for, decoded, in order. */
    public final List<String> texts = Collections.synchronizedList(new ArrayList<String>());

    public TtsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/QianYuSrv/tts", this::handle);
    }

    public TtsServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL template to give TtsPlayer, with its placeholder for the text. */
    public String url(String placeholder) {
        return "http://127.0.0.1:" + port() + "/QianYuSrv/tts?vid=CN_Female1&text='" + placeholder
                + "'&format=10&volume=200&speed=100&pitch=105";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String text = null;
            int volume = 100;
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0)
                    continue;
                String key = pair.substring(0, eq);
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (key.equals("text"))
                    text = value.length() >= 2 && value.startsWith("'") && value.endsWith("'") ? value.substring(1, value.length() - 1) : value;
                else if (key.equals("volume"))
                    volume = Integer.parseInt(value);
            }
            if (text == null || text.trim().length() == 0) {
                byte[] msg = "no text".getBytes("UTF-8");
                ex.sendResponseHeaders(400, msg.length);
                ex.getResponseBody().write(msg);
                return;
            }
            texts.add(text);
            byte[] wav = synthesize(text, volume);
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.sendResponseHeaders(200, wav.length);
            OutputStream out = ex.getResponseBody();
            out.write(wav);
            out.close();
        } finally {
            ex.close();
        }
    }

    static byte[] synthesize(String text, int volume) {
        int amplitude = Math.min(32000, 40 * Math.max(0, volume));
        int perChar = RATE * 120 / 1000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int c = 0; c < text.length(); c++) {
            double freq = 300 + (text.charAt(c) % 64) * 10;
            for (int i = 0; i < perChar; i++) {
                int v = Character.isWhitespace(text.charAt(c)) ? 0 : (int) (amplitude * Math.sin(2 * Math.PI * freq * i / RATE));
                pcm.write(v & 0xff);
                pcm.write((v >> 8) & 0xff);
            }
        }
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        writeAscii(wav, "RIFF");
        writeInt(wav, 36 + data.length);
        writeAscii(wav, "WAVEfmt ");
        writeInt(wav, 16);
        writeShort(wav, 1);
        writeShort(wav, 1);
        writeInt(wav, RATE);
        writeInt(wav, RATE * 2);
        writeShort(wav, 2);
        writeShort(wav, 16);
        writeAscii(wav, "data");
        writeInt(wav, data.length);
        wav.write(data, 0, data.length);
        return wav.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++)
            out.write(s.charAt(i));
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, (v >>> 16) & 0xffff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    public static void main(String[] args) throws IOException {
        TtsServer s = new TtsServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("tts server: " + s.url("%content%"));
    }
}
