/*
 * Client side of a text protocol sent through ClientTCP: each request goes out as
 * "token;action;command", and the answer lines come back joined with semicolons. Send wraps
 * SendToSerwer and re-runs Authorization while the reply contains "Unknown Token"; the new token
 * is kept in a static field shared by every instance. Action ids and action structures are fetched
 * from the server by table name and query type, then cached in static maps so later lookups skip
 * the network. Requests meant for later are stored as Sending_action rows with numbered
 * parameters, and ExecuteActionsToSend replays them in EXECUTING_OLD_ACTIONS mode with their
 * stored frame numbers.
 */
package com.renvanix.baseclienttest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.clientTCP.FrameAnswer;
import com.renvanix.db.DBRow;
import com.renvanix.db.DataSource;
import com.renvanix.db.Sending_action;
import com.renvanix.db.Sending_action_params;
import com.renvanix.db.Sending_action_params_before;
import com.renvanix.db.Users;
import com.renvanix.helpers.ActionsToSendHelper;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BaseClientServerAndroid {

	/**
	 * Read only by GetActionStruct: while true, a "FIRST_LAUNCH_ERROR" reply returns null at once,
	 * without the error log.
	 */
	public static boolean FirstLaunch = false;

	protected Context context;	
	protected String server;	
	protected String port;
	
	public enum ConnectionStatusType {
		Connected,Disconnected
	}
	public enum 	ModeEnum	{
		Normal,Async
	}

	public enum ActionStructMode {
		NORMAL, SYNCH, FILTERS	
	}
	
	/**
	 * Set by refreshNetworkConnection, which the constructors call once; Send and SendToSerwer
	 * never update it.
	 */
	public ConnectionStatusType ConnectionStatus;
	public ModeEnum Mode;

	/**
	 * These credentials default to the synchronization account and are overwritten by the
	 * SetUserData overloads; Authorization passes password through Config.GetPassword before
	 * sending it.
	 */
	public String login = "synchronization";
	public String password = "synchronization";
	protected String hashPassword = "";
	/**
	 * When flota is 0, Authorization sends the short three-field login command instead of the
	 * six-field one.
	 */
	public int flota = 0;
	public int firma = 0;
	protected int userId = -1;

	public enum WorkingMode	{
		NORMAL,EXECUTING_OLD_ACTIONS
	}
	
	/**
	 * Decides how SendToSerwer builds the frame suffix on the token and whether Authorization
	 * tries the fallback login after "User not found".
	 */
	protected WorkingMode ServerWorkingMode = WorkingMode.NORMAL;

	
	public BaseClientServerAndroid(Context context, String server, String port) {
		Initialize(context, server, port,ModeEnum.Normal);
	}

	public BaseClientServerAndroid(Context context, String server, String port, ModeEnum mode)	{
		Initialize(context, server, port,mode);
	}
	
	private void Initialize(Context context, String server, String port, ModeEnum mode)	{
		this.context=context;
		this.server=server;
		this.port=port;
		Mode=mode;
		InitializeSpecialStrings();
		refreshNetworkConnection();		
	}

	
	protected boolean haveNetworkConnection() {
		boolean result = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		// The context given to the constructor is replaced here by Config.appContext, so that must
		// be set before any instance is built, otherwise getSystemService is called on null.
		context=Config.appContext;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only networks whose type name is WIFI or MOBILE count; any other connected type still
		// gives false.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					haveConnectedWifi = true;
				}
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					haveConnectedMobile = true;
				}
			}
		}

		if (haveConnectedWifi || haveConnectedMobile) {
			result = true;
		}
		return result;
	}

	protected void refreshNetworkConnection() {
		if (this.haveNetworkConnection() == true) {
			this.ConnectionStatus = ConnectionStatusType.Connected;
		} else {
			this.ConnectionStatus = ConnectionStatusType.Disconnected;
		}
	}

	
	public static boolean first = true;

	/**
	 * Static, so all instances share one session token; it keeps this default until an
	 * Authorization call succeeds.
	 */
	protected static String token = "tokenAndroid";

	/**
	 * Example: login "synchronization", flota 3, firma 5, terminal "T1", user "7" gives
	 * "synchronization;<pass>;T1;7;3;5;"; with flota 0 it gives just "synchronization;<pass>;T1".
	 * On success the reply has CR, LF and "OK:" removed, so "OK:abc\r\n" becomes token "abc".
	 */
	public boolean Authorization(String terminalID, String userID) {
		boolean result = false;
			AddToLog("UNKNOWN TOKEN! AUTHORIZATION...");
			String pass = Config.GetPassword(this.password);
			String cmd = this.login + ";" + pass + ";" + terminalID + ";" + userID + ";" + this.flota + ";" + this.firma + ";";
			if (this.flota == 0)
				cmd = this.login + ";" + pass + ";" + terminalID;

			String response = SendToSerwer("1", cmd);

			// In NORMAL mode this returns false and leaves the token unchanged; only in
			// EXECUTING_OLD_ACTIONS mode is a second login with the fixed synchronization command
			// tried.
			if (response.contains("User not found")) {
				AddToLog("YOUR PASSWORD HAS BEEN CHANGED!");

				if (ServerWorkingMode==WorkingMode.EXECUTING_OLD_ACTIONS)	{
					cmd = "synchronization;PASSWORD_HASH_PLACEHOLDER;0;0";
					response = SendToSerwer("1", cmd);
					if (!response.contains("User not found")) {
						BaseClientServerAndroid.token = response.replace("\n", "").replace("\r", "").replace("OK:", "");
						result = true;
					}
				}
			} else if (!response.startsWith("ER:Empty")) {
				// Any reply that is neither "User not found" nor starts with "ER:Empty" is taken
				// as the token after stripping.
				BaseClientServerAndroid.token = response.replace("\n", "").replace("\r", "").replace("OK:", "");
				result = true;
			}
		return result;
	}
	
	/**
	 * Uses terminal_id from Config and the current user's id, or "0" when no user is logged in.
	 */
	public boolean Authorization()
	{
		if (Config.currentUser != null)
			return Authorization(Config.GetValue("terminal_id"), String.valueOf(Config.currentUser.id));
		else 
			return Authorization(Config.GetValue("terminal_id"), "0");
	}

	/**
	 * Each reply containing "Unknown Token" triggers a new Authorization and a resend of the same
	 * action; if re-authorization fails, the caller receives "FAIL" instead of the server text.
	 */
	public String Send(String actionId, String command) {
		String response="";
			response = SendToSerwer(actionId, command);

			while (response.contains("Unknown Token")) {							
				if (this.Authorization()==false) {//Jak nie udało się przeautoryzować, to ..	
					response = "FAIL";
					break;
				}
				response = SendToSerwer(actionId, command);
			}			
		return response;
	}

	/**
	 * -1 means no pending frame number; in NORMAL mode SendToSerwer uses it once and resets it to
	 * -1, while in EXECUTING_OLD_ACTIONS mode it is appended to every send until changed.
	 */
	public int FrameNr=-1;
	/**
	 * Passed as the first argument of ClientTCP.send; it stays empty in this class.
	 */
	protected String flDataSenderActionPrefix="";

	protected String SendToSerwer(String action, String command) {
		String token = BaseClientServerAndroid.token;
		
		// Example: token "abc", terminal "T1", FrameNr 12 gives "abc_T1_12"; with FrameNr -1 no
		// suffix is added in this mode.
		if (this.ServerWorkingMode==WorkingMode.EXECUTING_OLD_ACTIONS && this.FrameNr!=-1) {
			token+="_"+Config.GetValue("terminal_id")+"_"+FrameNr;
		}
		else if (this.ServerWorkingMode==WorkingMode.NORMAL) {
			int frameNr;
			// A pending FrameNr is used only for actions Config.ActionIsCounteredInFrame accepts;
			// otherwise Config.GetActionFrameCounter supplies the number, and -1 from it means no
			// suffix.
			if (this.FrameNr!=-1 && Config.ActionIsCounteredInFrame(action)) {
				frameNr = this.FrameNr;
				this.FrameNr=-1;
			} else
				frameNr=Config.GetActionFrameCounter(action);
			if (frameNr!=-1)
				token += "_" + Config.GetValue("terminal_id") + "_" + frameNr;
		}
		
		// Example wire text: "abc_T1_12;300;1".
		String cmd = token + ";" + action + ";" + command;
		String response = "ER:Empty";
		FrameAnswer answer = ClientTCP.getInstance().send(this.flDataSenderActionPrefix, cmd,false);
		ArrayList<String> list = answer.answer;
		
		// The "ER:Empty" default is cleared only on success, so a failed send that still returned
		// lines ["x"] yields "ER:Empty;x", while a successful ["a","b"] yields "a;b".
		if (answer.success==true)
			response="";
		for (String item:list) {
			if (response.length()>0)
				response += ";";
			response += item;
		}
		
		// the authorization response carries the session token
		if (!action.equals("1"))
			System.out.println(response);
		return response;
	}

	/**
	 * Held between CreateSender and CloseSender; the Send path goes through ClientTCP and never
	 * reads it.
	 */
	protected Sender sender = null;

	/**
	 * Any previous sender is closed first; a non-numeric port or a constructor exception leaves
	 * sender null and returns false, otherwise the result is the new sender's IsConnected.
	 */
	public boolean CreateSender() {
		boolean result = false;
		try	{
			this.CloseSender();
			sender = new Sender("", this.server, Integer.parseInt(this.port));
		} catch (Exception e) {
			sender = null;
			return false;
		}
		if (this.sender.IsConnected) {
			result = true;
		}
		return result;
	}

	

	/**
	 * Returns true when no sender is open, so closing twice is harmless.
	 */
	public boolean CloseSender() {
		boolean result;
		if (sender != null) {
			result = sender.CloseSender();
			sender = null;
		} else
			result=true;
		return result;
	}

	/**
	 * Sends action "300" with command "1"; if Config.parseDate throws, for example on a "FAIL"
	 * reply, null is returned.
	 */
	public Date GetDateTimeFromServer() {
		String date = this.Send("300", "1");
		Config.GetCurrentTime();
		Date dt=null;
		try	{
			dt=Config.parseDate(date);
		} catch(Exception e) {
		}
		
		return dt;
	}

	public DBRow GetActionStruct(String action)
	{
		return GetActionStruct(action,ActionStructMode.NORMAL);
	}

	/**
	 * The table name is resolved first, e.g. "Cars" becomes "settings.cars", then its action id is
	 * fetched and that id's structure is returned.
	 */
	public DBRow GetActionStruct(String tableName, String queryType)
	{
		String actionId = this.GetActionId(BaseClientServerAndroid.GetServerTableName(tableName), queryType);
		return GetActionStruct(actionId);
	}

	/**
	 * Static caches shared by all instances and never cleared here; NORMAL and SYNCH results are
	 * kept apart because a SYNCH request appends ";SF" to the command.
	 */
	protected static HashMap<String,DBRow> actionStructDict = new HashMap<String,DBRow>();
	protected static HashMap<String,DBRow> actionSynchStructDict = new HashMap<String,DBRow>();
	
	/**
	 * Maps server table name to a map of query type to action id.
	 */
	protected static HashMap<String,HashMap<String,String>> actionIdDict = new HashMap<String,HashMap<String,String>>();

	/**
	 * FILTERS mode neither reads nor writes either cache, so every such call asks the server with
	 * the plain action text; only a parsed first row is cached, so failed lookups retry the server
	 * next time.
	 */
	public DBRow GetActionStruct(String action, ActionStructMode mode) {
		DBRow returnRow = null;
		if (action == null || action.equals(""))
			return returnRow;

		if (mode==ActionStructMode.NORMAL && actionStructDict.containsKey(action))
			return actionStructDict.get(action);
		else if (mode==ActionStructMode.SYNCH && actionSynchStructDict.containsKey(action))
			return actionSynchStructDict.get(action);
		else {
			String actionId = "8";
			String command = action;
			if (mode == ActionStructMode.SYNCH)
				command += ";SF";
			String response = this.Send(actionId, command);
			if (FirstLaunch==true && response.equals("FIRST_LAUNCH_ERROR"))
				return null;
			
			// A reply of "0" or one containing "FAIL" gives null with an error log; otherwise only
			// the first parsed row is used.
			if (response.equals("0") || response.contains("FAIL")) {
				AddToLog("ERROR: Cannot find action struct for actionId: " + action);
			} else {

				DataParser parser = new DataParser(response,true);

				if (parser.HasNext())
				{
					returnRow = parser.Next();

					try
					{
						if (mode==ActionStructMode.NORMAL && !actionStructDict.containsKey(action))
							actionStructDict.put(action,returnRow);
						else if (mode==ActionStructMode.SYNCH && !actionSynchStructDict.containsKey(action))
							actionSynchStructDict.put(action, returnRow);
					} catch (Exception e) {	}

				}
				else
				{
					AddToLog("ERROR: Cannot find action struct for actionId: " + action);
				}
			}
		}
		return returnRow;
	}	
	
	/**
	 * On a cache miss, action "7" is sent with "table;queryType", e.g. "settings.cars;X"; the
	 * first field of the first row, without CR/LF, is cached and returned. Failures return null
	 * and are not cached.
	 */
	public String GetActionId(String tableName, String queryType) {
		String action=null;

		if (actionIdDict.containsKey(tableName) )	{
			HashMap<String,String> tableActions = actionIdDict.get(tableName);
			if (tableActions.containsKey(queryType) )	{
				action = tableActions.get(queryType);
				return action;
			}
		}
		String actionId = "7";
		String command = tableName + ";" + queryType;
		String response = this.Send(actionId, command);
		if (response.contains("FAIL")) {
			AddToLog("ERROR: Cannot find actionId for " + tableName + " and qType: " + queryType);
		} else {
			DataParser parser = new DataParser(response);
			if (parser.HasNext()) {
				DBRow row = parser.Next();
				if (row.length()>0)	{
					action = row.get(0).replace("\n", "").replace("\r", "");
					if (actionIdDict.containsKey(tableName))	{
						try	{
							actionIdDict.get(tableName).put(queryType,action);
						} catch(Exception e)	{
							
						}
					} else {
						try	{
							HashMap<String,String> tableActions = new HashMap<String,String>();
							tableActions.put(queryType,action);
							actionIdDict.put(tableName,tableActions);
						} catch (Exception e)	{
							
						}
					}
					
					return action;
				}
			}
			AddToLog("ERROR: Cannot find actionId for " + tableName + " and qType: " + queryType);
		}
		return action;		
	}
	
	public void AddToLog(String text) {
		Log.d("Log", text);
	}

	/**
	 * Returns the last piece Helper.split yields for the "." separator, or "" when it yields none.
	 */
	public static String GetLocalTableName(String tableName) {		
		String[] array = Helper.split(tableName,".");
		if (array.length==0)
			return "";
		else
			return array[array.length-1];
	}

	/**
	 * Names that already contain a dot pass through with their case kept; others are lowercased
	 * and prefixed. The "order" test runs first, so "users_orders" becomes "orders.users_orders",
	 * and anything unmatched, e.g. "Cars", becomes "settings.cars".
	 */
	public static String GetServerTableName(String tableName) {
		if (tableName.contains(".")==true)
			return tableName;
		tableName = tableName.toLowerCase();
		if (tableName.startsWith("order") || tableName.contains("order") || tableName.startsWith("points"))
			tableName = "orders." + tableName;
		else if (tableName.equals("users") || tableName.equals("synchronization") || tableName.equals("affected_rows")
				|| tableName.contains("users") || tableName.contains("departments") || tableName.contains("messages"))
			tableName = "messages." + tableName;
		else
			tableName = "settings." + tableName;
		return tableName;
	}

	/**
	 * "users" maps to "synchronization"; any other name gets a suffix, e.g. "cars" gives
	 * "cars_synchronization".
	 */
	public static String GetSynchronizationTable(String tableName) {
		return tableName.equals("users")?"synchronization" : tableName + "_synchronization";
	}

	public static String GetAffectedRowsTable(String tableName) {
		return tableName.equals("users")?"affected_rows" : tableName + "_affected_rows";
	}

	/**
	 * Each overload waits two seconds before returning, ignoring interruption; suma(3) gives 6,
	 * suma(2, 5) gives 7.
	 */
	public Integer suma(Integer x) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		return x * 2;
	}

	public Integer suma(Integer x, Integer y) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}

		return x + y;
	}

	
	
	 /**
	  * Parallel lists: the replacement at index i is turned back into the special string at the
	  * same index by MyConvertResponse.
	  */
	 private static List<String> specialStrings;
	 private static List<String> specialStringsReplacement;

	 private static void InitializeSpecialStrings()	{
			if (specialStrings == null) {
				specialStrings = new ArrayList<String>();
				specialStrings.add(",");
				specialStrings.add(";");
				specialStrings.add("'");
				specialStrings.add("&");
				specialStrings.add("\\");
				specialStrings.add("|");
			}
			if (specialStringsReplacement == null) {
				specialStringsReplacement = new ArrayList<String>();
				specialStringsReplacement.add("Ʃ");
				specialStringsReplacement.add("¥");
				specialStringsReplacement.add("&quot");
				specialStringsReplacement.add("&amp");
				specialStringsReplacement.add("%5C");
				specialStringsReplacement.add("%7C");
			}			
	 }

	 

	/**
	 * Example: "a,b;c|d" becomes "aƩb¥c%7Cd"; newlines become spaces and carriage returns are
	 * dropped.
	 */
	public static String MyConvert(String text) {
		return text.replace(',', 'Ʃ').replace(';', '¥')
				.replace("\\", "%5C")
				.replace("|", "%7C")
				.replace("\n", " ")
				.replace("\r", "")
				.replace(" ;", ";")
				.replace("; ", ";");	
	}

	/**
	 * Texts longer than 40 characters are logged under "OUTPUT". The lists are built lazily here
	 * because this static method can run before any constructor; e.g. "aƩb%7Cc" becomes "a,b|c".
	 */
	public static String MyConvertResponse(String text)	{
		if (text.length()>40)
			Log.i("OUTPUT", text);
		
		if (specialStrings==null || specialStringsReplacement==null)
			InitializeSpecialStrings();
		for (int i=0; i<specialStrings.size(); i++)
			text=text.replace(specialStringsReplacement.get(i), specialStrings.get(i));
		return text;
	}

	
	/**
	 * Does nothing when no user is logged in; otherwise copies the user's login, flota and firma
	 * with Config.currentPass.
	 */
	public void SetUserData()	{
		if (Config.currentUser!=null)	{
			Users u= Config.currentUser;
			this.SetUserData(u.login, Config.currentPass, u.flota_id, u.firma_id);
		}
	}
	/**
	 * Resets flota and firma to 0, which makes Authorization send the short command; only the
	 * five-argument overload sets userId.
	 */
	public void SetUserData(String login, String password)	{
		this.SetUserData(login, password, 0, 0);
	}
	
	public void SetUserData(String login, String password, int flota, int firma, int userId)	{
		this.login=login;
		this.password=password;			
		this.flota=flota;
		this.firma=firma;
		this.userId=userId;
	}
	public void SetUserData(String login, String password, int flota, int firma)	{
		this.login=login;
		this.password=password;			
		this.flota=flota;
		this.firma=firma;
	}
	
	/**
	 * Changes only login and hashPassword; password keeps its previous value.
	 */
	public void SetUserDataHash(String login, String hashPassword)	{
		this.login=login;
		this.hashPassword=hashPassword;			
	}

	private int GetUserId() {
		return 0;
	}
	
	
	// Executes the actions stored for later sending and returns how many were sent
	public static int ExecuteActionsToSend()	{
		// The temporary client runs in EXECUTING_OLD_ACTIONS mode, so its sends reuse stored frame
		// numbers and its Authorization may try the fallback login.
		ClientServer tmpClient = ClientServer.Create();
		tmpClient.ServerWorkingMode = BaseClientServerAndroid.WorkingMode.EXECUTING_OLD_ACTIONS;//ustawiamy tryb 
					
		List<Sending_action> actionsToSend = Sending_action.GetActionsToExecute();
			
		int count=0;

		// For each stored action, a found user supplies flota and firma; a missing user or a
		// failed lookup falls back to 0 and 0.
		for (Sending_action sendingAction:actionsToSend )	{
			//sprubojmy ustawić dane użytkownika wysyłającego..
			//sprubojmy znaleźć w tabeli użytkowników
			
			DataSource<Users> dsUsers = new DataSource<Users>(Users.class);
			
			try {
				Users user = dsUsers.getById(sendingAction.user_id);
				if (user == null) {
					//nie znaleziono usera to ustwimy mu domyślne dane..
					tmpClient.SetUserData(sendingAction.user, sendingAction.pass, 0, 0,sendingAction.user_id);
				} else
					//jeśli znalezinony to bierzemy wszystkie potrzebne dane z usera..
					tmpClient.SetUserData(sendingAction.user, sendingAction.pass, user.flota_id, user.firma_id, user.id);
			} catch (Exception e) {
				//nie udało się pobrać z bazy to ustwimy domyślne dane..
				tmpClient.SetUserData(sendingAction.user, sendingAction.pass, 0, 0,sendingAction.user_id);
			}
			
			boolean success=true;
			ActionsToSendHelper helper = new ActionsToSendHelper();
			boolean allowToContinue=true;
			
			//Uruchamianie metody przed wysłaniem..
			if (sendingAction.method_before.length()>0)	{
				String[] paramArr = ActionsToSendHelper.GetParamsValuesBefore(sendingAction.id);
				try {
					allowToContinue=helper.executeMethod(sendingAction.method_before, paramArr);
				} catch (Exception e) {
					success=false;
				}
			}
			
			if (allowToContinue==true)	{
				
				//Wysyłamy z tym samym frame_nr
				tmpClient.FrameNr= sendingAction.frame_nr;
				String response = null;
				// Positive action numbers go through Send, with "FAIL" treated as failure; action
				// 0 means the stored query is restored and run through ExecuteUpdateInsert.
				if (sendingAction.action>0)	{
					response = tmpClient.Send(String.valueOf(sendingAction.action), sendingAction.cmd);
					if ("FAIL".equals(response))
						response = null;
				} else {
					try {
						response = String.valueOf(tmpClient.ExecuteUpdateInsert(ReconvertQueryQuotes(sendingAction.query)));
					} catch (Exception e) {
						
						Log.d("EXC", "ExecuteActionsToSend: "+ e.getMessage());
						response = null;
					}
				}
			
				//wysyłka nie powiodła się..
				if (response==null)	{
					continue;
				}
				
				// count covers only successful sends; the after-method sees the reply through
				// helper.ServerResponse, and its exceptions are logged without stopping the loop.
				count++;
				//Tylko tu uruchamiamy metodę
				if (sendingAction.method.length()>0)	{
					String[] paramArr = ActionsToSendHelper.GetParamsValues(sendingAction.id);
					helper.ServerResponse = response;					
					try {
						helper.executeMethod(sendingAction.method, paramArr);						
					} catch (Exception e) {
						Exceptions.ToLog(BaseClientServerAndroid.class, e);
					}
				}
			}		
			if (success)				
				Sending_action.DeleteFinishedAction(sendingAction);
				
		}
		
		Sending_action.DeleteFinishedActions();
		
		return count;
	}
	
	// Replaces apostrophes with a marker before the query is stored
	public static String ConvertQueryQuotes(String query)	{
		String tmp = query.replace("'", "\u0102\u201a\u00c4\u201e");
		return tmp;
	}
	
	/**
	 * Reverses ConvertQueryQuotes; ExecuteActionsToSend applies it to each stored query before
	 * running it.
	 */
	public static String ReconvertQueryQuotes(String query)	{
		String tmp = query.replace("\u0102\u201a\u00c4\u201e", "'");
		return tmp;
	}

	/**
	 * Action "0" marks a query-based entry and "" a command-only one; this overload stamps the
	 * current time itself.
	 */
	public int SaveActionToSend(String query)	{			
			return SaveActionToSend("0","", Config.GetCurrentTimeString(), query, "", null);		
	}	
	
	public int SaveActionToSend(String action, String cmd, String date)	{		
			return SaveActionToSend(action, cmd, date, "", "", null);		
	}
	
	public int SaveActionToSend(String action, String cmd, String date, String method, String[] paramArr)	{		
		return SaveActionToSend(action, cmd, date, "",  method,  paramArr);		
}	
	
	public int SaveActionToSend(String query, String date)	{		
		return SaveActionToSend("0","", date, query,"",null);			
	}	
	
	public int SaveActionToSend(String query, String date, String method, String[] paramArr)	{		
		return SaveActionToSend("0","", date, query,method, paramArr);	
	}	
	
	/**
	 * Each Before variant passes its method and parameters into the before-method slot of
	 * SaveActionToSendAll and leaves the after-method empty.
	 */
	public int SaveActionToSendBefore(String action, String cmd, String date)	{		
		return SaveActionToSendAll(action, cmd, date, "", "", null, "", null);		
	}	
	
	public int SaveActionToSendBefore(String action, String cmd, String date, String method, String[] paramArr)	{		
		return SaveActionToSendAll(action, cmd, date, "","",null,method, paramArr);		
	}	
	
	public int SaveActionToSendBefore(String query, String date)	{		
		return SaveActionToSendAll("0","", date, query,"",null, "", null);			
	}	
	
	public int SaveActionToSendBefore(String query, String date, String method, String[] paramArr)	{		
		return SaveActionToSendAll("0","", date, query, "", null, method,paramArr);	
	}	
	
	/**
	 * Kept in a field so the six-argument SaveActionToSend can read it; SaveActionToSendAll sets
	 * it around its call and resets it to "", so direct calls store an empty before-method.
	 */
	private String methodBeforeToSave = "";
	
	/**
	 * A non-numeric action or any database exception returns 0. Parameters are stored only after a
	 * positive id, numbered from 1, e.g. {"a","b"} gives rows 1:"a" and 2:"b"; frame_nr stores
	 * FrameNr or 0 when not positive, and user_id comes from GetUserId, which returns 0.
	 */
	public int SaveActionToSend(String action, String cmd, String date, String query,String method, String[] paramArr)	{
		DataSource<Sending_action> dsAction = new DataSource<Sending_action>(Sending_action.class);
		DataSource<Sending_action_params> dsActionParams = new DataSource<Sending_action_params>(Sending_action_params.class);
		try {
			Sending_action sAction = new Sending_action();
			sAction.action=Integer.parseInt(action);
			sAction.cmd=cmd;
			sAction.user=this.login;
			sAction.pass=this.password;
			sAction.finished=0;
			sAction.date=(Date)Helper.convertToType(date, Date.class);
			sAction.method=method;
			sAction.query=ConvertQueryQuotes(query);
			sAction.method_before=methodBeforeToSave;
			sAction.frame_nr=(FrameNr>0)?FrameNr:0;
			sAction.user_id=this.GetUserId();
			sAction.id=dsAction.insert(sAction);
			int paramNr=1;
			
			if (sAction.id>0 && paramArr!=null && paramArr.length>0)	{
				for (paramNr=1; paramNr<=paramArr.length; paramNr++)	{
					Sending_action_params sActionParam = new Sending_action_params();
					sActionParam.sending_action_id=sAction.id;
					sActionParam.param_nr=paramNr;
					sActionParam.value=paramArr[paramNr-1];
					dsActionParams.insert(sActionParam);
				}
			}
			return sAction.id;
			
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Before-parameters are stored only when the action id is positive and both methodBefore and
	 * paramArrBefore are non-empty, numbered from 1; insert failures are logged and the action id
	 * is still returned.
	 */
	public int SaveActionToSendAll(String action, String cmd, String date, String query, String method, String[] paramArr,String methodBefore, String[] paramArrBefore)	{
		methodBeforeToSave = (methodBefore!=null)?methodBefore:"";
		int actionId = SaveActionToSend(action, cmd, date, query, method, paramArr);
		methodBeforeToSave = "";
		
		DataSource<Sending_action_params_before> dsActionParamsBefore = new DataSource<Sending_action_params_before>(Sending_action_params_before.class);
		
		int retVal=actionId;
		try {
			if (actionId>0)	{
				if (methodBefore!=null){
					if (methodBefore.length()>0 && paramArrBefore!=null && paramArrBefore.length>0)	{
		
						for (int paramNr=1; paramNr<=paramArrBefore.length; paramNr++)	{
							Sending_action_params_before sActionParam = new Sending_action_params_before();
							sActionParam.sending_action_id=actionId;
							sActionParam.param_nr=paramNr;
							sActionParam.value=paramArrBefore[paramNr-1];
							dsActionParamsBefore.insert(sActionParam);
						}
					}
				}
			}
		} catch(Exception e) {
			Log.d("EXC", e.getMessage());
		}
		
		return retVal;
		
	}
	
	/**
	 * Loads the row by id and hands it to Sending_action.DeleteFinishedAction, returning that
	 * call's result.
	 */
	public static boolean SetActionToSendFinished(int id)	{
		DataSource<Sending_action> ds = new DataSource<Sending_action>(Sending_action.class);
		Sending_action action = ds.getById(id);
		return Sending_action.DeleteFinishedAction(action);
	}
	
}
