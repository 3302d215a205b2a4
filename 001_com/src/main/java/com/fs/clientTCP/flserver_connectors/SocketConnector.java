/*
 * Keeps one TLS socket to the server, sends frames as UTF-8 lines ending in CRLF, and reads server
 * lines on a background thread that passes each line to onDataReceivedListener. The constructor
 * starts that thread at once. The thread polls every 500 ms until connect() stores a socket, then
 * reads until the socket fails or is nulled. The fields socket and socketOutputStream are shared
 * by the reader, the senders and disconnect(), which nulls both, so senders copy them first.
 * Connection failures and end of stream are reported through onDisconnectedListener, and dispose()
 * stops the reader.
 */
package com.fs.clientTCP.flserver_connectors;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fs.FS;
import com.fs.clientTCP.BaseClientTCP;
import com.fs.clientTCP.ConnectInfo;
import com.fs.clientTCP.action_frames.Frame;
import com.fs.helpers.Config;
import com.fs.helpers.IsolatedStorageFile;
import com.fs.helpers.TimeUtil;
import com.fs.helpers.factory.TrafficSSLSocketFactory;

import eu.zalvelin.fs.commons.logger.LogFacade;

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

public class SocketConnector extends FlServerConnector {
	
	private static final String TAG = "SC";
	private static int readingThNumber = 1;
	/**
	 * Used as SO_TIMEOUT, so a read that waits 300000 ms without data ends in
	 * SocketTimeoutException, which the reader treats as a disconnect.
	 */
	private static final int readTimeout = 5 * 60 * 1000; // 5min
	private Socket socket = null;
	private SSLSocketFactory sslSocketFactory = null;
	private OutputStream socketOutputStream = null;
	private boolean readingInProgress = false;
	/**
	 * Counts SocketExceptions in the reader; only every third one notifies onDisconnectedListener.
	 */
	private int socketExcCounter = 0;
	
	@Override
	public String getTag() {
		return TAG;
	}

	/**
	 * Because the reader starts here, it runs before any connect() and just sleeps while socket is
	 * null.
	 */
	public SocketConnector() {
		startReading();
	}

	@Override
	public boolean connect() {
		// A null IP falls back to Config.getIP(). Any existing socket or stream is closed first so
		// the old connection is not left open. The attempt then starts with retry counter 0.
		ConnectInfo connectInfo = BaseClientTCP.GetIpAndPort();
		if (connectInfo.getIp() == null) {
			connectInfo.setIp(Config.getIP());
		}

		int port = connectInfo.getPort();
		if (socket != null || socketOutputStream != null)
			disconnect();
		LogFacade.d("SC", "connecting to IP " + connectInfo.getIp() + ":" + port);
		return connect(connectInfo.getIp(), port, 0);
	}
	
	/**
	 * Metoda wywołująca rekurencyjnie nawiązanie wewnętrznego połączenia z serwerem
	 * @return false przy wystąpieniu błędu podczas łączenia
	 */
	private boolean connect(String ip, int port, int counter) {
		LogFacade.v(TAG ,"New socket create: IP " + ip + ":" + port);

		try {
			// jeśli certyfikat nie był ustawiony, lub trzeba go pobrać na nowo
			if (sslSocketFactory == null || counter > 0) {
				// The factory is built on first use and again on every retry, each time from the
				// current Config.isNewCert() and Config.useInternalCert() values.
				sslSocketFactory = new TrafficSSLSocketFactory("SC",
						Config.isNewCert(), Config.useInternalCert());
				// W zależności czy rozpoczynamy, czy wiedząc o konieczności ściągnięcia nowego certa
				// przełączamy się na bieżacy stosownie do flagi
			}

			socket = sslSocketFactory.createSocket(ip, port);
			socket.setSoTimeout(readTimeout);
			((SSLSocket) socket).addHandshakeCompletedListener(event -> {
				Log.v(TAG, "handshakeCompletedEvent: " + event.toString());
				SSLSocket socket = event.getSocket();
				// The listener only logs the negotiated protocol and the first peer certificate;
				// an unverified peer is logged and reported but does not fail the connection.
				if (socket != null) {
					try {
						Log.d(TAG, "Connected [" + event.getSource() +
								", " + socket.getSession().getProtocol() +
								", " + socket.getSession().getPeerCertificateChain()[0].getSubjectDN() + "]");
					} catch (SSLPeerUnverifiedException ssle) {
						LogFacade.w(TAG, ssle);
						SentryLogcatAdapter.w(TAG,
								"peer\u00a0certificates: javax.net.ssl.SSLPeerUnverifiedException: No peer certificates");
					}
				}
			});

			Log.d(TAG, "Starting SSL handshake for " + ip + ":" + port);
			((SSLSocket) socket).startHandshake();
			// Nagle's algorithm is turned off after the handshake, so each short frame line is
			// sent without being held back for coalescing.
			socket.setTcpNoDelay(true);
			socketOutputStream = socket.getOutputStream();
		} catch (SSLHandshakeException e) { //jeśli nie udało się połączyć się z serwerem, spróbuj pobrać aktualny certyfikat
			// Any failure first closes the half-built socket, which leaves both fields null.
			disconnect();
			if (e.getCause() != null && e.getCause() instanceof CertificateException) {
				CertificateException ce = (CertificateException) e.getCause();
				LogFacade.i(TAG, ce.getMessage(), ce);
				if (ce.getCause() != null && ce.getCause() instanceof CertPathValidatorException) {
					CertPathValidatorException cpve = (CertPathValidatorException) ce.getCause();
					LogFacade.i(TAG, "Invalid certificate: \n" + cpve.getCertPath().toString());
					// Only a handshake rejected by certificate path validation is retried.
					// USE_NEW_CERT is set to the opposite of Config.isNewCert() and the method
					// recurses. The counter runs 0, 1, 2, 3, so at most four attempts are made
					// before false is returned.
					FS.get().getSettings().setValue("USE_NEW_CERT", Config.isNewCert() ? 0 : 1);
					return (counter < 3) ? connect(ip, port, counter + 1) : false;
				}
			}
			return false;
		} catch (Exception e) {
			disconnect();
			// An unreachable network is logged at debug level and other causes at info; in both
			// cases the result is false.
			if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Network is unreachable")) {
				LogFacade.d(TAG, String.format(Locale.US, "Network is unreachable (%1$s:%2$d)", ip, port));
			} else {
				LogFacade.i(TAG, "Cannot create or connect socket! EXC: " + e.getMessage());
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Startuje wątek czytający pakiety z serwera, jeśli nie jest uruchomiony
	 */
	private synchronized void startReading() {
		// The flag together with synchronized keeps a single reader per instance; dispose() clears
		// the flag to end the loops.
		if (readingInProgress) // jeśli uruchomiony - wyjdź z metody 
			return;

		readingInProgress = true;
		Thread th = new Thread(() -> {
			// An exception that escapes reading() is logged, and reading() is restarted after 5 s
			// as long as the flag stays set.
			while (readingInProgress) {
				try {
					reading();
				} catch (Exception ex) {
					LogFacade.w(TAG, "Exception in reading data from SocketConnector!", ex);
					TimeUtil.sleep(5000); // jeśli jakiś błąd, uśpij wątek
				}
			}
		});
		th.setName("SC-ReadingDataThread-" + readingThNumber);
		readingThNumber++;
		
		try {
			th.start();
		} catch (InternalError e) {}
	}

	/**
	 * Wątek odczytujący dane przysłane przez serwer
	 */
	private void reading() {
		String msg;
		while (readingInProgress) { // dopóki włączone czytanie
			// With no connected socket the reader sleeps 500 ms and polls again.
			if (socket != null && socket.isConnected()) {
				// pobierz obiekt odczytujący dane z serwera
				InputStreamReader input;
				try {
					// A new UTF-8 reader is built for each socket. If the stream cannot be
					// obtained, the listener is notified, the socket is disconnected and the
					// reader goes back to polling.
					input = new InputStreamReader(socket.getInputStream(), "UTF-8");
				} catch (Throwable t) {
					if (t.getMessage() != null && t.getMessage().contains("Socket is closed")) {
						LogFacade.d(TAG, "Cannot getInputStream: Socket is closed");
					} else {
						LogFacade.i(TAG, "Cannot getInputStream: " + t.getMessage(), t);
					}
					if (onDisconnectedListener != null) {
						onDisconnectedListener.onDisconnect();
					}
					disconnect();
					continue;
				}
				BufferedReader br = new BufferedReader(input);
				msg = null;

				// czytaj i rozdzielaj linie z danymi
				while (socket != null && socket.isConnected()) {
					try {
						// readLine blocks until a line end, the 5-minute timeout, or end of
						// stream, which gives null.
						msg = br.readLine(); // czytaj bufor do \n
					} catch (SocketException e) {
						String msgExc = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "SocketException";
						if (isBug(e)) {
							LogFacade.i(TAG, msgExc);
						} else {
							LogFacade.d(TAG, msgExc);
						}
						disconnect();
						TimeUtil.sleep(500);
						socketExcCounter++;
						// Each SocketException disconnects and waits 500 ms. Two out of every
						// three simply break to the outer loop. The third resets the counter,
						// notifies the listener and continues, and the loop test then fails once
						// socket is null.
						if (socketExcCounter % 3 == 0) { //co 3 wpadnięcia w wyjątek
							socketExcCounter = 0;
							if (onDisconnectedListener != null) {
								onDisconnectedListener.onDisconnect();
							}
							continue;
						} else {
							break;
						}
					} catch (IOException ioe) {
						// Silence longer than 300000 ms is logged at debug level; like any other
						// I/O error it notifies the listener and disconnects.
						if (ioe instanceof SocketTimeoutException) {
							LogFacade.d(TAG, !TextUtils.isEmpty(ioe.getMessage()) ? ioe.getMessage() : "Read timed out");
						} else {
							LogFacade.i(TAG, ioe.getMessage(), ioe);
						}
						if (onDisconnectedListener != null) {
							onDisconnectedListener.onDisconnect();
						}
						disconnect();
						continue;
					} catch (Exception e) {
						// Other exceptions disconnect and then fall through to the logging and
						// dispatch below.
						disconnect();
						LogFacade.w(TAG, e.getMessage(), e);
					}
					LogFacade.v(TAG,"<< " + msg);
					// A null line means the server ended the stream. The listener is notified and
					// socket is nulled without close(), which ends the inner loop.
					if (msg == null) {
						if (onDisconnectedListener != null) {
							onDisconnectedListener.onDisconnect();
						}
						socket = null;
					} else if (onDataReceivedListener != null) {
						onDataReceivedListener.onReceivedData(msg); // wywołaj eventListenera
					}
				}
				try {
					input.close();
				} catch (Exception e) {}
			} else {
				TimeUtil.sleep(500);
				continue;
			}
		}
	}

	@Override
	public int getConnectingSleepInterval() {
		return 1000;
	}

	/**
	 * Metoda wysyłająca ramkę bezpośrednio do flServera.
	 * @param frame - wysyłana ramka
	 * @return czy ramka wysłana poprawnie
	 */
	@Override
	protected boolean sendFrame(Frame frame) {
		// With no connected socket the frame is refused with false and the listener is told.
		if (socket == null || !socket.isConnected()) {
			LogFacade.w(TAG, "Socket is null or disconnected!");
			if (onDisconnectedListener != null) {
				onDisconnectedListener.onDisconnect();
			}
			return false;
		}
		
		String msg = frame.getFrameString();
		LogFacade.v(TAG, "In block sending for: " + msg);
		String line = msg + "\r\n";
		byte[] bytes;
		try {
			bytes = line.getBytes("UTF-8");
			// ramki SERVICE_FTP są dodatkowo dopisywane do pliku transfer.txt
			if (msg.contains("SERVICE_FTP")) {

				// Frames containing SERVICE_FTP are also appended to transfer.txt; a failure there
				// is only logged, and the frame is still sent.
				FileOutputStream outputStream = null;
				File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, "/storage/emulated/0/Pictures/Zlecenia/transfer.txt");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				try {
					outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file, true), file, true);
					outputStream.write(bytes);
					outputStream.flush();
				} catch (Exception e) {
					LogFacade.w("SC", e.getMessage(), e);
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (Exception e) {}
					}
				}
			}		
		} catch (UnsupportedEncodingException e1) {
			LogFacade.w(TAG, e1);
			return false;
		}
		
		// The fields are copied to locals because disconnect() on another thread can null them at
		// any time. Locking on that socket object keeps concurrent senders from mixing their
		// bytes.
		Socket lockedSocket = socket;
		OutputStream out = socketOutputStream;
		if (lockedSocket == null || out == null) {
			LogFacade.w(TAG, "Socket set to null before synchronized block!");
			return false;
		}
		
		// dopóki istnieje socket, spróbuj wysłać dane przez niego
		synchronized (lockedSocket) {
			try {
				// wyślij wiadomość przez socketa
				out.write(bytes);
				out.flush();
			} catch (Throwable t) {
				// A failed write notifies the listener and disconnects, so the reader falls back
				// to polling.
				LogFacade.w(TAG, "Cannot send frame: " + msg);
				if (onDisconnectedListener != null) {
					onDisconnectedListener.onDisconnect();
				}
				
				disconnect();
				return false;
			}
		}

		LogFacade.v(TAG, ">> " + msg);
		return true;
	}

	@Override
	public void removeFrameFromInternalStack(Frame frame) {
		//for socket connector here EMPTY and it should be
	}

	/**
	 * Only clears the flag. The reader ends when its current read or sleep returns, which for a
	 * blocked read can take up to the 5-minute timeout.
	 */
	@Override
	public void dispose() {
		// kończy wątek odczytujący
		readingInProgress = false;
	}

	@Override
	public void disconnect() {
		// Errors from shutdown and close are each ignored, so both fields always end null, which
		// the reader and sendFrame take to mean disconnected.
		if (socket != null) {
			try { // staraj się wyłączyć trzymane otwarte połączenie
				socket.shutdownInput();
				socket.shutdownOutput();
			} catch (Exception e) {} 
			try {
				socket.close();
			} catch (Exception e) {}
		}

		if (socketOutputStream != null) {
			try {
				socketOutputStream.close();
			} catch (IOException e) {}
		}
		socketOutputStream = null;
		socket = null;
	}


	/**
	 * True when the exception or its message is null, or when the message lacks "Socket closed";
	 * such cases are logged at info, and a closed socket only at debug.
	 */
	private static boolean isBug(Throwable e) {
		return (e == null || e.getMessage() == null || !e.getMessage().contains("Socket closed"));
	}

}
