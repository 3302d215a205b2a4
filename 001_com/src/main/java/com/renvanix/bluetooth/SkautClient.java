/*
 * Keeps a Bluetooth link to a Skaut device and reaches the communication server through it via
 * ClientTCP. The constructor starts three background threads. The first runs Read. The second
 * checks the connection every 5 seconds and, when it is down, reopens Bluetooth, synchronizes,
 * connects to the configured server address and then authorizes. The third requests FMS data every
 * 30 seconds. Once authorization succeeds, a ping thread sends "X" to the server roughly every 31
 * seconds until IsConnect goes false. The threads coordinate through the shared flags connecting,
 * IsConnect and isEnable and the shared socket.
 */
package com.renvanix.bluetooth;

import android.util.Log;

import com.fs.activities.R;
import com.fs.activities.SettingsFragmentActivity;
import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.threads.ManagedThread;

import java.io.IOException;

public class SkautClient extends BaseSkautClient
{
	public static SkautClient skautClient= null;
	
	public boolean ecoDrivingRequest=false;
	
	boolean mariuszSocketEnable = true;
		
	Thread pingThread;
	boolean pingRunning;
	
	public static int sendFMSReqFail = 0;
		
	public SkautClient()
	{
		clientTCP = ClientTCP.getInstance();
		Thread th = new ManagedThread(new Runnable()
		{public void run()
			{ Read();
			}});
		th.setName("Nasluchiwanie przychodzcych danych z BT");
		th.start();
				
		Thread th2 = new ManagedThread(new Runnable()
		{public void run()
			{ CheckBTConnectionTH();}});
		th2.setName("Sprawdzanie polaczenia z serwerem komunikacyjnym");
		th2.start();
		
		StartSendCanRequest();
	}		
	
	/**
	 * Zapytanie co 30 sekund o dane can.
	 */
	void  StartSendCanRequest()
	{
		ecoDrivingRequest = true;
		Thread th3 = new ManagedThread(new Runnable() {
		public void run() 
		{ 
			while(ecoDrivingRequest)
			{
				try
				{
					
					// Requests are skipped while connecting is set, that is from the start of
					// ConnectToSerwerThread until the authorization thread clears it.
					if(connecting==false)
					{
						if(!SendFMSDataReq())
						{
							Log.d("SkautData", "SendFMSDataReq FAIL");
							// The counter is reset only when the socket is reopened, not after a
							// successful request, so failures add up across rounds; the fourth one
							// counted triggers a close and reopen when is_skaut is "0".
							sendFMSReqFail++;
							if(sendFMSReqFail>3&&Config.GetValue("is_skaut").equals("0"))
							{
								Log.d("SkautData", "Close and open Bluetooth socket again");
								CloseSocket();
								OpenBT();
								sendFMSReqFail = 0;
							}
							
						}
					}
							
					Helper.Sleep(30000);
				}
				catch(Exception e)
				{
					Exceptions.ToLog(this, e);
				}
			}
		}});
		
		th3.setName("Zapytanie o FMS");
		th3.start(); 
	}
	
	/**
	 * zatrzymuje wyslanie zapytania o CANa
	 */
	void StopSendCanRequest()
	{
		ecoDrivingRequest = false;
	}
		
	/**
	 * Opens the Bluetooth socket only when none exists; an existing socket is taken as open, and
	 * true is returned without checking it.
	 */
	boolean OpenBT()
	{
		boolean res = false;
		if(socket == null)
		{
			socket = Bluetooth.OpenBT(SettingsFragmentActivity.btDevice);
			
			if(socket == null)
			{
				// After a failed open the call waits one second, logs that the device is out of
				// range, and returns false.
				Helper.Sleep(1000);
				AddLog(Config.appContext.getString(R.string.bluetoothNotInRange)); 
			}
			else
			{
				try
				{
					mmOutputStream = socket.getOutputStream();
					mmInputStream = socket.getInputStream();
				} 
				catch (IOException e)
				{
					Exceptions.ToLog(this, e);
					return res;
				}
				AddLog(Config.appContext.getString(R.string.bluetoothWithoutTransmission)); 
				res = true;
			}
			
		}
		else
			res = true;

		return res;
	
	}
	
	/**
	 * Sets connecting and clears reason before the attempt; connecting is cleared later by the
	 * authorization thread in CheckBTConnectionTH. If the first connect is refused for a reason
	 * other than "time out", a disconnect is sent and the connect is tried once more. When
	 * synchronization fails, the call waits 10 seconds before returning false.
	 */
	boolean ConnectToSerwerThread()
	{
		boolean res=false;
		
		connecting = true;

		reason = null;
		
		if(OpenBT())
		{
				AddLog(Config.appContext.getString(R.string.connecting)); 
				Log.d("SkautData", "Connecting to IP");
				try
				{
					if(SendSynchronization())
					{
						if(SendConnect(Config.GetValue("ip"),Integer.valueOf(Config.GetValue("port_ns"))))
						{
							Log.d("SkautData", "Connected to IP");
							res= true;	
						}
						else if(!reason.equals("time out"))
						{
							AddLog(Config.appContext.getString(R.string.disconnectingToserver));
							SendDisconnect();
							if(SendConnect(Config.GetValue("ip"),Integer.valueOf(Config.GetValue("port_ns"))))
							{
								Log.d("SkautData", "Connected to IP");
								res= true;
								AddLog(Config.appContext.getString(R.string.connectingSendAuthorization));
							}
							else if(!reason.equals("time out"))
							{
								AddLog(Config.appContext.getString(R.string.skautRejectedConnect));
							}
						}
					}
					else
					{
						AddLog(Config.appContext.getString(R.string.waitForSkaut));
						Helper.Sleep(10000);
					}
				}
				catch (IOException e)
				{
					Exceptions.ToLog(this, e);
				}

		}		
				
		return res;
	}

	/**
	 * Sprawdza polaczenie z Skautem
	 */
	void CheckBTConnectionTH()
	{
			while(true)
			{
				Helper.Sleep(5000);
				
				// Reconnection starts only when the link is down and isEnable is set; the TCP
				// client's authorization is dropped and it is disconnected first, so the session
				// is rebuilt over Bluetooth.
				if(IsConnect==false && isEnable==true)
				{
					//rozlaczanie z serwerem TCP
					ClientTCP.isAuthorization = false;
					clientTCP.onDisconnected();
					clientTCP.disconnect(false, false);					
					mariuszSocketEnable = false;
					if(ConnectToSerwerThread())
					{
						// Authorization runs in its own thread while this loop sleeps 20 seconds,
						// giving it time to set IsConnect before the next check.
						Thread th = new ManagedThread(new Runnable()
						{public void run()
							{
								Log.d("SkautData", "Send autoryzation to BT");
								ClientTCP.isAuthorization = clientTCP.Authorization(Config.GetValue("terminal_id"), true, true);
								if(!ClientTCP.isAuthorization)
								{
									connecting = false;
									return;
								}
								IsConnect = true;
								Log.d("SkautData", "Connection and autorization");
								AddLog(Config.appContext.getString(R.string.connectedAndAuthorized)); 
								connecting = false;
								clientTCP.onConnect();
								Helper.showToastAsync(Config.appContext.getString(R.string.BTconnectedToSerwer));
								Log.d("SkautData", "Start Sending Ping");
								StartPing();
							}});
						 th.setName("Send Authorization");
						 th.start();	
						Helper.Sleep(20000);
					}				
				}
				else if(mariuszSocketEnable==false && Config.GetValue("is_skaut").equals("0"))
				{
					ClientTCP.getInstance().refreshConnectionTH();
					mariuszSocketEnable = true;
				}
			}
		}
	
	
	void StartPing()
	{
		final ClientTCP  client = ClientTCP.getInstance();
		this.pingThread = new ManagedThread(new Runnable() 		
		{
			public void run() 
			{ 
				outer:
				for(;IsConnect;)
				{
					pingRunning = true;
					Log.d("SkautData", "Sending Ping");
					client.sendToServer("X");
					// c counts down from 30 to -1 with a one-second sleep per step, so a ping goes
					// out about every 31 seconds and a lost connection is noticed within a second.
					c = 30;
					while(c>=0)
					{
						Helper.Sleep(1000);
						c--;
						if(!IsConnect)
						{
							Log.d("SkautData", "EndPingThread");
							pingRunning = false;
							break outer;
						}
					}
				}
			}}, "Keep TCP session - Ping");
		// pingRunning is set inside the thread, so this guard blocks a second ping loop only once
		// the first has begun running.
		if(!pingRunning)
			pingThread.start();
	}	
}
