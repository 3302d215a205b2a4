/*
 * Wraps an existing SSLSocket and forwards nearly every call to it, while replacing its streams
 * with TrafficInputStream and TrafficOutputStream wrappers that carry a tag. The wrappers sit in
 * two bounded queues: getInputStream and getOutputStream hand out a queued wrapper if one exists
 * and otherwise build and register a new one. close, shutdownInput and shutdownOutput drain these
 * queues and close each wrapper before acting on the delegate, so the next get call builds a fresh
 * wrapper.
 */
package app.traffic;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Extends SSLSocket so it fits where an SSLSocket is expected, but does its work through the held
 * delegate; any SSLSocket method not overridden here runs on the inherited, never-connected socket
 * instead.
 */
public class TrafficSSLSocket extends SSLSocket {
    /**
     * Every stream handed out stays in these queues until close or shutdown drains them. Later get
     * calls hand out the queued stream again, as a socket hands out one stream.
     */
    private BlockingQueue<InputStream> inputStreams = new ArrayBlockingQueue<>(1024);
    private BlockingQueue<OutputStream> outputStreams = new ArrayBlockingQueue<>(1024);
    /**
     * Delegate that performs the real connection, TLS and I/O; set once in the constructor.
     */
    private final SSLSocket socket;
    /**
     * Label given to every stream wrapper and shown in toString.
     */
    private final String tag;

    /**
     * Does no connecting or handshaking; the delegate is used in whatever state the caller passes
     * it.
     */
    public TrafficSSLSocket(SSLSocket socket, String tag) {
        this.socket = socket;
        this.tag = tag;
    }

    /**
     * Polls until the queue is empty, closing each wrapper and swallowing any failure so one
     * failing stream cannot stop the drain or prevent the delegate from being closed afterwards.
     */
    private void closeInputStreams() {
        try {
            while (true) {
                InputStream poll = this.inputStreams.poll();
                // Keeps looping while an element came back or the queue still reports items,
                // returning only when both are absent.
                if (poll != null || this.inputStreams.size() > 0) {
                    if (poll != null) {
                        try {
                            poll.close();
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    return;
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Same drain as closeInputStreams, applied to the output queue.
     */
    private void closeOutputStreams() {
        try {
            while (true) {
                OutputStream poll = this.outputStreams.poll();
                if (poll != null || this.outputStreams.size() > 0) {
                    if (poll != null) {
                        try {
                            poll.close();
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    return;
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Registers on the delegate, which runs the handshake, so the listener fires when the
     * delegate's handshake completes.
     */
    @Override
    public void addHandshakeCompletedListener(HandshakeCompletedListener handshakeCompletedListener) {
        this.socket.addHandshakeCompletedListener(handshakeCompletedListener);
    }

    @Override
    public void bind(SocketAddress socketAddress) throws IOException {
        this.socket.bind(socketAddress);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Wrappers are closed before the delegate; the else branch runs only when a null socket was
     * passed to the constructor.
     */
    @Override
    public synchronized void close() throws IOException {
        closeInputStreams();
        closeOutputStreams();
        if (this.socket != null) {
            this.socket.close();
        } else {
            super.close();
        }
    }

    @Override
    public void connect(SocketAddress socketAddress) throws IOException {
        this.socket.connect(socketAddress);
    }

    /**
     * Inherited identity equality, so two wrappers around the same delegate compare unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Returns the delegate's channel; I/O done through it does not pass through the tagged
     * wrappers.
     */
    @Override
    public SocketChannel getChannel() {
        return this.socket.getChannel();
    }

    @Override
    public boolean getEnableSessionCreation() {
        return this.socket.getEnableSessionCreation();
    }

    @Override
    public String[] getEnabledCipherSuites() {
        return this.socket.getEnabledCipherSuites();
    }

    @Override
    public String[] getEnabledProtocols() {
        return this.socket.getEnabledProtocols();
    }

    /**
     * Calls the delegate only on API level 24 and above; on older releases it returns null, so
     * callers must handle null.
     */
    @Override
    public SSLSession getHandshakeSession() {
        if (Build.VERSION.SDK_INT >= 24) {
            return this.socket.getHandshakeSession();
        }
        return null;
    }

    @Override
    public InetAddress getInetAddress() {
        return this.socket.getInetAddress();
    }

    /**
     * The first call, and the first after close or shutdown, builds and registers a wrapper around
     * the delegate's stream; later calls hand out that wrapper again.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        InputStream tracked = this.inputStreams.peek();
        if (tracked != null) {
            return tracked;
        }
        // Wraps whatever stream the delegate returns at this moment, tagging it with this socket's
        // tag.
        TrafficInputStream trafficInputStream = new TrafficInputStream(this.socket.getInputStream(), this.tag);
        try {
            // offer never blocks; it returns false only when all 1024 slots are taken.
            if (this.inputStreams.offer(trafficInputStream)) {
                return trafficInputStream;
            }
            // Thrown only to be caught just below and rethrown as an IOException with the same
            // message, since getInputStream may only throw IOException.
            throw new InterruptedException("inputStreams count > 1024");
        } catch (InterruptedException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return this.socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return this.socket.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return this.socket.getLocalPort();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return this.socket.getLocalSocketAddress();
    }

    @Override
    public boolean getNeedClientAuth() {
        return this.socket.getNeedClientAuth();
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return this.socket.getOOBInline();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Same registration rule as getInputStream, applied to the output queue.
        OutputStream tracked = this.outputStreams.peek();
        if (tracked != null) {
            return tracked;
        }
        // Wraps the delegate's current output stream with the same tag, so writes pass through the
        // wrapper.
        TrafficOutputStream trafficOutputStream = new TrafficOutputStream(this.socket.getOutputStream(), this.tag);
        try {
            // A full queue makes offer return false, which ends in an IOException below.
            if (this.outputStreams.offer(trafficOutputStream)) {
                return trafficOutputStream;
            }
            throw new InterruptedException("outputStreams count > 1024");
        } catch (InterruptedException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public int getPort() {
        return this.socket.getPort();
    }

    /**
     * Declared synchronized, as in Socket, so these calls on the same wrapper run one at a time.
     */
    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return this.socket.getReceiveBufferSize();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return this.socket.getRemoteSocketAddress();
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return this.socket.getReuseAddress();
    }

    @Override
    public SSLParameters getSSLParameters() {
        return this.socket.getSSLParameters();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return this.socket.getSendBufferSize();
    }

    @Override
    public SSLSession getSession() {
        return this.socket.getSession();
    }

    @Override
    public int getSoLinger() throws SocketException {
        return this.socket.getSoLinger();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return this.socket.getSoTimeout();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.socket.getSupportedCipherSuites();
    }

    @Override
    public String[] getSupportedProtocols() {
        return this.socket.getSupportedProtocols();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return this.socket.getTcpNoDelay();
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return this.socket.getTrafficClass();
    }

    @Override
    public boolean getUseClientMode() {
        return this.socket.getUseClientMode();
    }

    @Override
    public boolean getWantClientAuth() {
        return this.socket.getWantClientAuth();
    }

    /**
     * Uses the delegate's hash, so wrappers around the same socket share a hash code.
     */
    @Override
    public int hashCode() {
        return this.socket.hashCode();
    }

    @Override
    public boolean isBound() {
        return this.socket.isBound();
    }

    /**
     * Reports the delegate's state, so closing the delegate directly shows up here even though the
     * wrapper queues were not drained in that case.
     */
    @Override
    public boolean isClosed() {
        return this.socket.isClosed();
    }

    @Override
    public boolean isConnected() {
        return this.socket.isConnected();
    }

    @Override
    public boolean isInputShutdown() {
        return this.socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return this.socket.isOutputShutdown();
    }

    @Override
    public void removeHandshakeCompletedListener(HandshakeCompletedListener handshakeCompletedListener) {
        this.socket.removeHandshakeCompletedListener(handshakeCompletedListener);
    }

    @Override
    public void sendUrgentData(int data) throws IOException {
        this.socket.sendUrgentData(data);
    }

    @Override
    public void setEnableSessionCreation(boolean flag) {
        this.socket.setEnableSessionCreation(flag);
    }

    @Override
    public void setEnabledCipherSuites(String[] suites) {
        this.socket.setEnabledCipherSuites(suites);
    }

    @Override
    public void setEnabledProtocols(String[] protocols) {
        this.socket.setEnabledProtocols(protocols);
    }

    @Override
    public void setKeepAlive(boolean on) throws SocketException {
        this.socket.setKeepAlive(on);
    }

    @Override
    public void setNeedClientAuth(boolean need) {
        this.socket.setNeedClientAuth(need);
    }

    @Override
    public void setOOBInline(boolean on) throws SocketException {
        this.socket.setOOBInline(on);
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        this.socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        this.socket.setReceiveBufferSize(size);
    }

    @Override
    public void setReuseAddress(boolean on) throws SocketException {
        this.socket.setReuseAddress(on);
    }

    @Override
    public void setSSLParameters(SSLParameters sSLParameters) {
        this.socket.setSSLParameters(sSLParameters);
    }

    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        this.socket.setSendBufferSize(size);
    }

    @Override
    public void setSoLinger(boolean on, int linger) throws SocketException {
        this.socket.setSoLinger(on, linger);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        this.socket.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        this.socket.setTcpNoDelay(on);
    }

    @Override
    public void setTrafficClass(int tc) throws SocketException {
        this.socket.setTrafficClass(tc);
    }

    @Override
    public void setUseClientMode(boolean mode) {
        this.socket.setUseClientMode(mode);
    }

    @Override
    public void setWantClientAuth(boolean want) {
        this.socket.setWantClientAuth(want);
    }

    /**
     * Drains and closes the input wrappers before shutting down the delegate's input side, so the
     * next getInputStream builds a new wrapper; a null delegate just skips the second step.
     */
    @Override
    public void shutdownInput() throws IOException {
        closeInputStreams();
        if (this.socket != null) {
            this.socket.shutdownInput();
        }
    }

    /**
     * Mirror of shutdownInput for the output side; the input queue and delegate input are left
     * alone.
     */
    @Override
    public void shutdownOutput() throws IOException {
        closeOutputStreams();
        if (this.socket != null) {
            this.socket.shutdownOutput();
        }
    }

    /**
     * The handshake runs inside the delegate, so its bytes never pass through the tagged stream
     * wrappers.
     */
    @Override
    public void startHandshake() throws IOException {
        this.socket.startHandshake();
    }

    /**
     * Includes both queues, showing which wrappers are currently registered.
     */
    @Override
    public String toString() {
        return "TrafficSSLSocket{socket=" + this.socket + ", tag='" + this.tag + "', inputStreams=" + this.inputStreams + ", outputStreams=" + this.outputStreams + "}";
    }

    /**
     * Like the single-argument connect, this acts on the delegate only, which is why every state
     * query is forwarded rather than inherited.
     */
    @Override
    public void connect(SocketAddress socketAddress, int timeout) throws IOException {
        this.socket.connect(socketAddress, timeout);
    }
}
