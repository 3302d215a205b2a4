/*
 * Wraps one TCP connection, opened as a TrafficSocket, for line-based request and reply. The
 * constructor connects at once. SetCmd stores the line to send, Start writes it as UTF-8 and reads
 * back a single line, and CloseSender releases the streams and the socket. Start needs SetCmd
 * first, because cmd is null until then. Results come back through public fields: Response holds
 * "OK:" plus the reply line or "ER:" plus an error message, and IsConnected becomes false on any
 * I/O failure.
 */
package com.fs.baseclienttest;

import android.util.Log;

import com.fs.helpers.socket.TrafficSocket;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class Sender
{
    private static final String TAG = "Sender";
    /**
     * Shared by all instances; each constructor uses its current value for senderName and then
     * increments it.
     */
    public static int senderCounter = 1;
    public boolean InProgress;
    public boolean IsConnected;
    public String senderName;
    private String cmd;
    private Socket socket = null;
    private BufferedReader br = null;
    private OutputStream os = null;
    public String Response;

    /**
     * Connects immediately, and any connection error from Connect reaches the caller.
     */
    public Sender(String command, String server, int port) throws Exception
    {
        this.senderName = "SENDER_" + Sender.senderCounter;
        Sender.senderCounter++;
        this.Connect(server, port);
    }

    private void Connect(String server, int port) throws Exception
    {
        // IsConnected becomes true only after the socket and both streams are open; an IOException
        // is logged and rethrown.
        this.IsConnected = false;
        try
        {
            this.socket = new TrafficSocket(server, port, TAG);
            this.os = this.socket.getOutputStream();
            this.br = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));
        }
        catch (IOException e)
        {
            LogFacade.e(TAG, e);
            throw e;
        }
        this.IsConnected = true;
    }

    public void SetCmd(String cmd)
    {
        // The command is trimmed and ended with CRLF so that it goes out as a single line.
        this.cmd = cmd.trim() + "\r\n";
    }

    public void Start()
    {
        String line;
        StringBuilder sb = new StringBuilder();
        // The platform-default bytes are a fallback in case UTF-8 encoding is reported as
        // unsupported.
        byte[] bytes = this.cmd.getBytes();

        try
        {
            bytes = this.cmd.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException ex)
        {
            Log.d("EXC", "Sender.Start: " + ex.getMessage());
        }

        try
        {
            this.os.write(bytes);
            this.os.flush();
        }
        catch (Exception e)
        {
            Log.d("EXC", "Sender: " + e.getMessage());
            this.Response = "ER:" + e.getMessage();
            this.IsConnected = false;
            return;
        }

        try
        {
            // Only the first reply line is read. A null line means the stream has ended, and it is
            // reported as an ER: response.
            line = this.br.readLine();
            if (line != null)
                sb.append(line.trim());
            else
            {
                this.IsConnected = false;
                throw new Exception("Line from stream is null...");
            }

        }
        catch (Exception e)
        {
            Log.d("EXC", "Sender: " + e.getMessage());
            this.Response = "ER:" + e.getMessage();
            this.IsConnected = false;
            return;
        }
        // InProgress is cleared only on this success path.
        this.InProgress = false;
        this.Response = "OK:" + sb.toString();
    }

    public boolean CloseSender()
    {
        try
        {
            // Each resource is closed in its own try block, so one failure does not stop the rest.
            this.IsConnected = false;
            try
            {
                this.br.close();
            }
            catch (Exception e)
            {
                LogFacade.e("Sender", "Cannot closeSafely sender! - BufferedReader", e);
            }

            try
            {
                this.os.close();
            }
            catch (Exception e)
            {
                LogFacade.e("Sender", "Cannot closeSafely sender! - OutputStream", e);
            }

            if (this.socket != null)
            {
                try
                {
                    this.socket.shutdownInput();
                }
                catch (Exception e)
                {
                    LogFacade.e("Sender", "Cannot closeSafely sender! - socket.shutdownInput", e);
                }

                try
                {
                    this.socket.shutdownOutput();
                }
                catch (Exception e)
                {
                    LogFacade.e("Sender", "Cannot closeSafely sender! - socket.shutdownOutpu", e);
                }

                try
                {
                    this.socket.close();
                }
                catch (Exception e)
                {
                    LogFacade.e("Sender", "Cannot closeSafely sender! - socket.closeSafely()", e);
                }
            }
        }
        catch (Exception ex)
        {
            LogFacade.e("Sender", "Cannot closeSafely sender!", ex);
            return (false);
        }

        return (true);
    }

}
