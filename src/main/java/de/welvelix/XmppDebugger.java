package de.welvelix;

import android.util.Log;

import java.io.Reader;
import java.io.Writer;

import org.d.a.g.c;
import org.d.a.g.d;
import org.d.a.g.h;
import org.d.a.g.i;
import org.d.a.g.j;
import org.d.a.g_2;
import org.d.a.k;

public class XmppDebugger implements org.d.a.a.b_2
{
    public static boolean enabled = false;

    private org.d.a.b_2 connection;

    private Reader reader;
    private h readerListener;

    private Writer writer;
    private j writerListener;
    private k context;
    private g_2 presence;

    /**
     * this.reader must already hold a c when this is called; the listener is taken off the old
     * wrapper before the new one gets it.
     */
    @Override
    public final Reader a(Reader reader) {
        ((c)this.reader).b(this.readerListener);
        c wrappedReader = new c(reader);
        wrappedReader.a(this.readerListener);
        this.reader = wrappedReader;
        return this.reader;
    }

    @Override
    public final Writer a(Writer writer) {
        ((d)this.writer).b(this.writerListener);
        d wrappedWriter = new d(writer);
        wrappedWriter.a(this.writerListener);
        this.writer = wrappedWriter;
        return this.writer;
    }

    @Override
    public final void a(String user) {
        // When i.a gives an empty string, the logged user part is empty.
        String name = i.a(user);
        String userName = "".equals(name) ? "" : i.d(user);

        StringBuilder sb = new StringBuilder();
        String message = sb.append("User logged (").append(this.connection.hashCode()).append("): ").append(userName).append("@").append(this.connection.b()).append(":").append(this.connection.d()).toString();
        Log.d("SMACK", new StringBuilder(String.valueOf(message)).append("/").append(i.c(user)).toString());
        // The presence is sent on the connection only after the login line is logged.
        this.connection.a(this.presence);
    }

    @Override
    public final Reader a() {
        return this.reader;
    }

    @Override
    public final Writer b() {
        return this.writer;
    }

    @Override
    public final k c() {
        return this.context;
    }
}
