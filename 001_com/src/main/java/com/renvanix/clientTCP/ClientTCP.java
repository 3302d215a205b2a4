/*
 * Keeps one static TCP connection to the sync server and moves semicolon-separated text lines over
 * it. A connect thread opens the socket and then stays as the reader, handing each line to
 * setMsgFromServer. Requests become Frame objects stored in frameMap under their frame number, and
 * send() blocks until a "T" reply with that number fills in the frame's answer. The sending thread
 * started by the constructor writes queued frames one at a time, and sendToServer routes each
 * write either to the socket or to SkautClient, depending on the is_skaut setting. Incoming "S"
 * pushes are turned into SQL, run on the local DataSource, raise UI alerts and are acknowledged,
 * and a lost connection schedules refreshConnectionTH, which reconnects and re-authorizes.
 */
package com.renvanix.clientTCP;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.fs.activities.BaseActivity;
import com.fs.activities.ChatActivity;
import com.fs.activities.FirstLaunchActivity;
import com.fs.activities.OrderDetailsActivity;
import com.fs.activities.OrderStatusActivity;
import com.fs.activities.R;
import com.fs.activities.RouteTransportActivity;
import com.fs.activities.StationOrderActivity;
import com.renvanix.baseclienttest.BaseClientServerAndroid;
import com.renvanix.bluetooth.SkautClient;
import com.renvanix.db.Buffer;
import com.renvanix.db.DataSource;
import com.renvanix.db.Messages;
import com.renvanix.db.Methods_to_execute;
import com.renvanix.db.Orders_transport;
import com.renvanix.db.Orders_transport_route;
import com.renvanix.db.Users_activities;
import com.renvanix.helpers.ClassFactory;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;
import com.renvanix.helpers.MyNetworkInfo;
import com.renvanix.listeners.OnInProgressListener;
import com.renvanix.listeners.onDisconnectedListener;
import com.renvanix.navigation.BrilabexApi2;
import com.renvanix.services.BackgroundService;
import com.renvanix.widgets.MsgBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientTCP implements onDisconnectedListener
{
	/**
	 * Default value for timeOutReadMsg, restored when a connect attempt fails with an IOException.
	 */
	public static final int TIME_OUT = 60;
	
	/**
	 * The instance is created eagerly, and its constructor starts the sending thread, so that
	 * thread runs as soon as the class is initialised.
	 */
	static ClientTCP instanceClientTCP = new ClientTCP();
	/**
	 * Shared by the reader thread, every sender and disconnect/reconnect; the close paths set it
	 * to null, and isConnected() relies on that.
	 */
	static Socket socket;
	/**
	 * Keeps the reader loop in connect() running; clearing it ends the loop after the next line is
	 * read or the read fails.
	 */
	static boolean isAlive = false;
	/**
	 * Frames waiting to be sent or answered, keyed by frame number; every access that changes or
	 * copies it synchronizes on the map itself.
	 */
	static HashMap<Integer, Frame> frameMap = new HashMap<Integer, Frame>();
	
	public static boolean isInit = false;
	/**
	 * Until this is true, sendToServer holds back every frame except INIT, FIRST_SYNCH and "S"
	 * acknowledgements.
	 */
	public static boolean isAuthorization = false;
	public static boolean isFirstSynch = false;
	/**
	 * While set, a new connection skips its automatic authorization.
	 */
	public static boolean firstAnswerWait = false;
	public static OnInProgressListener onInProgressListener = null;
	public static int timeOutReadMsg = TIME_OUT;
	/**
	 * Set while a reconnect is pending, so repeated null reads schedule only one
	 * refreshConnectionTH.
	 */
	private static boolean socketIsCreating = false;
	/**
	 * Seconds left before the route-update popup closes; onRouteUpdate resets it, and
	 * popUpTimeoutTH counts it down.
	 */
	private static int popUpTimeoutCounter = 0;
	private static boolean popUpTimeoutInProgress = false;
	public static boolean beforeFirstSynchronization = false;

	/**
	 * Called for each incoming line and each send attempt, so the listener and BackgroundService
	 * see all traffic in both directions.
	 */
	public void SendInProgressEvent() {
		if (onInProgressListener != null) {
			onInProgressListener.OnInProgress();
		}
		BackgroundService.sendingInProgress();
	}
	
	static String xx = null;
	
	/**
	 * changeIP and closeSocket are set by disconnect() and tell the reader's error handler not to
	 * reconnect by itself.
	 */
	static boolean changeIP = false;
	static boolean closeSocket = false;
	/**
	 * Guards sendingProcess against overlapping runs.
	 */
	static boolean sending = false;
	static final Object sendingLock = new Object();
	
	/**
	 * The field is initialised eagerly, so the null branch only matters if something has cleared
	 * it.
	 */
	public static ClientTCP getInstance()
	{
		if (instanceClientTCP == null)
		{
			instanceClientTCP = new ClientTCP();
		}
		return instanceClientTCP;
	}

	/**
	 * Because the constructor starts sendingTH, each instance created brings its own sending
	 * thread.
	 */
	private ClientTCP () 
	{		
		sendingTH();
	}

	public void connect(String ip, int port)
	{
		connect(ip, port, false);
	}
	
	/**
	 * Does nothing in Bluetooth mode or when already connected. Otherwise one new thread connects
	 * and then keeps reading the socket until the connection ends, so the caller never blocks.
	 */
	public void connect(final String ip, final int port, final boolean beforeFirstSynch)
	{
		String isSkaut = Config.GetValue("is_skaut");
		// a new socket is only created in TCP mode (or when the mode is unknown) and when not already connected
		if (isSkaut != null && (!isSkaut.equals("0") || (socket != null && socket.isConnected()))) {
			socketIsCreating = false;
		} else {
			Thread createSocketTH = new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					try {
						// The blocking connect runs on this worker thread, and its failures land
						// in the catch blocks below.
						socket = new Socket(ip, port);
						// Disables Nagle batching, so each short request line goes out at once.
						socket.setTcpNoDelay(true);

						onConnect();
						
						isAlive = true;
						if (!beforeFirstSynch) {
							// Authorization calls send(), which blocks until the reply arrives,
							// and only the read loop below can deliver that reply. It therefore
							// runs on its own thread, after a short sleep that gives the loop a
							// moment to start.
							Thread authorizationTH = new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									
									// After a disconnect requested for an IP change or close, or
									// while firstAnswerWait is set, no INIT is sent; changeIP is
									// cleared so the next connection authorizes normally.
									if (changeIP || closeSocket || firstAnswerWait) {
										changeIP = false;
									} else {
										Authorization(Integer.valueOf(Config.GetValue("vehicle_id")));
									}
									
									socketIsCreating = false;
								}
							});
							authorizationTH.start();
						} else {
							changeIP = false;
							socketIsCreating = false;
						}
						
						InputStreamReader input = null;
						input = new InputStreamReader(socket.getInputStream(), "UTF-8");
						BufferedReader br = new BufferedReader(input);
			
						// Each line goes to setMsgFromServer. At end of stream readLine returns
						// null, and setMsgFromServer treats that as a lost connection.
						while (isAlive)
						{
							if (isFirstSynch)
								timeOutReadMsg = 60;
							try {
								String msg = br.readLine();
								setMsgFromServer(msg, beforeFirstSynch);									
							} catch(IOException e) {
								Log.d("EXC", "IOException: "+e.toString());
								isAlive = false;
								socket = null;
								if (!changeIP && !closeSocket) {
									refreshConnectionTH();
								}
							}
						}
						try {
							br.close();
						} catch (IOException e) {
							Log.d("EXC", "IOException: "+e.toString());
						}
					} catch (UnknownHostException e) {
						Log.d("SOCKET_EXC", "UnknowHostException: "+e.toString());							
						isAuthorization = false;
						if (!beforeFirstSynch || isFirstSynch) {
							if (!closeSocket) {
								refreshConnectionTH();
							}
						}
					} catch (IOException e) {
						Log.d("SOCKET_EXC", "IOException: "+e.toString());
						isAuthorization = false;
						if (!beforeFirstSynch) {
							if (!closeSocket) {
								refreshConnectionTH();
								timeOutReadMsg = TIME_OUT;
								onDisconnected();
							}
						}
					} catch (Exception e) {
						Log.d("SOCKET_EXC", "Exception: "+e.toString());
						isAuthorization = false;
					}
				}
			});
			createSocketTH.setName("createSocketTH");
			createSocketTH.start();
		}
	}
	
	public void setMsgFromServer(final String msg) {
		setMsgFromServer(msg, false);
	}

	
	/**
	 * Dispatches on the first field. For example "T;17;O;a;b" completes waiting frame 17 as
	 * successful with answer [a, b]. "S;<id>;<kind>;..." is a server push to apply locally, and
	 * null means the stream ended.
	 */
	public void setMsgFromServer(final String msg, boolean beforeFirstSynch)
	{
		String[] msgSplit;
		String msgTmpString;
		if (msg == null) {
			Log.d("RESULT", "null");
		} else {
			Log.d("RESULT", msg);
		}
		
		SendInProgressEvent();
		
		// Empty lines only raise the in-progress event.
		if (msg != null && msg.length() > 0) {
			saveMsgLength(msg);

			msgSplit = msg.split(";");
 			msgTmpString = msg;
 			// Pushes are applied on their own thread so the reader keeps reading. setFrame may
 			// call send("STRUCT"), which waits for a reply that only the reader can deliver.
 			if (msgSplit[0].equalsIgnoreCase("s") && msgSplit.length >= 3) {
 				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						boolean allSuccess = true;
						boolean queryGroupData = false;						
						// "G" and "T" mark group data holding several records; for "T" the first
						// record's id is kept as o_t_userId.
						if (msgSplit[2].equals("G") || msgSplit[2].equals("T")) {
							System.out.println();
							queryGroupData = true;
						}
						BaseActivity.QueryType queryType = null;
						
						QueryTypeClass qTC = new QueryTypeClass();
						String tableName = null;
						int o_t_userId = -1;
						
						// During the first synchronization, group data is applied in bulk by
						// FirstSynchManager, which also reports the table name.
						if (isFirstSynch &&queryGroupData) {
							FirstSynchManager manager = new FirstSynchManager();
							allSuccess = manager.manageData(msgTmpString, msgSplit[2]);
							tableName = manager.table;
						} else {
							// FrameParser splits the push into one frame per record and stores the
							// query type in qTC.
							List<String> frameList = FrameParser.getFrameList(msgTmpString, msgSplit[2], qTC);				
							if (frameList != null && qTC != null) {
								queryType = qTC.queryType;
							} else {
								allSuccess = false;
							}
							String msgTmpString1;
							for (int i=0;allSuccess && i < frameList.size();i++) {
								msgTmpString1 = frameList.get(i);
								// For "T" groups the first record's id is the route id, which is
								// looked up again after the loop to tell an update from a removal.
								if (i == 0 && queryGroupData) {
									if (msgSplit[2].equals("T")) {
										o_t_userId = Integer.valueOf(FrameParser.getValue(msgTmpString1, "id"));
									}
								}
								String query = BaseClientServerAndroid.MyConvertResponse(FrameParser.ParseFrame(msgTmpString1));
								String tmpTableName = FrameParser.getTableName(msgTmpString1);
								// The first record's table decides which alert fires after the
								// loop.
								if (tableName == null) {
									tableName = tmpTableName;
								}
								if (tmpTableName == null) {
									allSuccess = false;
								} else {
									boolean success = false, executing = false;;
									// Message rows go through the duplicate check in setFrame, and
									// a failure stops the loop at once.
									if (tmpTableName.equals("messages")) { 
										String nadawcaId = FrameParser.getValue(msgTmpString1, "nadawca_id");
										String odbiorcaId = FrameParser.getValue(msgTmpString1, "odbiorca_id");
										String data_wyslania = FrameParser.getValue(msgTmpString1, "data_wyslania");
										success = setFrame(query, tmpTableName, nadawcaId, odbiorcaId, data_wyslania);
										executing = true;
										allSuccess = success;
										if (!success) {
											break;
										}
									}
									
									// A deleted route's flota_route_id is read before its row
									// disappears, so onRouteRemoved and showAlertNewTransportOrder
									// can still name it.
									if (queryType.equals(BaseActivity.QueryType.Delete) && tmpTableName.equals("orders_transport_route")) {
										int routeId = -1;
										try {
											routeId = Integer.valueOf(FrameParser.getValue(msgTmpString1, "id"));
										} catch (Exception e) {
											allSuccess = false;
											break;
										}
										Orders_transport_route route = Orders_transport_route.getTransport_route(routeId);
										if (route != null) {
											flota_route_id = route.flota_route_id; 
										} 
									} else if (queryType.equals(BaseActivity.QueryType.Delete) && tmpTableName.equals("orders_transport")) {
										int id = -1;
										try {
											id = Integer.valueOf(FrameParser.getValue(msgTmpString1, "id"));
										} catch (Exception e) {
											allSuccess = false;
											break;
										}
										flota_route_id = Orders_transport.getRouteId(id); 
									}
									if (!executing) {
										success = setFrame(query, tmpTableName);
									}
									if (!success) {
										allSuccess = false;
									}
								}
							}
						}
						// The push id is acknowledged with O when every record was applied and F
						// otherwise; for example "S;42;G;..." answers "S;42;O".
						if (allSuccess) {
							// During first-launch synchronization only the progress bar moves, and
							// no alerts are shown.
							if (FirstLaunchActivity.synchronizationStarted) {
								FirstLaunchActivity.setProgressBarValue();
								sendToServer("S;" + msgSplit[1] + ";O");
							} else {
								if (tableName.equals("users_activities")) {
								    ClassFactory<Users_activities> classFactory = new ClassFactory<Users_activities>();
								    Users_activities user_activities = classFactory.CreateObject(msgTmpString, Users_activities.class);
									BaseActivity.refreshChatList(BaseActivity.EventType.UsersActivities, user_activities);
								} else if (tableName.equals("messages")) {
									String odebrane = FrameParser.getValue(msgTmpString, "data_odbioru");
									
									// only messages not yet received and sent by someone else raise an alert
									if (odebrane == null || odebrane.equals("")) {
										int sender_id = Integer.valueOf(FrameParser.getValue(msgTmpString, "nadawca_id"));
										if (Config.currentUser != null && sender_id != Config.currentUser.id) {
											BaseActivity.showAlertNewMsg(sender_id, FrameParser.getValue(msgTmpString, "message"));
										}
									}
								} else if (tableName.equals("orders_transport_route")) {
									// If the route row still exists after the push, it was
									// updated; otherwise it was removed and handled by its saved
									// flota_route_id.
									if (Config.currentUser != null) {
										final int id = o_t_userId;
										final Orders_transport_route route = Orders_transport_route.getTransport_route(id);
										new Thread(new Runnable() {
											
											@Override
											public void run() {
												if (route == null) {
													onRouteRemoved(flota_route_id);															
												} else {
													onRouteUpdate(route);
												}
											}
										}).start();												
									}
								} else if (tableName.equals("orders_transport_station") || tableName.equals("orders_transport")) {
									BaseActivity.showAlertNewTransportOrder(queryType, flota_route_id);
								} else if (tableName.equals("orders_transport_product")){
									BaseActivity.showAlertNewProduct();
								} else if (tableName.equals("settings")) {
									Config.ReloadFromDatabase();
								}
								
								sendToServer("S;" + msgSplit[1] + ";O");
							}
						} else {
							sendToServer("S;" + msgSplit[1] + ";F");
						}
					}
				});
 				thread.start();
 			} else if (msgSplit[0].equalsIgnoreCase("t")) {
 				int number = 0;
 				try {
 					// A malformed number leaves 0, which normally matches no frame.
 					number = Integer.valueOf(msgSplit[1]);
 				} catch (Exception e) {
 					Log.d("EXC", "Zły format klucza: "+msgSplit[1]);
 				}
				Frame waitingFrame;
				synchronized (frameMap) {
					waitingFrame = frameMap.get(number);
				}
				if (waitingFrame != null) {
					ArrayList<String> answer = new ArrayList<String>();
					for (int i=3;i < msgSplit.length;i++) {
						answer.add(msgSplit[i]);
					}
					boolean success = false;
					if (msgSplit[2].equalsIgnoreCase("o")) {
						success = true;
					}
					
					waitingFrame.setAnswer(success, answer);
				} else {					
					// A reply with no waiting frame is dropped; it is logged only when no
					// Methods_to_execute row has that number either.
					Methods_to_execute methods_to_execute = Methods_to_execute.getMethods_to_execute(number);
					if (methods_to_execute == null) {
						Log.d("OUTPUT", "Nie zawieram klucza: "+msgSplit[1]);						
					}
				}
			}
		} else if (msg == null) {
			if (!socketIsCreating) {
				socketIsCreating = true;
				isAlive = false;
				socket = null;
				// Before the first synchronization, no automatic reconnect happens unless
				// isFirstSynch is set.
				if (!beforeFirstSynchronization || isFirstSynch) {
					refreshConnectionTH();
				} else {
					socketIsCreating = false;
				}
			}
		}		
	}
	
	/**
	 * Each update adds to countOfNewOrders and restarts the five-second countdown. Only one
	 * countdown thread runs, so a burst of updates ends in one popup close and one message.
	 */
	private static void onRouteUpdate(Orders_transport_route route) {
		BaseActivity.countOfNewOrders++;
		popUpTimeoutCounter = 5;
		if (!popUpTimeoutInProgress) {
			popUpTimeoutInProgress = true;
			Thread th = new Thread(new Runnable() {
				
				@Override
				public void run() {
					popUpTimeoutTH();
				}
			});
			th.start();
		}
	}


	/**
	 * Ticks once a second until the counter reaches zero, then hides the popup on the UI thread
	 * and announces the update. For example, updates at seconds 0 and 2 finish at about second 7.
	 */
	private static void popUpTimeoutTH() {
		while (popUpTimeoutInProgress) {
			Helper.Sleep(1000);
			popUpTimeoutCounter--;
			if (popUpTimeoutCounter <= 0) {
				popUpTimeoutInProgress = false;
			}
		}
		Config.getVisibleActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				BaseActivity.showPopUp(false);
			}
		});
		
		showRoutesUpdatedMsg();
	}


	/**
	 * If the removed route is the one StationOrderActivity shows, and a station, order details or
	 * order status screen is visible, the user is moved to RouteTransportActivity.
	 */
	private static void onRouteRemoved(int flota_route_id) {
		if (flota_route_id == StationOrderActivity.flotaRouteId) {
			if (Config.getVisibleActivity() != null && (StationOrderActivity.class.equals(Config.getVisibleActivity().getClass()) || OrderDetailsActivity.class.equals(Config.getVisibleActivity().getClass())  || OrderStatusActivity.class.equals(Config.getVisibleActivity().getClass()))) {
				Intent intent = new Intent(Config.getVisibleActivity(), RouteTransportActivity.class);
				Config.getVisibleActivity().startActivity(intent);
			}
		}
		showRoutesUpdatedMsg();
	}
	
	/**
	 * In the background a notification is posted; in the foreground a toast is shown with wake-up,
	 * sound and vibration. The navigation app is asked to close if it is in front.
	 */
	private static void showRoutesUpdatedMsg() {
		if (Config.isApplicationBroughtToBackground()) {
			BaseActivity.createNotification(Config.getVisibleActivity().getString(R.string.updateRoutes), "", BaseActivity.RestoreToPage.Routes);
		} else {
			Helper.showToastAsync(Config.getVisibleActivity().getString(R.string.updateRoutes));
			BaseActivity.wakeUpLock();
			BaseActivity.soundAndVibration();
		}
		
		if (BrilabexApi2.getInstance().isForeground()) {
			BrilabexApi2.getInstance().showMessage(Config.getVisibleActivity().getString(R.string.closeYourNavigationQ));
		}
	}


	/**
	 * Waits 500 ms, then connects with the configured address; connect() itself starts the socket
	 * thread.
	 */
	public void refreshConnectionTH()
	{
		Thread thread = new Thread (new Runnable() {
			public void run()
			{
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		        refreshConnection();
			}
		}, "Refresh Connection TCPIP");
		
		thread.start();
	}
	
	/**
	 * Runs the SQL locally. A message insert whose sender, recipient and send time already exist
	 * counts as success without running. On failure the table layout is fetched with STRUCT, the
	 * table or columns are added, and the query is retried once.
	 */
	private static boolean setFrame(String query, String tableName,
			String nadawcaId, String odbiorcaId, String data_wyslania) {
		DataSource dataSource = new DataSource(Config.appContext);
		
		// A query starting with 'I' is treated as an insert.
		if (tableName.equals("messages") && query.charAt(0) == 'I' && nadawcaId != null && odbiorcaId != null && data_wyslania != null) {
			List<Messages> messages = Messages.getMessages(Integer.valueOf(nadawcaId), Integer.valueOf(odbiorcaId), data_wyslania);
			if (messages.size() > 0) {
				return true;
			}
		}
		boolean success = dataSource.execute(query);
	if (!success && tableName != null && tableName != "") {
			// fetch the table structure from the server, update the local schema and retry
			ClientTCP clientTCP = ClientTCP.getInstance();
			List<String> params = new ArrayList<String>();
			params.add(tableName);
			FrameAnswer answerStruct = clientTCP.send("STRUCT", params, false);
			
			if (answerStruct.success) {
				ArrayList<String> answer = answerStruct.answer;
				HashMap<String, String> columns = new HashMap<String, String>();
				// The STRUCT answer alternates column name and definition, so ["a","x","b","y"]
				// becomes {a=x, b=y}.
				for(int i=0;i<answer.size();i+=2) {
					columns.put(answer.get(i), answer.get(i+1));
				}
				if (!dataSource.tableExist(tableName)) {
					dataSource.addTable(tableName, columns, false);
				} else {
					dataSource.addColumn(tableName, columns);
				}
				success = dataSource.execute(query);				
			}
		}
		return success;
	}
	
	private static boolean setFrame(String query, String tableName) {
		return setFrame(query, tableName, null, null, null);
	}
	
	/**
	 * Returns the third field, so "T;5;INIT;..." gives "INIT"; lines with fewer fields give "".
	 */
	private String getActionName(String msg) {
		String[] msgPart = msg.split(";");
		if (msgPart.length > 2) {
			return msgPart[2];
		}
		return "";
	}
	
	public void sendToServer(String msg) {
		sendToServer(msg, null);		
	}
	
	/**
	 * Loops until the line is delivered. Unauthorized frames wait, polling every 500 ms, and the
	 * outer loop then retries. With a frame given, a missing answer after 15 s sends the line
	 * again.
	 */
	public void sendToServer(String msg, final Frame frame) {
		boolean success = false;
		String isSkaut;
		
		// INIT and FIRST_SYNCH frames carry credentials, so only their action name is logged
		String logActionName = getActionName(msg);
		if (logActionName.equals("INIT") || logActionName.equals("FIRST_SYNCH")) {
			Log.d("SEND RESULT", logActionName);
		} else {
			Log.d("SEND RESULT", msg);
		}
		
		boolean endTH = false;
		while (!endTH) {
			SendInProgressEvent();
			// "S" acknowledgements bypass the authorization gate, so pushes can be confirmed at
			// any time.
			if (isAuthorization || getActionName(msg).equals("INIT") || getActionName(msg).equals("FIRST_SYNCH") || isFirstSynch || msg.split(";")[0].equalsIgnoreCase("S")) {
				isSkaut = Config.GetValue("is_skaut");
				if (isSkaut != null && isSkaut.equals("0")) {
					success = false;
					// Retries every 500 ms only while the mode stays TCP; switching modes leaves
					// the loop.
					while (!success && Config.GetValue("is_skaut").equals("0")) {
						try {
							// Locking the socket keeps lines from concurrent senders from
							// interleaving. With no socket this throws, and the outer catch
							// handles it.
							synchronized (socket) {
								try {
									// The server reads lines, so every frame ends with CRLF.
									byte[] buf = (msg+"\r\n").getBytes("UTF-8");
									OutputStream out = socket.getOutputStream();
									out.write(buf);
									out.flush();
									Thread.sleep(10);
									saveMsgLength(msg);
									success = true;
									endTH = true;
								} catch (IOException e) {
									Log.d("SEND_EXC", "sendToServerFromQueueTH IOException: "+e.toString());
									success = false;
								} catch (Exception e) {
									Log.d("SEND_EXC", "sendToServerFromQueueTH Exception: "+e.toString());
									success = false;
								}
							}
							if (!success) {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							Log.d("SEND_EXC", "sendToServerFromQueueTH Exception: "+e.toString());
							success = false;
							if (!getActionName(msg).equals("INIT")) {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
							} else {
								// An INIT that cannot be written is answered locally as failed;
								// "T;12;INIT;..." yields "T;12;F", so the send() waiting on frame
								// 12 returns instead of blocking.
								int id = Integer.valueOf(msg.split(";")[1]);
								setMsgFromServer(("T;" + id + ";F").toString());
								return;
							}
						}
					}
				} else if (msg.contains("RB") || msg.contains("RW") || !msg.contains("INIT")) {
					// Bluetooth path: the frame is handed to SkautClient, with one sender at a
					// time through the client lock.
					success = false;
					
					while (!success && Config.GetValue("is_skaut").equals("1")) {
						synchronized (SkautClient.skautClient) {
							try {
								success = SkautClient.skautClient.SendFrame(msg);
								endTH = success;
							} catch (Exception ex) {
								
							}
						}
						if (!success) {
							// A failed INIT is answered locally as failed, frames starting with
							// "X" are dropped after one try, and others retry every 3 s while the
							// mode stays "1".
							if (msg.contains("INIT")) {
								int id = Integer.valueOf(msg.split(";")[1]);
								setMsgFromServer(("T;" + id + ";F").toString());
								return;
							} else {
								if (msg.startsWith("X")) {
									return;
								}
								try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}								
						}
					}
				} else {
					// An INIT carrying neither RB nor RW outside TCP mode is not sent but answered
					// locally as successful.
					int id = Integer.valueOf(msg.split(";")[1]);
					setMsgFromServer(("T;" + id + ";O").toString());
					endTH = true;
				}
			} else {
				// Blocks until authorization or first synchronization allows sending; the outer
				// loop then tries again.
				while (!isAuthorization && !isFirstSynch) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
			
			// Polls every 100 ms for up to 15 000 ms (150 polls); if no answer arrives, endTH is
			// cleared and the line is written again.
			if (frame != null) {
				int milis = 15000;
				while (frame.getAnswer().answer == null && milis > 0) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					milis -= 100;
					if (milis <= 0) {
						endTH = false;
						Log.d("RESULT", "TIMEOUT");
					}
				}				
			}
		}
	}

	/**
	 * Reconnects with the configured address and port.
	 */
	private void refreshConnection()
	{
		connect();
	}
	
	private void saveMsgLength(String msg)	{
	}

	/**
	 * Falls back to built-in host and port defaults when the settings are missing; the port text
	 * must parse as an integer.
	 */
	public void connect()
	{
		String ip = Config.GetValue("ip");
		String portString = Config.GetValue("port_ns");
		if (ip == null)
		{
			ip = "tcp-server.example";
		}
		if (portString == null)
		{
			portString = "7002";
		}
		int port = Integer.valueOf(portString);
		
		connect(ip, port);
	}

	/**
	 * The flags are set before the socket is closed, so the reader's resulting IOException sees
	 * them and does not reconnect on its own.
	 */
	public void disconnect(boolean changeIp, boolean close_Socket) {		
		changeIP = changeIp;
		closeSocket = close_Socket;
		isAlive = false;
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			Log.d("EXC", "IOException: "+e.toString());
		}
	}
	
	/**
	 * Closing the socket makes the blocked read fail, and the reader's handler then reconnects
	 * unless a deliberate disconnect flag is set. With no socket, a reconnect is started directly.
	 */
	public void reconnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		} else {
			refreshConnectionTH();
		}
	}

	/**
	 * Socket.isConnected stays true after a close, so the disconnected state comes from the field
	 * being null.
	 */
	public boolean isConnected()
	{
		if (socket != null) {
			return socket.isConnected();
		}
		return false;
	}
	
	public FrameAnswer send(String actionName, String params, boolean saveToBuffer, boolean sendToServer) {
		return send(actionName, params, saveToBuffer, false, 0, -1, sendToServer);
	}
	
	public FrameAnswer send(String actionName, String params, boolean saveToBuffer) {
		return send(actionName, params, saveToBuffer, false, 0, -1);
	}
	
	public FrameAnswer send(String actionName, String params, boolean saveToBuffer, int frame_nr) {
		return send(actionName, params, saveToBuffer, false, 0, frame_nr);
	}
	
	public FrameAnswer send(String actionName, List<String> paramList, boolean saveToBuffer) {		
		return send(actionName, paramList, saveToBuffer, false, 0);
	}
	
	/**
	 * Joins the list with ';', so [a, b] becomes "a;b" and a null or empty list becomes "", then
	 * uses the three-argument send.
	 */
	public FrameAnswer send(String actionName, List<String> paramList, boolean saveToBuffer, boolean isFrameBuffer, int o_t_userId) {		
		String paramString = null;
		if (paramList != null && paramList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (String param : paramList) {
				sb.append(param+";");
			}
			paramString = sb.replace(sb.length()-1, sb.length(), "").toString();
		}
		if (paramString == null) {
			paramString = "";
		}
		
		return send(actionName, paramString, saveToBuffer);
	}
		
	/**
	 * While true, the sending thread keeps looping.
	 */
	public static boolean sendingThInProgress;
	Thread sendingThread = null;
	/**
	 * Credentials used by Authorization when no user is logged in; the password passes through
	 * Config.GetPassword.
	 */
	private String login = "synchronization";
	private String password = "<SYNC_PASSWORD>";
	private int updateTime = 0;
	/**
	 * Route id saved while a delete push is processed and read by later alerts; -1 until a delete
	 * is seen.
	 */
	private int flota_route_id = -1;
	
	/**
	 * Runs sendingProcess about once a second; exceptions are logged and the loop goes on.
	 */
	public void sendingTH() {
		sendingThInProgress = true;
		sendingThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (sendingThInProgress) {
					try {
						sendingProcess();
						Thread.sleep(1000);
					} catch (Exception e) {
						Log.d("EXC", "SendingTH exc: "+e.getMessage());
					}
				}
			}
		});
		sendingThread.setName("ClientTCP Sending");
		sendingThread.start();
	}
	
	/**
	 * Copies frameMap under its lock, sorts the copy with Frame's ordering, and sends each frame,
	 * waiting for its answer before the next. Only one request is ever in flight from this thread.
	 */
	public void sendingProcess() {	
		if (!sending) {
			sending = true;
		
			if (!frameMap.isEmpty()) {
				List<Frame> listFrames = new ArrayList<Frame>();
				
				synchronized (frameMap) {
				    for (Map.Entry<Integer, Frame> pair : frameMap.entrySet()) {
				    	listFrames.add(frameMap.get(pair.getKey()));
				    }
				}				
				
				// Sorting a copy keeps the lock short, so send() and the reader can still change
				// frameMap.
				Collections.sort(listFrames);
				for (Frame frame : listFrames) {
					// INIT and FIRST_SYNCH are sent directly by send()
					if (frame.getAction().equalsIgnoreCase("INIT") || frame.getAction().equalsIgnoreCase("FIRST_SYNCH")) {
						continue;
					}
					
					// Plain frames go as "T;<nr>;<action>;<args>", and buffer frames also carry
					// the user id: "B;<userId>;<nr>;<action>;<args>".
					if (!frame.getIsFrameBuffer()) {
						if (frame.getArguments() != "") {
							sendToServer(("T;"+frame.getFrameNr()+";"+frame.getAction()+";"+frame.getArguments()), frame);
						} else {
							sendToServer(("T;"+frame.getFrameNr()+";"+frame.getAction()), frame);
						}						
					} else {
						if (frame.getArguments() != "") {
							sendToServer(("B;"+frame.getUserId()+";"+frame.getFrameNr()+";"+frame.getAction()+";"+frame.getArguments()), frame);
						} else {							
							sendToServer(("B;"+frame.getUserId()+";"+frame.getFrameNr()+";"+frame.getAction()), frame);
						}
					}
										
					// The answer is set by setMsgFromServer, either from a real reply or from a
					// local T-line that sendToServer made up.
					while (frame.getAnswer().answer == null) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
					}
				}
			}
			sending = false;
		}
	}
	
	public FrameAnswer send(String actionName, String params, boolean saveToBuffer,
			boolean isFrameBuffer, int o_t_userId, int frame_nr) {
		return send(actionName, params, saveToBuffer, isFrameBuffer, o_t_userId, frame_nr, true);
	}

	/**
	 * Builds the frame, can record it in Buffer, registers it, and blocks the caller until it is
	 * answered. With sendToServer false the frame is only built and buffered, and its current
	 * answer is returned without waiting.
	 */
	public FrameAnswer send(String actionName, String params, boolean saveToBuffer,
			boolean isFrameBuffer, int o_t_userId, int frame_nr, boolean sendToServer) {
		Frame frame;
		
		if (params == null) {
			params = "";
		}
		
		// A fresh Frame picks its own number, and it is rebuilt until the number is not already
		// pending.
		if (frame_nr < 0) {
			frame = new Frame('T', actionName, params, isFrameBuffer);
			while (frameMap.containsKey(frame.getFrameNr())) {
				Log.d("KEY_EXIST", "new key: "+frame.getFrameNr()+ "actionName: "+actionName);
				frame = new Frame('T', actionName, params, isFrameBuffer);
			}
		} else {
			// An explicit number that is already pending is only logged; the put below replaces
			// the older frame.
			if (frameMap.containsKey(frame_nr)) {
				Log.d("KEY_EXIST", "existed key: "+frame_nr+ "actionName: "+actionName);
			}
			
			frame = new Frame(frame_nr, 'T', actionName, params, isFrameBuffer);
		}
		
		int rowId = -1;
		// The Buffer row id is kept on the frame and deleted after the answer.
		if (saveToBuffer) {
			rowId = saveActionToSend(actionName, frame.getFrameNr(), params);
			frame.setRowId(rowId);
		}
		
		if (sendToServer) {
			// Being in frameMap lets sendingProcess send the frame and lets incoming replies find
			// it.
			synchronized (frameMap) {
				frameMap.put(frame.getFrameNr(), frame);
			}
			
			// sendingProcess skips these two actions, so this is their only path to the wire.
			if (frame.getAction().equalsIgnoreCase("INIT") || frame.getAction().equalsIgnoreCase("FIRST_SYNCH")) {
				sendToServer(("T;"+frame.getFrameNr()+";"+frame.getAction()+";"+frame.getArguments()));
			}		
			
			// No time limit here; retries depend on sendToServer resending after its 15 s wait.
			while (frame.getAnswer().answer == null) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
			// After removal, a late duplicate reply for this number is only logged.
			synchronized (frameMap) {
				frameMap.remove(frame.getFrameNr());
			}
			
			if (isInit) {
				isInit = false;
			}
			
			if (saveToBuffer || isFrameBuffer) {
				deleteAction(rowId);				
			}
		}
		return frame.getAnswer();
	}
	
	public int saveActionToSend(String actionName, int frameNr, String params) {
		return Buffer.save(actionName, frameNr, params);
	}
	
	public void deleteAction(int rowId) {
		Buffer.delete(rowId);
	}
	
	/**
	 * FIRST_SYNCH parameters in order: pro-init token, token, connection type, MOD;0, device make
	 * and model, joined by ';'.
	 */
	public FrameAnswer FirstAuthorization(String token, String proInitToken,
			String producentMarka, String producentModel) {
		List<String> params = new ArrayList<String>();
		params.add(proInitToken);
		params.add(token);
		params.add("CT;"+MyNetworkInfo.getConnectionType());
		params.add("MOD;"+0);
		params.add("DEVICE;"+producentMarka+";"+producentModel);
		
		return send("FIRST_SYNCH", params, false);
	}

	public boolean Authorization() {
		return Authorization(Config.GetValue("terminal_id"));
	}
	
	/**
	 * In Bluetooth mode the INIT marks a registrar on the Bluetooth server (RB); otherwise a plain
	 * terminal.
	 */
	public boolean Authorization(String actualTerminalId) {
		if (Config.GetValue("is_skaut").equals("1")) {
			return Authorization(actualTerminalId, true, true);
		} else {
			return Authorization(actualTerminalId, false, false);
		}
	}
	
	/**
	 * Used right after a socket connects, passing the configured vehicle id.
	 */
	public boolean Authorization(int flota_transport_id) {
		return Authorization(Config.GetValue("terminal_id"), false, false, flota_transport_id);
	}
	
	public boolean Authorization(String actualTerminalId, boolean isRejestrator, boolean isBluetoothServer) {
		return Authorization(actualTerminalId, isRejestrator, isBluetoothServer, -1);
	}
	
	/**
	 * INIT parameters: login, password, terminal id, then the connection type or RB/RW, and
	 * optionally V;<vehicle>, U_ID;<user> and FS. With no user, no registrar and vehicle 7 they
	 * are [login, password, terminal, type, V;7]. The result sets isAuthorization, which controls
	 * sendToServer.
	 */
	public boolean Authorization(String actualTerminalId, boolean isRejestrator, boolean isBluetoothServer, int vehicleId) {
		List<String> cmd = new ArrayList<String>();
		FrameAnswer fAnswer;
		String uId = null;
		
		String currentLogin;
		String currentPass;
		if (Config.currentUser != null) {
			currentLogin = Config.currentUser.login;
			currentPass = Config.currentUser.haslo;
			uId = String.valueOf(Config.currentUser.id);
		} else {
			currentLogin = login;
			currentPass = Config.GetPassword(password);
		}			
		cmd.add(currentLogin);
		cmd.add(currentPass);

		cmd.add(actualTerminalId);
		if (!isRejestrator) {
			cmd.add(MyNetworkInfo.getConnectionType());
		} else if (isBluetoothServer) {
				cmd.add("RB");
		} else {
			cmd.add("RW");
		}
		
		if (vehicleId != -1) {
			cmd.add("V;"+vehicleId);
		}
		
		if (uId != null) {
			cmd.add("U_ID;" + uId);
		}
		
		if (isFirstSynch) {
			cmd.add("FS");
		}
		fAnswer = send("INIT", cmd, false);
		isAuthorization = fAnswer.success;
		if (!fAnswer.success) {
			// A KEY_EXPIRED reply wipes the local database, logs out, and shows a dialog that
			// restarts FirstLaunchActivity.
			if (fAnswer.answer.size() > 0 && fAnswer.answer.get(0).equalsIgnoreCase("KEY_EXPIRED")) {
				Config.clearDB();
				Config.ReloadFromDatabase();
				BaseActivity.logout(false);
				//			uruchom FirstLaunchActivity
				Config.getVisibleActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						MsgBox msgBox = MsgBox.makeText(Config.getVisibleActivity().getString(R.string.invalidKey), Config.getVisibleActivity().getString(R.string.emptyRelationship), false);
						msgBox.setPositiveButton(Config.getVisibleActivity().getString(R.string.ok), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								FirstLaunchActivity.firstTime = true;
								Intent intent = new Intent(Config.getVisibleActivity(), FirstLaunchActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Config.getVisibleActivity().startActivity(intent);
								BaseActivity.msgBoxStatic = null;
							}
						});
						msgBox.show();
					}
				});
			}
		} else {
			// During the first synchronization, a successful INIT with an empty answer or "0" ends
			// synchronization.
			if (isFirstSynch) {
				try {
					if (fAnswer.answer.size() == 0 || fAnswer.answer.get(0).equals("0")) {
						FirstLaunchActivity.endSynchronization();								
					}
				} catch (Exception ex) {

				}
			}
		}
		
		return fAnswer.success;
	}

	public boolean isAuthorization() {
		return isAuthorization;
	}
	
	/**
	 * Pending frames removed here are no longer sent by sendingProcess or matched by incoming
	 * replies.
	 */
	public static void resetHashMap() {
		synchronized (frameMap) {
			frameMap.clear();						
		}
	}

	/**
	 * Both connection callbacks go through RefreshChatAfterConnectStateChanged, which ignores
	 * repeats.
	 */
	@Override
	public void onDisconnected() {
		RefreshChatAfterConnectStateChanged(true);
	}

	@Override
	public void onConnect() {
		RefreshChatAfterConnectStateChanged(false);
	}
	
	boolean isSetIsActive = false;
	
	/**
	 * isSetIsActive remembers the last state reported, so only a change refreshes the chat, and
	 * only when ChatActivity is visible.
	 */
	private void RefreshChatAfterConnectStateChanged(boolean isDisconnected) {
		if (isSetIsActive != isDisconnected) {
			isSetIsActive = isDisconnected;
			
			final Activity currentActivity = Config.getVisibleActivity();
			
			if (currentActivity != null && currentActivity.getClass().equals(ChatActivity.class)) {
				currentActivity.runOnUiThread(new Runnable() 
				{
					@Override
					public void run()
					{
						((ChatActivity) currentActivity).Refresh();
					}
				});
			}
		}
	}
}
