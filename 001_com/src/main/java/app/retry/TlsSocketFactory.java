/*
 * Creates sockets through the platform default SocketFactory and post-processes each one in
 * configure. The hostname given to the constructor is passed to every TrafficSocket wrapper, and a
 * socket that is already a TrafficSocket is returned as it is, so it is never wrapped twice. All
 * five createSocket overloads forward their arguments unchanged and differ only in which delegate
 * method they call.
 */
package app.retry;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

import com.fs.helpers.socket.TrafficSocket;

public class TlsSocketFactory extends SocketFactory {
    private SocketFactory delegate;
    private String hostname;

    public TlsSocketFactory(String hostname) {
        this.hostname = hostname;
        this.delegate = SocketFactory.getDefault();
    }

    // limits SSL sockets to TLSv1-TLSv1.2 and wraps every socket
    private Socket configure(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        }
        // A null socket from the delegate also fails this test and so gets wrapped.
        if (!(socket instanceof TrafficSocket)) {
            return new TrafficSocket(socket, hostname);
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket, which goes through the same protocol restriction and
        // wrapping.
        return configure(delegate.createSocket());
    }
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configure(delegate.createSocket(host, port));
    }
    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return configure(delegate.createSocket(host, port, localAddress, localPort));
    }
    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return configure(delegate.createSocket(address, port));
    }
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return configure(delegate.createSocket(address, port, localAddress, localPort));
    }
}
