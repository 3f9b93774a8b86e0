package com.eltanix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the speech recognition server (POST /QianYuSrv/uploader, a multipart body with
 * the recorded audio). Recognising speech would outgrow all its callers, so this stand-in answers
 * with the text filed for the uploaded sound: sounds.tsv in its data folder lists "file TAB text",
 * and a filed sound matches when it holds the upload's first 256 audio bytes from the first sample
 * that is not quiet (after the "#!AMR\n" header; the sound is filed as the encoder hands it on). The reply is the result XML the app parses; an upload with no filed sound gets state
 * 10010. Listens on loopback only; the setting eltanix.host (host:port) points the app at it.
 * Run: java com.eltanix.server.SpeechServer dataDir [port].
 */
public final class SpeechServer {

    static final String BOUNDARY = "------------V2ymHFg03ehbqgZCaKO6jy";
    private final File dataDir;
    private final HttpServer server;
    private int resultId = 0;
    /** The texts answered, in order ("" for an upload that matched nothing). */
    public final List<String> answered = Collections.synchronizedList(new ArrayList<String>());

    public SpeechServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/QianYuSrv/uploader", this::handle);
    }

    public SpeechServer start() {
        server.start();
        return this;
    }

    /** host:port, the value for the eltanix.host setting. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;)
                body.write(buf, 0, n);
            byte[] audio = audioPart(body.toByteArray());
            String text = audio == null ? null : lookup(audio);
            answered.add(text == null ? "" : text);
            String reply;
            synchronized (this) {
                resultId++;
            }
            if (text == null)
                reply = "<eltanix><state>10010</state><result>no speech recognised</result></eltanix>";
            else
                reply = "<eltanix><state>0</state><resultid>" + resultId + "</resultid><list><int>90</int><word><value>"
                        + text + "</value><weight>90</weight></word></list></eltanix>";
            byte[] data = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            ex.sendResponseHeaders(200, data.length);
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        } finally {
            ex.close();
        }
    }

    /** The bytes between the part header's blank line and the closing boundary, less the AMR header. */
    static byte[] audioPart(byte[] body) {
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0);
        if (start < 0)
            return null;
        start += 4;
        int end = indexOf(body, ("\r\n" + BOUNDARY + "--").getBytes(StandardCharsets.US_ASCII), start);
        if (end < 0)
            end = body.length;
        byte[] amr = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
        if (end - start >= amr.length && indexOf(body, amr, start) == start)
            start += amr.length;
        if (end <= start)
            return null;
        byte[] audio = new byte[end - start];
        System.arraycopy(body, start, audio, 0, audio.length);
        return audio;
    }

    private String lookup(byte[] audio) throws IOException {
        File index = new File(dataDir, "sounds.tsv");
        if (!index.exists())
            return null;
        // the probe starts at the first sample that is not quiet (16-bit little-endian PCM)
        int from = 0;
        while (from + 1 < audio.length && Math.abs((short) ((audio[from] & 0xff) | (audio[from + 1] << 8))) < 500)
            from += 2;
        if (from + 1 >= audio.length)
            return null;
        byte[] probe = new byte[Math.min(256, audio.length - from)];
        System.arraycopy(audio, from, probe, 0, probe.length);
        for (String line : Files.readAllLines(index.toPath(), StandardCharsets.UTF_8)) {
            String[] r = line.split("\t");
            if (r.length < 2 || line.startsWith("#"))
                continue;
            byte[] sound = Files.readAllBytes(new File(dataDir, r[0]).toPath());
            if (indexOf(sound, probe, 0) >= 0)
                return r[1];
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        SpeechServer s = new SpeechServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("speech server: " + s.host());
    }
}
