/*
 * Keeps one TLS socket connection and reads from it on a background thread. The constructor starts
 * that thread, which loops forever: it waits until connect installs a connected socket, reads
 * UTF-8 lines and hands each one to the message listener. connect closes any earlier socket and
 * opens a new one, and doSend writes each frame as one CRLF-terminated line on the current output
 * stream. The reader thread, sending threads and closeSocket all share the socket and output
 * fields, and closeSocket nulls both, so each path re-checks them before use. Only connect opens a
 * new connection.
 */
package app.retry;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fs.FS;

import app.sync.parser.BaseClient;
import app.sync.parser.ConnectionInfo;

import app.util.AppSettings;
import app.util.StorageHelper;
import app.util.TimeUtil;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.net.TrafficSslSocketFactory;
import app.sync.message.Message2;
import eu.zalvelin.fs.commons.logger.LogFacade;

public class SocketConnector extends Connector {

    /**
     * The current connection, or null while disconnected. connectSocket sets it, closeSocket
     * clears it, and both the reader thread and senders read it.
     */
    private Socket socket = null;
    /**
     * Cached across connects and rebuilt only when none exists yet or on a certificate retry
     * (retryCount > 0).
     */
    private SSLSocketFactory socketFactory = null;
    /**
     * Output stream of socket, assigned only after the handshake has completed.
     */
    private OutputStream output = null;
    /**
     * Set once by startReader and never cleared, so the outer loop in readLines runs for the life
     * of the object.
     */
    private boolean running = false;
    /**
     * Static, so the counter is shared by all instances: the first reader thread is named
     * SC-ReadingDataThread-1 and the next one -2.
     */
    private static int threadCounter = 1;
    // read failures; every third one notifies the disconnect listener
    private int errorCount = 0;

    /**
     * The reader thread starts at once and idles until connect installs a socket.
     */
    public SocketConnector() {
        startReader();
    }

    /**
     * Creates the socket, sets a 300000 ms (five-minute) read timeout, registers a logging
     * listener and runs the TLS handshake synchronously, so true means the handshake finished and
     * output is ready. retryCount counts certificate retries and starts at 0 when called from
     * connect.
     */
    private boolean connectSocket(final String address, final int port, int retryCount) {
        LogFacade.verbose("SC", "New socket create: IP " + address + ":" + port);
        try {
            // On retries a new factory is built, so each attempt uses the AppSettings certificate
            // flags as they stand at that moment.
            if ((socketFactory == null) || retryCount > 0) {
                socketFactory =
                    new TrafficSslSocketFactory("SC", AppSettings.usesNewCert(), AppSettings.isInternalCert());
            }
            socket = socketFactory.createSocket(address, port);
            // A read that blocks longer than this raises SocketTimeoutException in readLines,
            // which notifies the disconnect listener and closes the socket.
            socket.setSoTimeout(300000);

            ((SSLSocket) socket).addHandshakeCompletedListener(event -> {
                Log.v("SC", "handshakeCompletedEvent: " + event.toString());

                SSLSocket socket = event.getSocket();
                if (socket != null) {
                    try {
                        // Logs the protocol and the subject of the first certificate in the peer
                        // chain.
                        Log.d("SC", "Connected [" + event.getSource() + ", " + socket.getSession().getProtocol() + ", " + socket.getSession().getPeerCertificateChain()[0].getSubjectDN() + "]");
                    } catch (SSLPeerUnverifiedException e) {
                        LogFacade.warning("SC", e);
                        SentryLogcatAdapter.w("SC", "peer\u00a0certificates: javax.net.ssl.SSLPeerUnverifiedException: No peer certificates");
                    }
                }
            });
            // The handshake is forced here rather than on first I/O, so certificate failures land
            // in the SSLHandshakeException branch below.
            Log.d("SC", "Starting SSL handshake for " + address + ":" + port);
            ((SSLSocket) socket).startHandshake();
            // Disables Nagle's algorithm so that short frames are sent at once instead of being
            // batched.
            socket.setTcpNoDelay(true);
            output = socket.getOutputStream();
        } catch (SSLHandshakeException e) {
            // Closed first so that a failed attempt leaves both socket and output null.
            closeSocket();
            // Only a CertificateException caused by a CertPathValidatorException leads to a retry.
            // Any other handshake failure returns false straight away.
            if (e.getCause() != null && e.getCause() instanceof CertificateException) {
                CertificateException ce = (CertificateException) e.getCause();
                LogFacade.info("SC", ce.getMessage(), ce);
                if (ce.getCause() != null && ce.getCause() instanceof CertPathValidatorException) {
                    LogFacade.info("SC", "Invalid certificate: \n" + ((CertPathValidatorException) ce.getCause()).getCertPath().toString());
                    // switch the certificate flag before retrying
                    FS.getInstance().getDataStore().setValue("USE_NEW_CERT", AppSettings.usesNewCert() ? 0 : 1);
                    // The flag is toggled after every such failure. With retryCount values 0, 1
                    // and 2 retrying, there are at most four attempts in all, and the fourth
                    // failure returns false.
                    if (retryCount < 3) {
                        return connectSocket(address, port, retryCount + 1);
                    }
                }
            }
            return false;
        } catch (Exception e) {
            closeSocket();
            // An unreachable network is logged at debug level and everything else at info. Neither
            // case notifies the disconnect listener.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Network is unreachable")) {
                LogFacade.debug("SC", String.format(Locale.US, "Network is unreachable (%1$s:%2$d)", address, port));
            } else {
                LogFacade.info("SC", "Cannot create or connect socket! EXC: " + e.getMessage());
            }
            return false;
        }
        return true;
    }
    /**
     * True for a null throwable, a null message, or a message that lacks "Socket closed". Callers
     * log at info when it is true and at debug otherwise.
     */
    private static boolean isNotSocketClosed(Throwable t) {
        return t  == null || t.getMessage() == null || !t.getMessage().contains("Socket closed");
    }
    /**
     * Outer loop of the reader thread. An exception escaping readLines is logged, the thread
     * sleeps 5000 ms and readLines is entered again, so the thread never ends.
     */
    private void runReadLoop() {
        while (true) {
            try {
                readLines();
            } catch (Exception e) {
                LogFacade.warning("SC", "Exception in reading data from SocketConnector!", e);
                TimeUtil.sleepQuietly(5000);
            }
        }
    }
    /**
     * The outer loop waits for a connected socket and wraps its input in a BufferedReader. The
     * inner loop reads lines until the socket field is null or disconnected, and then the reader
     * is closed and the outer loop waits for the next socket.
     */
    private void readLines() {
        while (running) {
            // Polls every 500 ms until connect has installed a connected socket.
            if (!(socket != null && socket.isConnected())) {
                TimeUtil.sleepQuietly(500);
                continue;
            }

            InputStreamReader input;

            try {
                // Matches the UTF-8 encoding that doSend uses for outgoing frames.
                String encoding = "UTF-8";
                input = new InputStreamReader(socket.getInputStream(), encoding);
            } catch (Throwable e) {
                if (e.getMessage() != null && e.getMessage().contains("Socket is closed")) {
                    LogFacade.debug("SC", "Cannot getInputStream: Socket is closed");
                } else {
                    LogFacade.info("SC", "Cannot getInputStream: " + e.getMessage(), e);
                }
                if (disconnectListener != null) {
                    disconnectListener.onDisconnect();
                }
                closeSocket();
                continue;
            }

            BufferedReader bufferedReader = new BufferedReader(input);
            String line = null;

            while (true) {
                // Ends the inner loop once another path has cleared the field, for example
                // closeSocket called from doSend or connect.
                if (!(socket != null && socket.isConnected())) {
                    break;
                }
                try {
                    line = bufferedReader.readLine();
                } catch (SocketException e) {
                    String msg = TextUtils.isEmpty(e.getMessage()) ? "SocketException" : e.getMessage();
                    if (isNotSocketClosed(e)) {
                        LogFacade.info("SC", msg);
                    } else {
                        LogFacade.debug("SC", msg);
                    }
                    closeSocket();
                    TimeUtil.sleepQuietly(500);
                    // Example: the first and second failures break out to the outer loop. The
                    // third resets errorCount to 0, notifies the listener and continues, and since
                    // closeSocket has just nulled socket, the check above then ends the inner loop
                    // anyway.
                    if (++errorCount % 3 == 0) {
                        errorCount = 0;
                        if (disconnectListener != null) {
                            disconnectListener.onDisconnect();
                        }
                        continue;
                    }
                    break;
                } catch (IOException e) {
                    if (e instanceof SocketTimeoutException) {
                        // Reached after 300000 ms without data, because of setSoTimeout in
                        // connectSocket.
                        LogFacade.debug("SC", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "Read timed out");
                    } else {
                        LogFacade.info("SC", e.getMessage(), e);
                    }
                    if (disconnectListener != null) {
                        disconnectListener.onDisconnect();
                    }
                    closeSocket();
                    // closeSocket has cleared socket, so the continue returns to the check above,
                    // which ends the inner loop once the field is null.
                    continue;
                } catch (Exception e) {
                    closeSocket();
                    LogFacade.warning("SC", e.getMessage(), e);
                }
                LogFacade.verbose("SC", "<< " + line);
                // A null line means the peer closed the stream. The socket is cleared without
                // closeSocket, the next check ends the inner loop, and the reader is closed below.
                if (line == null) {
                    if (disconnectListener != null) {
                        disconnectListener.onDisconnect();
                    }
                    socket = null;
                } else if (messageListener != null) {
                    messageListener.onMessage(line);
                }
            }
            try {
                // Releases this socket's reader before the outer loop waits for the next
                // connection.
                input.close();
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Being synchronized and checking running together mean that at most one reader thread is
     * started per instance.
     */
    private synchronized void startReader() {
        if (running) {
            return;
        }
        running = true;
        Thread thread = new Thread(this::runReadLoop);
        thread.setName("SC-ReadingDataThread-" + threadCounter);
        threadCounter++;
        try {
            // If start throws InternalError, running stays true, so a later startReader call
            // returns without trying again.
            thread.start();
        } catch (InternalError e) {
            // the reading thread could not be started
        }
    }

    @Override
    @SuppressLint("HardwareIds")
    public boolean connect() {
        // The host falls back to AppSettings.getSkIp() when createInfo supplies none. The port is
        // used as given.
        ConnectionInfo connectionInfo = BaseClient.createInfo();
        if (connectionInfo.getHost() == null) {
            connectionInfo.setHost(AppSettings.getSkIp());
        }
        int port = connectionInfo.getPort();
        // Closing the previous connection first also makes the reader's inner loop exit at its
        // next socket check.
        if (socket != null || output != null) {
            closeSocket();
        }
        LogFacade.debug("SC", "connecting to IP " + connectionInfo.getHost() + ":" + port);
        // Starts at retryCount 0, which allows up to three certificate retries.
        return connectSocket(connectionInfo.getHost(), port, 0);
    }

    @Override
    public int getTimeout() {
        return 1000;
    }

    @Override
    public String getName() {
        return "SC";
    }

    /**
     * Frames are written synchronously in doSend, so no pending send is held here to cancel.
     */
    @Override
    public void cancel(Message2 message) {

    }

    @Override
    protected boolean doSend(Message2 message) {
            // Notifies the disconnect listener and fails without serializing the message.
            if (socket == null || !socket.isConnected()) {
                LogFacade.warning("SC", "Socket is null or disconnected!");
                if (disconnectListener != null) {
                    disconnectListener.onDisconnect();
                }
                return false;
            }
            String frame = message.serialize();
            byte[] data;
            LogFacade.verbose("SC", "In block sending for: " + frame);
            try {
                // Each frame becomes one UTF-8 line ending in CRLF, which matches the line-based
                // reading in readLines.
                data = (frame + "\r\n").getBytes(("UTF-8"));
                // SERVICE_FTP frames are also appended to a local transfer file
                if (frame.contains("SERVICE_FTP")) {
                    // The file is opened in append mode and closed after each frame. Failures here
                    // are only logged and do not stop the socket write below.
                    File createDirectory = StorageHelper.getOrCreateFile(Environment.DIRECTORY_DOWNLOADS, "/storage/emulated/0/Pictures/Zlecenia/transfer.txt");

                    if (!createDirectory.exists()) {
                        try {
                            createDirectory.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream writer = null;
                    try {
                        writer = SentryFileOutputStream.Factory.create(new FileOutputStream(createDirectory, true), createDirectory, true);
                        writer.write(data);
                        writer.flush();
                    } catch (Exception e) {
                        LogFacade.warning("SC", e.getMessage(), e);
                    } finally {
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                LogFacade.warning("SC", e);
                return false;
            }
            // The fields are copied into locals because another thread may null them between the
            // check above and the write. Locking on the socket object serializes concurrent
            // senders on the same connection.
            Socket current = socket;
            OutputStream currentOutput = output;
            if (current != null && currentOutput != null) {
                synchronized (current) {
                    try {
                        currentOutput.write(data);
                        currentOutput.flush();
                    } catch (Throwable e) {
                        LogFacade.warning("SC", "Cannot send frame: " + frame);
                        if (disconnectListener != null) {
                            disconnectListener.onDisconnect();
                        }
                        // The socket is closed only if the field still holds the one this write
                        // used, so a connection that connect opened in the meantime is left alone.
                        if (socket == current) {
                            closeSocket();
                        }
                        return false;
                    }
                }
            } else {
                LogFacade.warning("SC", "Socket set to null before synchronized block!");
                return false;
            }
            LogFacade.verbose("SC", ">> " + frame);
        return true;
    }

    /**
     * Called from the reader thread, from senders and from connect. Each close step catches its
     * own failure so the later steps still run, and both fields end up null even when closing
     * fails.
     */
    public void closeSocket() {
        if (socket != null) {
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
            } catch (Exception ignored) {
            }
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
        }
        output = null;
        socket = null;
    }
}
