package com.fs.clientTCP;

import com.fs.FS;
import com.fs.activities.R;
import com.fs.clientTCP.action_frames.FirstSynchFrame;
import com.fs.clientTCP.action_frames.Frame;
import com.fs.clientTCP.flserver_connectors.FlServerConnector;
import com.fs.clientTCP.flserver_connectors.ReconnectDelayManager;
import com.fs.clientTCP.flserver_connectors.SocketConnector;
import com.fs.clientTCP.frame_answers.FirstSynchFrameAnswer;
import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.clientTCP.frame_answers.InitFrameAnswer;
import com.fs.fragments.FirstLaunchFragment;
import com.fs.helpers.Config;
import com.fs.helpers.TimeUtil;

import eu.zalvelin.fs.commons.logger.LogFacade;

/**
 * ClientTCP - klient wysyłający ramki na serwer<br>
 * <b>Zadaniem ClientTCP jest wysyłanie ramek i sprawdzanie odbieranych odpowiedzi.</b><br>
 * W tym celu wykorzystywane są obiekty FlServerConnector (np. <i>SocketConnector</i> -
 * wysyłanie ramek po otwartym połączeniu TCP).<br><i>ClientTCP</i> pobiera bieżący <i>FlServerConnector</i>
 * i przy jego pomocy wysyła ramki.<br><br>
 * <b>Parametry opóźnienia połączenia:</b><br>
 * Parametry opóźnienia połączenia zostają pobrane z ustawień aplikacji:<br>
 * - Parametr <b><i>start_connection_delay</i></b> określa czas [s] początkowego opóźnienia
 * pomiędzy kolejnymi próbami nawiązania połączenia w przypadku błędu.<br>
 * - Parametr <b><i>max_connection_delay</i></b> określa czas [s] maksymalnego opóźnienia
 * pomiędzy kolejnymi próbami połączenia.<br>
 * - Po udanej autoryzacji opóźnienie jest resetowane.
 * <br>
 */

public class ClientTCP extends BaseClientTCP {
	private static final String TAG = "ClientTCP";

	// Maksymalne opóźnienie pomiędzy kolejnymi próbami połączenia.
	private int MAX_DELAY_SECONDS = 60;

	// Początkowe opóźnienie pomiędzy próbami połączenia w przypadku błędu.
	private int START_DELAY_SECONDS = 5;

	private ReconnectDelayManager reconnectDelayManager;


	public ClientTCP() {
		// Pobranie parametrów opóźnienia połączenia z ustawień.
		getConfigDelayTimes();

		// Mechanizm obliczający kolejne opóźnienia pomiędzy próbami połączenia.
		reconnectDelayManager = new ReconnectDelayManager(MAX_DELAY_SECONDS, START_DELAY_SECONDS);
	}


	/**
	 * Metoda odpowiedzialna za pobranie parametrów (opcjonalnych) opóźnienia połączenia z ustawień:<br>
	 * - Parametr <b><i>start_connection_delay</i></b> określa czas [s] początkowego opóźnienia
	 * pomiędzy kolejnymi próbami nawiązania połączenia w przypadku błędu.<br>
	 * - Parametr <b><i>max_connection_delay</i></b> określa czas [s] maksymalnego opóźnienia
	 * pomiędzy kolejnymi próbami połączenia.<br>
	 * Niepoprawne wartości są ignorowane.
	 */
	void getConfigDelayTimes() {
		String maxConnectionDelay = FS.get().getSettings().getValue("max_connection_delay");
		if(maxConnectionDelay != null) {
			try {
				MAX_DELAY_SECONDS = Integer.parseInt(maxConnectionDelay);
			} catch(NumberFormatException nfe) {}
		}

		String startConnectionDelay = FS.get().getSettings().getValue("start_connection_delay");
		if(startConnectionDelay != null) {
			try {
				START_DELAY_SECONDS = Integer.parseInt(startConnectionDelay);
			} catch(NumberFormatException nfe) {}
		}
	}



	/**
	 * Metoda inicjalizująca klienta ClientTCP:<br>
	 * - inicjalizuje obiekty FlServerConnector,<br>
	 * - uruchamia sprawdzanie połączenia i nawiązywanie go w razie błędów,<br>
	 * - uruchamia wysyłanie ramek po nawiązaniu połączenia.<br>
	 */
	@Override
	public void initialize() {
		super.initialize();

		//initialize connectors
		initializeConnectors();

		//start checking connection thread - nawiązywanie połączenia
		startCheckingConnection();

		//start sending frames thread - wysyłanie ramek
		startSendingFrames();
	}


	/**
	 * Metoda inicjalizująca połączenia BaseClientTCP:<br>
	 * - inicjalizuje obiekty FlServerConnector,<br>
	 * - rejestruje listener wywoływany, gdy połączenie zostanie utracone,<br>
	 * - rejestruje listener wywoływany, gdy serwer wyśle nową ramkę.
	 */
	@Override
	protected void initializeConnectors() {
		if(isTestMode)
			return;

		super.initializeConnectors();

		socketConnector.setOnDataReceivedListener(onReceivedListener);
		socketConnector.setOnDisconnectedListener(onDisconnectedListener);
	}


	/**
	 * Metoda sprawdzająca połączenie z serwerem i w razie błędów nawiązująca połączenie na nowo.<br>
	 */
	@Override
	protected void checkingConnection() {
		//dopóki wątek sprawdzania połączenia jest uruchomiony
		while(isCheckingConnection) {
			while(isCheckingConnection
					&& (!isConnected() || authorizationNeeded)
					&& shouldCheckConnection()) {
				//nie połączono lub wymagana autoryzacja, a połączenie ma być sprawdzane

				//firstAnswerWait = czekamy na pierwszą odpowiedź z serwera, wtedy bez opóźnienia
				if(!Config.firstAnswerWait && !reconnectDelayManager.shouldAttemptReconnect())
					continue;

				FlServerConnector connector = getCurrentConnector();
				if(connector != null) {
					getAuthorizationFrame();

					if(this.authorizationFrame == null) {
						//brak ramki autoryzacji - ponów później
						TimeUtil.sleep(connector.getConnectingSleepInterval());
						continue;
					}

					if(!connector.connect()) {
						LogFacade.d(connector.getTag(), "Cannot connect to connector...");

						// W przypadku nieudanej próby połączenia resetujemy kod autoryzacji.
						if(Config.firstAnswerWait && FirstLaunchFragment.currentAuthorizationCode != null) {
							FirstLaunchFragment.currentAuthorizationCode = null;
						}

						if(hasAuthorizationListeners()) {
							String msg = FS.get().getString(R.string.connectionError);
							if(authorizationFrame != null
									&& !(authorizationFrame instanceof FirstSynchFrame))
								onInitError(msg);
							else
								onFirstSynchError(msg);
						}

						this.authorizationFrame = null;

						if(Config.firstAnswerWait) {//first launch
							reconnectDelayManager.reset();
						} else {
							reconnectDelayManager.calculateNextAttemptTime();
						}

						TimeUtil.sleep(connector.getConnectingSleepInterval());
						continue;
					} else {
						boolean connectorSuccess = connector.send(this.authorizationFrame);
						if(!connectorSuccess) {
							LogFacade.i(connector.getTag(), "Cannot send authorization frame to server!");

							if(Config.firstAnswerWait && FirstLaunchFragment.currentAuthorizationCode != null) {
								FirstLaunchFragment.currentAuthorizationCode = null;
							}

							if(this.authorizationFrame != null && hasAuthorizationListeners()) {
								String msg = FS.get().getString(R.string.connectionError);
								if(this.authorizationFrame instanceof FirstSynchFrame)
									onFirstSynchError(msg);
								else
									onInitError(msg);
							}

							this.authorizationFrame = null;

							reconnectDelayManager.calculateNextAttemptTime();
						} else {
							// poczekaj aż ramka zmieni stan mSending (na SENT, ERROR lub TIMEOUT) lub przekroczy wartość criticalTimeout
							int criticalTimeout = this.authorizationFrame.getCriticalTimeout();
							while(this.authorizationFrame.isSending() && criticalTimeout > 0) {
								criticalTimeout -= 100;
								TimeUtil.sleep(100);
							}

							// jeśli mSending nadal TRUE (czyli |criticalTimeout| milisekund po próbie wysłana nie zmieniony stan) to usuń z listy i ponów wysyłkę
							if(this.authorizationFrame.isSending() && criticalTimeout <= 0) {
								LogFacade.w(connector.getTag(), "Cannot send authorization frame to server! Timeout (" + authorizationFrame.getCriticalTimeout() + "ms) reached!");
								connector.removeFrameFromInternalStack(authorizationFrame);

								if(Config.firstAnswerWait && FirstLaunchFragment.currentAuthorizationCode != null) {
									FirstLaunchFragment.currentAuthorizationCode = null;
								}

								if(hasAuthorizationListeners()) {
									if(this.authorizationFrame instanceof FirstSynchFrame)
										onFirstSynchTimeout();
									else
										onInitTimeout();
								}
							} else if(authorizationFrame.getSendingFlag() == Frame.SendingState.SENT) {
								//dane zostały wysłane
								authorizationNeeded = false;

								// Po autoryzacji użytkownika synchronizacyjnego sprawdzenie, czy bieżący
								// użytkownik nie jest innym użytkownikiem
								if(((String) this.authorizationFrame.getParams().get(0)).equals("synchronization")
										&& Config.getCurrentUser() != null
										&& Config.getCurrentUser().id != 5) {
									LogFacade.i(connector.getTag(), "Received INIT response for synchronization USER but current user is " + Config.getCurrentUser().imie + " " + Config.getCurrentUser().nazwisko + " so authorization will not be completed!");
									Config.setValue("logged_in_user_id", 5);
								} else {
									removeFrameFromStack(authorizationFrame);

									// odpowiedź z serwera informuje czy autoryzacja się udała
									if(authorizationFrame.getAnswer() != null && authorizationFrame.getAnswer().success) {
										LogFacade.d(connector.getTag(), "Authorization success!");
										setIsConnected(true);
										reconnectDelayManager.reset();
									}

									if(hasAuthorizationListeners()) {
										reconnectDelayManager.reset();

										FrameAnswer frameAnswer = authorizationFrame.getAnswer();
										if(this.authorizationFrame instanceof FirstSynchFrame) {
											onFirstSynchCompleted(frameAnswer != null ? (FirstSynchFrameAnswer) frameAnswer : null);
										} else {
											onInitCompleted(frameAnswer != null ? (InitFrameAnswer) frameAnswer : null);
										}
									}
								}

							} else {
								// sending was not performed correctly, remove frame from stack
								removeFrameFromStack(authorizationFrame);
							}

							this.authorizationFrame = null;
						}
					}
				}

				TimeUtil.sleep(5000);
			}

			TimeUtil.sleep(5000);
		}
	}







	/**
	 * Metoda wysyłająca ramki z listy (kolejki wysyłki) na serwer.<br>
	 */
	@Override
	protected void sendingFrames() {
		while(isSendingFramesInProgress) {
			if(isConnected()) {
				FlServerConnector connector = getCurrentConnector();
				if(connector != null) {
					Frame frame = getFirstFromStack();
					if(frame == null) {
						TimeUtil.sleep(200);
						continue;
					}

					setAsCurrentSending(frame);

					int criticalTimeout = frame.getCriticalTimeout();
					boolean connectorSuccess = connector.send(frame);
					if(!connectorSuccess) {
						setCurrentSendingFrameFlag(Frame.SendingState.CONNECTOR_ERROR);
					} else {
						// poczekaj aż ramka zmieni stan mSending (SENT, ERROR lub TIMEOUT) lub przekroczy wartość criticalTimeout
						while(frame.isSending() && criticalTimeout > 0) {
							criticalTimeout -= 100;
							TimeUtil.sleep(100);
						}

						// jeśli mSending nadal TRUE (czyli |criticalTimeout| milisekund po próbie wysłana nie zmieniony stan) to usuń z listy i ponów wysyłkę
						if(frame.isSending() && criticalTimeout <= 0) {
							setCurrentSendingFrameFlag(Frame.SendingState.TIMEOUT);
							connector.removeFrameFromInternalStack(frame);

							if(connector instanceof SocketConnector) {
								setDisconnected();
							}
						} else {
							// usuń ramkę ze stosu tylko wtedy gdy została poprawnie wysłana
							setCurrentSendingFrameFlag(frame.getSendingFlag());
							if(frame.getSendingFlag() == Frame.SendingState.SENT)
								removeFrameFromStack(frame);
						}
					}
				}

				TimeUtil.sleep(100);
			} else {
				TimeUtil.sleep(100);
			}
		}
	}






	/**
	 * Listener wywoływany, gdy serwer wyśle nową ramkę
	 */
	private FlServerConnector.OnDataReceivedListener onReceivedListener = data -> {
		// obsługa odebranych danych w osobnym wątku

		Thread thManagingReceivedData = new Thread(() -> manageReceivedData(data));
		thManagingReceivedData.setName("ClientTCP-ManagingReceivedData-" + data.substring(0, data.length() <= 10 ? data.length() : 10) + "...");

		try {
			thManagingReceivedData.start();
		}catch(InternalError ie) {
			//Not enough system resources
		}
	};





	/**
	 * Listener wywoływany w przypadku utraty połączenia
	 */
	private FlServerConnector.OnDisconnectedListener onDisconnectedListener = this::setDisconnected;

	private void setDisconnected() {
		setCurrentSendingFrameFlag(Frame.SendingState.ERROR);
		setIsConnected(false);
		if(hasAuthorizationListeners()) {
			onDisconnectEvent();
		}
	}
}
