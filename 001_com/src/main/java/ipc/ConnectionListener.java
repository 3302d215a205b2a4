package ipc;

public interface ConnectionListener {
    public void onConnected();
    public void onDisconnected();
    /**
     * Receives every service callback code other than 2000, with its data string.
     */
    public void onError(int result, String data);
}
