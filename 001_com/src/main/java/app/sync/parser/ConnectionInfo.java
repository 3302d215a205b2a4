package app.sync.parser;

/**
 * Host and port of the server connection
 */
public class ConnectionInfo {
    /**
     * Plain mutable holder. Host and port are stored without validation.
     */
    private String host;
    private int port = 0;

    /**
     * Package-private; outside code obtains instances through BaseClient.createInfo.
     */
    ConnectionInfo(String host, int port) {
        setHost(host);
        setPort(port);
    }

    /**
     * Returns host
     *
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns port
     *
     * @return port
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets host
     *
     * @param host host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Sets port
     *
     * @param port port
     */
    public void setPort(int port) {
        this.port = port;
    }
}
