/*
 * Extends java.net.Socket so that its streams are handed out wrapped in TrafficInputStream and
 * TrafficOutputStream, each given sourceTag. It has two modes: built around an existing socket, it
 * delegates most overridden calls to that socketSource; otherwise it acts as the plain Socket it
 * extends. The first getInputStream or getOutputStream call builds and queues a wrapper, and later
 * calls return the queued one. shutdownInput, shutdownOutput and close drain the queues and close
 * those wrappers before acting on the underlying socket. An SSLSocket passed in can be read back
 * through hasSSLSocket and getSSLSocket.
 */
package com.fs.helpers.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.net.ssl.SSLSocket;

public class TrafficSocket extends Socket {
    /**
     * Non-null only in wrapping mode. When it is set, the inherited Socket state of this object
     * stays unconnected and is not used by the overridden methods.
     */
    private Socket socketSource;
    /**
     * Passed to every stream wrapper; null when the no-argument constructor is used.
     */
    private String sourceTag;
    /**
     * Tracks the handed-out wrapper of each direction, so shutdown and close can close it. Later
     * stream getter calls hand out the tracked wrapper again, as a socket hands out one stream.
     */
    private BlockingQueue<InputStream> inputStreams = new ArrayBlockingQueue<>(1024);
    /**
     * Both queues have a capacity of 1024. Because the getters return a queued wrapper when one
     * exists, each queue normally holds a single entry.
     */
    private BlockingQueue<OutputStream> outputStreams = new ArrayBlockingQueue<>(1024);

    /**
     * Creates an unconnected socket with no tag and no source; the wrapping constructor also
     * chains down to it.
     */
    public TrafficSocket() {
    }

    /**
     * The host and address constructors connect right away through Socket, which can throw the
     * declared exceptions. They leave socketSource null, so every call uses the inherited socket.
     */
    public TrafficSocket(String host, int port, String sourceTag) throws UnknownHostException, IOException {
        super(host, port);
        this.sourceTag = sourceTag;
    }

    public TrafficSocket(String host, int port, InetAddress localAddr, int localPort, String sourceTag) throws IOException {
        super(host, port, localAddr, localPort);
        this.sourceTag = sourceTag;
    }

    public TrafficSocket(InetAddress address, int port, String sourceTag) throws IOException {
        super(address, port);
        this.sourceTag = sourceTag;
    }

    public TrafficSocket(InetAddress address, int port, InetAddress localAddr, int localPort, String sourceTag) throws IOException {
        super(address, port, localAddr, localPort);
        this.sourceTag = sourceTag;
    }

    public TrafficSocket(Proxy proxy, String sourceTag) {
        // Creates an unconnected socket that goes through the given proxy once connect is called.
        super(proxy);
        this.sourceTag = sourceTag;
    }

    protected TrafficSocket(SocketImpl impl, String sourceTag) throws SocketException {
        super(impl);
        this.sourceTag = sourceTag;
    }

    public TrafficSocket(Socket socketSource, String sourceTag) {
        // Chains through the private tag constructor to the no-argument one, so the inherited
        // socket stays unconnected and the delegating methods go to socketSource.
        this(sourceTag);
        this.socketSource = socketSource;
    }

    private TrafficSocket(String sourceTag) {
        // socketSource is still null here; the public wrapping constructor assigns it after this
        // returns.
        this();
        this.sourceTag = sourceTag;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // A wrapper already handed out is returned again, so repeated calls share one
        // TrafficInputStream until a shutdown drains the queue.
        InputStream tracked = inputStreams.peek();
        if (null != tracked) {
            return tracked;
        }
        if (socketSource != null) {
            // Wraps the source's stream, not the inherited one, because in this mode only
            // socketSource is connected.
            InputStream inputStream = new TrafficInputStream(socketSource.getInputStream(), sourceTag);
            try {
                // offer fails only when 1024 wrappers are queued. The failure is raised as an
                // InterruptedException and turned into an IOException by the catch below, so
                // callers see only IOException.
                if (!this.inputStreams.offer(inputStream)) {
                    throw new InterruptedException("inputStreams count > 1024");
                }
            } catch (InterruptedException e) {
                throw new IOException(e.getMessage());
            }
            return inputStream;
        } else {
            InputStream inputStream = new TrafficInputStream(super.getInputStream(), sourceTag);
            // Unlike offer in the wrapping branch, add throws IllegalStateException rather than
            // IOException when the queue is full.
            this.inputStreams.add(inputStream);
            return inputStream;
        }
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // The first output wrapper is returned until shutdownOutput or close drains the queue.
        OutputStream tracked = outputStreams.peek();
        if (null != tracked) {
            return tracked;
        }
        if (socketSource != null) {
            OutputStream outputStream = new TrafficOutputStream(socketSource.getOutputStream(), sourceTag);
            try {
                if (!this.outputStreams.offer(outputStream)) {
                    throw new InterruptedException("outputStreams count > 1024");
                }
            } catch (InterruptedException e) {
                throw new IOException(e.getMessage());
            }
            return outputStream;
        } else {
            // Same tracking as getInputStream.
            OutputStream outputStream = new TrafficOutputStream(super.getOutputStream(), sourceTag);
            this.outputStreams.add(outputStream);
            return outputStream;
        }
    }

    @Override
    public void connect(SocketAddress remoteAddr) throws IOException {
        // In wrapping mode the connection is made on socketSource, so isConnected and the address
        // and port getters also read from it.
        if (socketSource != null) {
            socketSource.connect(remoteAddr);
        } else {
            super.connect(remoteAddr);
        }
    }

    @Override
    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        // The timeout is in milliseconds, as for Socket.connect, and zero means no timeout.
        if (socketSource != null) {
            socketSource.connect(remoteAddr, timeout);
        } else {
            super.connect(remoteAddr, timeout);
        }
    }

    @Override
    public void bind(SocketAddress localAddr) throws IOException {
        if (socketSource != null) {
            socketSource.bind(localAddr);
        } else {
            super.bind(localAddr);
        }
    }

    @Override
    public InetAddress getInetAddress() {
        if (socketSource != null) {
            return socketSource.getInetAddress();
        } else {
            return super.getInetAddress();
        }
    }

    @Override
    public InetAddress getLocalAddress() {
        if (socketSource != null) {
            return socketSource.getLocalAddress();
        } else {
            return super.getLocalAddress();
        }
    }

    @Override
    public int getPort() {
        if (socketSource != null) {
            return socketSource.getPort();
        } else {
            return super.getPort();
        }
    }

    @Override
    public int getLocalPort() {
        if (socketSource != null) {
            return socketSource.getLocalPort();
        } else {
            return super.getLocalPort();
        }
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        if (socketSource != null) {
            return socketSource.getRemoteSocketAddress();
        } else {
            return super.getRemoteSocketAddress();
        }
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        if (socketSource != null) {
            return socketSource.getLocalSocketAddress();
        } else {
            return super.getLocalSocketAddress();
        }
    }

    @Override
    public SocketChannel getChannel() {
        // The wrapped socket's own channel is returned, so I/O done through it does not pass
        // through the Traffic stream wrappers.
        if (socketSource != null) {
            return socketSource.getChannel();
        } else {
            return super.getChannel();
        }
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        if (socketSource != null) {
            socketSource.setTcpNoDelay(on);
        } else {
            super.setTcpNoDelay(on);
        }
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        if (socketSource != null) {
            return socketSource.getTcpNoDelay();
        } else {
            return super.getTcpNoDelay();
        }
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        if (socketSource != null) {
            socketSource.setSoLinger(on, timeout);
        } else {
            super.setSoLinger(on, timeout);
        }
    }

    @Override
    public int getSoLinger() throws SocketException {
        if (socketSource != null) {
            return socketSource.getSoLinger();
        } else {
            return super.getSoLinger();
        }
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        // The urgent byte is written straight to the socket, not through the tracked
        // TrafficOutputStream.
        if (socketSource != null) {
            socketSource.sendUrgentData(value);
        } else {
            super.sendUrgentData(value);
        }
    }

    @Override
    public void setOOBInline(boolean on) throws SocketException {
        if (socketSource != null) {
            socketSource.setOOBInline(on);
        } else {
            super.setOOBInline(on);
        }
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        if (socketSource != null) {
            return socketSource.getOOBInline();
        } else {
            return super.getOOBInline();
        }
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        if (socketSource != null) {
            socketSource.setSoTimeout(timeout);
        } else {
            super.setSoTimeout(timeout);
        }
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        if (socketSource != null) {
            return socketSource.getSoTimeout();
        } else {
            return super.getSoTimeout();
        }
    }

    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        if (socketSource != null) {
            socketSource.setSendBufferSize(size);
        } else {
            super.setSendBufferSize(size);
        }
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        if (socketSource != null) {
            return socketSource.getSendBufferSize();
        } else {
            return super.getSendBufferSize();
        }
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        if (socketSource != null) {
            socketSource.setReceiveBufferSize(size);
        } else {
            super.setReceiveBufferSize(size);
        }
    }

    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        if (socketSource != null) {
            return socketSource.getReceiveBufferSize();
        } else {
            return super.getReceiveBufferSize();
        }
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        if (socketSource != null) {
            socketSource.setKeepAlive(keepAlive);
        } else {
            super.setKeepAlive(keepAlive);
        }
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        if (socketSource != null) {
            return socketSource.getKeepAlive();
        } else {
            return super.getKeepAlive();
        }
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        if (socketSource != null) {
            socketSource.setTrafficClass(value);
        } else {
            super.setTrafficClass(value);
        }
    }

    @Override
    public int getTrafficClass() throws SocketException {
        if (socketSource != null) {
            return socketSource.getTrafficClass();
        } else {
            return super.getTrafficClass();
        }
    }

    @Override
    public void setReuseAddress(boolean reuse) throws SocketException {
        if (socketSource != null) {
            socketSource.setReuseAddress(reuse);
        } else {
            super.setReuseAddress(reuse);
        }
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        if (socketSource != null) {
            return socketSource.getReuseAddress();
        } else {
            return super.getReuseAddress();
        }
    }

    /**
     * Both halves are shut down first so the tracked wrappers get closed. Their exceptions, for
     * example on an unconnected socket or a TLS socket that does not support half shutdown, are
     * ignored so the final close is always reached.
     */
    @Override
    public synchronized void close() throws IOException {
        try {
            shutdownInput();
        } catch (IOException | UnsupportedOperationException e) {
        }
        try {
            shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
        }
        // In wrapping mode only the source is closed; the inherited socket was never connected.
        if (socketSource != null) {
            socketSource.close();
        } else {
            super.close();
        }
    }

    @Override
    public void shutdownInput() throws IOException {
        try {
            // Polls rather than peeks, so each tracked wrapper is removed as it is closed.
            // Afterwards the queue is empty, and the next getInputStream builds a fresh wrapper
            // from the underlying stream getter.
            InputStream inputStream = inputStreams.poll();
            // poll returns null only on an empty queue, so the size check keeps the loop going if
            // another thread queues a wrapper between the two calls.
            while ((null != inputStream) || inputStreams.size() > 0) {
                if (null != inputStream) {
                    try {
                        // A failing close is ignored, so the remaining wrappers and the socket
                        // shutdown are still handled.
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
                inputStream = inputStreams.poll();
            }
        } catch (Exception e) {
        }

        // Runs after the drain. Its exception, unlike the close errors above, reaches the caller,
        // though close swallows it.
        if (socketSource != null) {
            socketSource.shutdownInput();
        } else {
            super.shutdownInput();
        }
    }

    @Override
    public void shutdownOutput() throws IOException {
        try {
            // Same drain as in shutdownInput, applied to the output wrappers, before the
            // underlying output is shut down.
            OutputStream outputStream = outputStreams.poll();
            while ((null != outputStream) || outputStreams.size() > 0) {
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
                outputStream = outputStreams.poll();
            }
        } catch (Exception e) {
        }
        if (socketSource != null) {
            socketSource.shutdownOutput();
        } else {
            super.shutdownOutput();
        }
    }

    @Override
    public String toString() {
        // Includes the queued wrappers.
        return "TrafficSocket{" +
                "sourceTag='" + sourceTag + '\'' +
                ", socketSource=" + socketSource +
                ", inputStreams=" + inputStreams +
                ", outputStreams=" + outputStreams +
                '}';
    }

    @Override
    public boolean isConnected() {
        // In wrapping mode connection state comes from socketSource, because the inherited socket
        // there is never connected.
        if (socketSource != null) {
            return socketSource.isConnected();
        } else {
            return super.isConnected();
        }
    }

    @Override
    public boolean isBound() {
        if (socketSource != null) {
            return socketSource.isBound();
        } else {
            return super.isBound();
        }
    }

    @Override
    public boolean isClosed() {
        if (socketSource != null) {
            // Reports the source in wrapping mode; close on this object closes the source, so the
            // two agree.
            return socketSource.isClosed();
        } else {
            return super.isClosed();
        }
    }

    @Override
    public boolean isInputShutdown() {
        if (socketSource != null) {
            return socketSource.isInputShutdown();
        } else {
            return super.isInputShutdown();
        }
    }

    @Override
    public boolean isOutputShutdown() {
        if (socketSource != null) {
            return socketSource.isOutputShutdown();
        } else {
            return super.isOutputShutdown();
        }
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        if (socketSource != null) {
            // As with Socket, the preferences only take effect if set before connect; in wrapping
            // mode they go to socketSource.
            socketSource.setPerformancePreferences(connectionTime, latency, bandwidth);
        } else {
            super.setPerformancePreferences(connectionTime, latency, bandwidth);
        }
    }

    /**
     * In wrapping mode the hash and equality come from socketSource. The wrapper therefore equals
     * itself and the wrapped socket and has the same hash.
     */
    @Override
    public int hashCode() {
        if (socketSource != null) {
            return socketSource.hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object socket) {
        // The same reference is equal in both modes. Otherwise the result comes from
        // socketSource.equals, or from inherited Socket equality when there is no source.
        return socket == this || (socketSource == null ? super.equals(socket) : socketSource.equals(socket));

    }


    /**
     * True only in wrapping mode with an SSLSocket source; a socket built through the host,
     * address or proxy constructors always gives false.
     */
    public boolean hasSSLSocket() {
        return socketSource instanceof SSLSocket;
    }

    public SSLSocket getSSLSocket() {
        // Call this only after hasSSLSocket returns true. A non-SSL source throws
        // ClassCastException, and with no source the method returns null.
        return (SSLSocket) socketSource;
    }
}
