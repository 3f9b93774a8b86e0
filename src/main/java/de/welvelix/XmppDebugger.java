/*
 * Smack debugger that writes XMPP traffic to the Android log under the SMACK tag, marking each
 * line with the connection's hash code. It wraps the connection's reader and writer in observable
 * streams whose listeners log raw text. One packet listener serves both the reader and writer
 * packet hooks. After login it adds a connection listener that logs closes and reconnects. When
 * Smack replaces the streams, the same listener instances move to the new wrappers, so this.reader
 * and this.writer hold the current observable wrappers.
 */
package de.welvelix;

import android.util.Log;

import java.io.Reader;
import java.io.Writer;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.util.ObservableReader;
import org.jivesoftware.smack.util.ObservableWriter;
import org.jivesoftware.smack.util.ReaderListener;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.WriterListener;

public class XmppDebugger implements SmackDebugger
{
    public static boolean enabled = false;

    /**
     * Every listener reads this field when it logs, so all log lines use the connection given to
     * the constructor.
     */
    private Connection connection;

    private Reader reader;
    private ReaderListener readerListener;

    private Writer writer;
    private WriterListener writerListener;
    private PacketListener context;
    private ConnectionListener presence;

    /** Smack makes its debugger through this constructor when debugging is on. */
    public XmppDebugger(Connection connection, Writer writer, Reader reader) {
        this.connection = connection;
        // Wrapping here lets getReader hand Smack a stream that reports every chunk read to the
        // logging listener.
        ObservableReader observableReader = new ObservableReader(reader);
        this.readerListener = new ReaderListener() {
            public void read(String str) {
                Log.d("SMACK", "RCV  (" + XmppDebugger.this.connection.hashCode() + "): " + str);
            }
        };
        observableReader.addReaderListener(this.readerListener);
        this.reader = observableReader;
        ObservableWriter observableWriter = new ObservableWriter(writer);
        this.writerListener = new WriterListener() {
            public void write(String str) {
                Log.d("SMACK", "SENT (" + XmppDebugger.this.connection.hashCode() + "): " + str);
            }
        };
        observableWriter.addWriterListener(this.writerListener);
        this.writer = observableWriter;
        this.context = new PacketListener() {
            public void processPacket(org.jivesoftware.smack.packet.Packet packet) {
                // Packets are logged as XML. The same listener is returned for received and sent
                // packets, so both directions carry the RCV PKT label.
                Log.d("SMACK", "RCV PKT (" + XmppDebugger.this.connection.hashCode() + "): " + packet.toXML());
            }
        };
        this.presence = new ConnectionListener() {
            public void connectionClosed() {
                Log.d("SMACK", "Connection closed (" + XmppDebugger.this.connection.hashCode() + ")");
            }
            public void connectionClosedOnError(Exception e) {
                // Passing the exception makes Log.d append its stack trace after the message.
                Log.d("SMACK", "Connection closed due to an exception (" + XmppDebugger.this.connection.hashCode() + ")", e);
            }
            public void reconnectingIn(int seconds) {
                Log.d("SMACK", "Connection (" + XmppDebugger.this.connection.hashCode() + ") will reconnect in " + seconds);
            }
            public void reconnectionSuccessful() {
                Log.d("SMACK", "Connection reconnected (" + XmppDebugger.this.connection.hashCode() + ")");
            }
            public void reconnectionFailed(Exception e) {
                Log.d("SMACK", "Reconnection failed due to an exception (" + XmppDebugger.this.connection.hashCode() + ")", e);
            }
        };
    }

    /**
     * this.reader must already hold an ObservableReader when this is called; the listener is taken off the old
     * wrapper before the new one gets it.
     */
    @Override
    public final Reader newConnectionReader(Reader reader) {
        ((ObservableReader)this.reader).removeReaderListener(this.readerListener);
        ObservableReader wrappedReader = new ObservableReader(reader);
        wrappedReader.addReaderListener(this.readerListener);
        this.reader = wrappedReader;
        return this.reader;
    }

    @Override
    public final Writer newConnectionWriter(Writer writer) {
        ((ObservableWriter)this.writer).removeWriterListener(this.writerListener);
        // Mirrors newConnectionReader: the cast needs this.writer to already be an
        // ObservableWriter, and the listener is removed from the old wrapper so that wrapper stops
        // logging.
        ObservableWriter wrappedWriter = new ObservableWriter(writer);
        wrappedWriter.addWriterListener(this.writerListener);
        this.writer = wrappedWriter;
        return this.writer;
    }

    @Override
    public final void userHasLogged(String user) {
        // When StringUtils.parseName gives an empty string, the logged user part is empty.
        String name = StringUtils.parseName(user);
        // Example: for "user@host/res" the name is "user", so userName is "user@host". The line
        // then reads "user@host@<service>:<port>/res", because the service name and port are
        // appended after the bare address.
        String userName = "".equals(name) ? "" : StringUtils.parseBareAddress(user);

        StringBuilder sb = new StringBuilder();
        String message = sb.append("User logged (").append(this.connection.hashCode()).append("): ").append(userName).append("@").append(this.connection.getServiceName()).append(":").append(this.connection.getPort()).toString();
        // The resource part taken from the full address is appended after a slash.
        Log.d("SMACK", new StringBuilder(String.valueOf(message)).append("/").append(StringUtils.parseResource(user)).toString());
        // The connection listener is added only after the login line is logged.
        this.connection.addConnectionListener(this.presence);
    }

    @Override
    public final Reader getReader() {
        // Returns the current observable wrapper, which newConnectionReader replaces on each call.
        return this.reader;
    }

    @Override
    public final Writer getWriter() {
        return this.writer;
    }

    @Override
    public final PacketListener getReaderListener() {
        // The same listener object is returned by getWriterListener below.
        return this.context;
    }

    @Override
    public final PacketListener getWriterListener() {
        return this.context;
    }
}
