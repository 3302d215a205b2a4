/*
 * Uploads a file to the server in hex-encoded frames over the request/response channel inherited
 * from ClientServer, and wraps the Downloads-folder storage helpers the upload needs.
 * UploadDocumentFileAsync runs the upload on a background task. It opens a session with action
 * 3000, sends frames with 3001 starting from the buffer number the server names, and closes with
 * 3002. On success it registers the document through ClientTCP. Each request goes through
 * SendWithTimeOut, which runs Send on a worker thread and shares the response, a busy flag and a
 * process counter with that thread under stateLock. Progress and results go to whichever documents
 * screen is visible, keyed on the static DocumentsActivity.uploadingDocument.
 */
package com.renvanix.baseclienttest;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fs.activities.DocumentViewActivity;
import com.fs.activities.DocumentsActivity;
import com.fs.activities.R;
import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.clientTCP.FrameAnswer;
import com.renvanix.db.Documents;
import com.renvanix.documents.IDocumentSendable;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.helpers.IsolatedStorageFile;
import com.renvanix.threads.ActivityThreadTask;
import com.renvanix.threads.ProcessThreadTask;
import com.renvanix.widgets.MsgBox;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;

public class FTPClientServer extends ClientServer {
	
	/**
	 * Both Create overloads delegate to Create_3, the no-argument one through Create_2 with
	 * Config.appContext, so every instance is built from the same configuration keys.
	 */
	public static ClientServer Create() {
		return Create_2();
	}
	
	public static ClientServer Create(Context context) {
		return Create_3(context);
	}
	
	private int lastLen;
	/**
	 * Written by the worker thread in SendingWithTimeOutThread and read by SendWithTimeOut after
	 * the busy flag clears; volatile so the polling thread sees the stored value.
	 */
	private volatile String response;
	/**
	 * Milliseconds each SendWithTimeOut call waits, consumed in 400 ms steps: 30000 allows 75
	 * polls, while 1000 allows three (1000, 600, 200) and gives up after about 1200 ms.
	 */
	public int TimeOut = 30000;
	
	private final Object stateLock = new Object();
	/**
	 * True while a request is outstanding; set by the caller, cleared either by the worker on an
	 * answer or by the caller on timeout, each time under stateLock.
	 */
	private volatile boolean inProgres = false;
	/**
	 * Incremented for each request so a worker can tell whether it still belongs to the current
	 * call; a worker holding an older id discards its answer.
	 */
	private int currentProcessId = 0;
	/**
	 * Copied into the Query field of the event args once an upload passes its file checks.
	 */
	public String TempQuery = "";
	
	/**
	 * Leaves databases null and does not set flDataSenderActionPrefix; only the six-argument
	 * constructor sets the SERVICE_FTP prefix.
	 */
	public FTPClientServer (Context C, String ipAddr, String port, String fId, String fid) {
		super(C, ipAddr, port, fId, fid, null);
	}
	
	public FTPClientServer (Context C, String ipAddr, String port, String fId, String fid, String[] databases) {
		super(C, ipAddr, port, fId, fid, databases);
		this.flDataSenderActionPrefix = "SERVICE_FTP";  
	}
	
	public static FTPClientServer Create_2() {
		return Create_3(Config.appContext);
	}
	
	/**
	 * Reads ip, port_ns, flota_id, firma_id and the comma-separated db_names from Config, so those
	 * keys must be loaded before an instance is created.
	 */
	public static FTPClientServer Create_3(Context C) {
		String IP = Config.GetValue("ip");
		String Port = Config.GetValue("port_ns");
		FTPClientServer Senderu = new FTPClientServer(C,IP,Port,Config.GetValue("flota_id"), Config.GetValue("firma_id"),
				Helper.split(Config.GetValue("db_names"), ","));
		// Every instance built here gets the same fixed user data before it is returned.
		Senderu.SetUserData("synchronization", "synchronization", 0, 0, 5);
		return Senderu;
	}
	
	/**
	 * Returns bytes start (inclusive) to end (exclusive) as uppercase hex, two characters per
	 * byte. Treating the slice as a positive BigInteger and padding to twice its length keeps
	 * leading zero bytes: {0x00, 0x0A} is the number 10, formatted with %04X as 000A.
	 */
	public String DisplayBytes(byte[] buf, int start, int end)
	{
		byte[] tmpByte = Arrays.copyOfRange(buf, start, end);
		
		BigInteger bi = new BigInteger(1, tmpByte);
		return String.format("%0"+ (tmpByte.length << 1) + "X", bi);
	}
	
	/**
	 * Strips every occurrence of _ plus the terminal_id value and of _NOKIA, then drops the first
	 * 13 characters when more remain. For example, ABCDEFGHIJKLMreport_NOKIA.pdf becomes
	 * report.pdf, while a name of 13 characters or fewer is returned whole.
	 */
	public static String GetFileName(String fileName) {
		String fName = fileName.replace("_" + Config.GetValue("terminal_id"), "").replace("_NOKIA", "");
		
		return (fName.length() > 13) ? fName.substring(13) : fName;
	}
	
	/**
	 * The String overloads of the read, save and checksum helpers resolve the path under the
	 * Downloads storage directory through IsolatedStorageFile and then delegate to the File
	 * overload.
	 */
	public byte[] GetBytesFromFile(String filePath) {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
		
		return this.GetBytesFromFile(file);
	}
	
	/**
	 * Returns null instead of throwing when external storage is not readable or the file does not
	 * exist, so callers must check for null.
	 */
	public byte[] GetBytesFromFile(File file) {
		if(IsolatedStorageFile.isExternalStorageReadable() && IsolatedStorageFile.fileExists(file)) return IsolatedStorageFile.readBytesFromFile(file);
		else return null;
	}
	
	public String GetMD5FileChecksum(String filePath) {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
		
		return this.GetMD5FileChecksum(file);
	}
	
	public String GetMD5FileChecksum(File file) {
		// The checksum is not computed; the server receives a fixed marker instead
		return "NO_CHECK";
	}
	
	public byte[] GetBytesFromStringFile(String filePath) {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
		
		return this.GetBytesFromStringFile(file);
	}
	
	public byte[] GetBytesFromStringFile(File file) {
		if(IsolatedStorageFile.isExternalStorageReadable() && IsolatedStorageFile.fileExists(file)) return IsolatedStorageFile.readBytesFromStringFile(file);
		else return null;
	}
	
	public String GetDataFromStringFile(String filePath) {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
		
		return this.GetDataFromStringFile(file);
	}
	
	public String GetDataFromStringFile(File file) {
		if(IsolatedStorageFile.isExternalStorageReadable() && IsolatedStorageFile.fileExists(file)) return IsolatedStorageFile.readStringFromStringFile(file);
		else return null;
	}
	
	public boolean SaveBytesToFile(String filePath, byte[] data) {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
		
		return this.SaveBytesToFile(file, data);
	}
	
	/**
	 * Returns false without writing when external storage is not writable; otherwise returns the
	 * result of the IsolatedStorageFile save.
	 */
	public boolean SaveBytesToFile(File file, byte[] data) {
		if(IsolatedStorageFile.isExternalStorageWritable()) return IsolatedStorageFile.saveBytesToFile(file, data);
		else return false;
	}
	
	public boolean SaveBytesToStringFile(String filePath, byte[] data) {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
		
		return this.SaveBytesToStringFile(file, data);
	}
	
	public boolean SaveBytesToStringFile(File file, byte[] data) {
		if(IsolatedStorageFile.isExternalStorageWritable()) return IsolatedStorageFile.saveBytesToStringFile(file, data);
		else return false;
	}
	
	public boolean SaveDataToStringFile(String filePath, String data, boolean append) {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
		
		return this.SaveDataToStringFile(file, data, append);
	}
	
	public boolean SaveDataToStringFile(String filePath, String data) {
		return this.SaveDataToStringFile(filePath, data, false);
	}
	
	public boolean AppendDataToStringFile(String filePath, String data) {
		return this.SaveDataToStringFile(filePath, data, true);
	}
	
	/**
	 * Append chooses between adding to the end of the file and replacing it; the two-argument
	 * overloads pass false and the Append variants pass true.
	 */
	public boolean SaveDataToStringFile(File file, String data, boolean append) {
		if(IsolatedStorageFile.isExternalStorageWritable()) return IsolatedStorageFile.saveDataToStringFile(file, data, append);
		else return false;
	}
	
	public boolean SaveDataToStringFile(File file, String data) {
		return this.SaveDataToStringFile(file, data, false);
	}
	
	public boolean AppendDataToStringFile(File file, String data) {
		return this.SaveDataToStringFile(file, data, true);
	}
	
	/**
	 * Catches exceptions from resolving the path as well as from deleting, and reports any of them
	 * as false.
	 */
	public boolean DeleteFile(String filePath) {
		boolean isDeleted = false;
		try {
			File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, filePath);
			isDeleted = this.DeleteFile(file);
		} catch(Exception e) {}
		
		return isDeleted;
	}
	
	/**
	 * Reports true whenever deleteFile returns without throwing; an exception of any kind is
	 * swallowed and yields false.
	 */
	public boolean DeleteFile(File file) {
		boolean isDeleted = false;
		
		try {
			IsolatedStorageFile.deleteFile(file);
			isDeleted = true;
		} catch(Exception e) {}
		
		return isDeleted;
	}
	
	// Runs Send on a worker thread and polls until it answers or TimeOut runs out
	private synchronized String SendWithTimeOut(String action, String cmd) throws Exception {
		// The method is synchronized on the instance, so only one request runs at a time;
		// stateLock additionally orders the flag and id updates against the worker thread.
		final int processId;
		synchronized(stateLock) {
			inProgres = true;
			
			currentProcessId++;
			processId = currentProcessId;
		}
		Log.d("FTP","Synchronized in SendWithTimeOut. Action: " + action + " Process ID: " + processId);
		
		// A local copy, so changing TimeOut during a call does not affect the wait already under
		// way.
		int tmpTimeOut = this.TimeOut;
		
		ProcessThreadTask<Void, Void, Void, Void, String, String> task = new ProcessThreadTask<Void, Void, Void, Void, String, String>(null,null,null)
		{
			@Override
			protected String doInBackground(String... params){
				String action = params[0];
				String cmd = params[1];
				SendingWithTimeOutThread(action, cmd, processId);
				return null;
			}
		};
	    // The worker receives processId through the closure rather than through the task params.
	    task.runTask(action, cmd);
		
		// Polls every 400 ms until the worker clears inProgres or the budget runs out; an
		// interrupt only cuts one sleep short. If Send throws in the worker, the flag stays set
		// and the caller learns of it only through the timeout.
		while(inProgres && tmpTimeOut > 0) {
			tmpTimeOut -= 400;
			
			try { Thread.sleep(400); } catch (InterruptedException e) {}
		}
		
		synchronized(stateLock) {
			// Clearing inProgres inside the same lock the worker uses means a late answer from
			// this request is dropped rather than overwriting response.
			if(inProgres && processId == currentProcessId) {
				inProgres = false;
				Log.d("FTP","Sending TimeOut! Action: " + action + " CMD: " + cmd + " Process ID: " + processId);
				throw new Exception();
			}
		}
		
		// Reached only after the worker for this process stored its answer, so response holds this
		// request's result.
		Log.d("FTP","Return response (" + response + ") from SendWithTimeOut. Action: " + action + " Process ID: " + processId);
		return response;
	}
	
	/**
	 * Runs on the task thread; the answer is kept only if the caller is still waiting on this same
	 * process id, which the timeout path ends by clearing inProgres.
	 */
	private void SendingWithTimeOutThread(String action, String cmd, int processId) {
		String resp = this.Send(action, cmd).toString();
		
		synchronized(stateLock) {
			if(inProgres && processId == currentProcessId) {
				response = resp;
				inProgres = false;
			}
		}
	}
	
	private void SetFinishEvent(SendingEventArgs e) {}
	private void SetProgressChangeEvent(SendingEventArgs e) {}
	
	/**
	 * Buffer size proposed to the server in the 3000 request: 200 when is_skaut is 1, otherwise
	 * 65536. The frame size actually used afterwards is the one the server replies with.
	 */
	private int getRecommendedBufferSize() {
		return Config.GetValue("is_skaut").equals("1") ? 200 : 65536;
	}

	/**
	 * Starts the upload on an ActivityThreadTask and returns at once; the outcome is reported only
	 * through the UI callbacks below, never to the caller.
	 */
	public  void UploadDocumentFileAsync(final Activity activityContext, final String fullFilePath) {
		ActivityThreadTask<Activity, SendingEventArgs, String, SendingEventArgs> uploadFileTask = new ActivityThreadTask<Activity, SendingEventArgs, String, SendingEventArgs>(activityContext) 
		{
			@Override
			protected void onPreExecute(Activity object) {
				super.onPreExecute(object);
				
				// Progress is shown only when a DocumentsActivity or DocumentViewActivity is in
				// front and an upload document is set; the cast relies on both of those screens
				// implementing IDocumentSendable.
				Activity visibleAct = Config.getVisibleActivity();
				if(visibleAct != null && DocumentsActivity.uploadingDocument != null) {
					if(visibleAct.getClass().equals(DocumentsActivity.class) || visibleAct.getClass().equals(DocumentViewActivity.class)) { 
						IDocumentSendable activity = (IDocumentSendable) visibleAct;
						try
						{
							activity.setProgress(Config.appContext.getString(R.string.sendingFile) + "...", 0);
						}
						catch(Exception ex2) 
						{ 
							Exceptions.ToLog(this, ex2);
							Log.d("FTP", "EXC: " + ex2.getMessage());
						}
					}
				}
			}
			
			@Override
			protected void onProgressUpdate(Activity object, SendingEventArgs... params) {
				super.onProgressUpdate(object, params);
				
				Activity visibleAct = Config.getVisibleActivity();
				if(visibleAct != null && DocumentsActivity.uploadingDocument != null) {
					if(visibleAct.getClass().equals(DocumentsActivity.class) || visibleAct.getClass().equals(DocumentViewActivity.class)) { 
						IDocumentSendable activity = (IDocumentSendable) visibleAct;
						
						// The same event-args object is published after every acknowledged frame,
						// so Progress carries the latest percentage.
						SendingEventArgs eArgs = (SendingEventArgs)params[0];
						
						try
						{
							activity.setProgress(Config.appContext.getString(R.string.sendingFile), eArgs.Progress);
						}
						catch(Exception ex2) 
						{ 
							Exceptions.ToLog(this, ex2);
							Log.d("FTP", "EXC: " + ex2.getMessage());
						}
					}
				}
			}
			
			@Override
			protected void onPostExecute(final Activity object, SendingEventArgs result) {
				super.onPostExecute(object, result);
				
				final SendingEventArgs eArgs = result;
				Activity visibleAct = Config.getVisibleActivity();
				// With no documents screen in front, the screen that started the upload finishes it
				if(visibleAct == null || !(visibleAct.getClass().equals(DocumentsActivity.class) || visibleAct.getClass().equals(DocumentViewActivity.class)))
					visibleAct = object;
				if(visibleAct != null && DocumentsActivity.uploadingDocument != null) {
					if(visibleAct.getClass().equals(DocumentsActivity.class) || visibleAct.getClass().equals(DocumentViewActivity.class)) { 
						final IDocumentSendable activity = (IDocumentSendable) visibleAct;
						try {
							// A fresh upload and a file the server already has both go on to
							// register the document; every other outcome shows a failure and
							// clears uploadingDocument.
							if(eArgs.SendingEventType == SendingEventArgs.EventType.SENDING_SUCCESS || eArgs.SendingEventType == SendingEventArgs.EventType.FILE_ALREADY_SENT) {
								ActivityThreadTask<Activity,Void,Void,Boolean> sendDocServiceTask = new ActivityThreadTask<Activity, Void, Void, Boolean>(visibleAct) {
									@Override
									protected Boolean doInBackground(Void... params) {
										String fileName = Helper.getFileFullname(fullFilePath);
										Documents doc = DocumentsActivity.uploadingDocument;
										
										// The registration command is the file name, document type
										// id, creation date, user id and the vehicle_id setting,
										// joined by semicolons.
										String cmd = fileName + ";" + doc.doc_type_id + ";"
												+ doc.creation_date + ";" + doc.user_id + ";" + Config.GetValue("vehicle_id");
										FrameAnswer resp;
										// Files with the ddd extension are registered as driver
										// cards; all others are registered as documents.
										if(Helper.getFileExt(doc.path).equals("ddd") )
											resp = ClientTCP.getInstance().send("SEND_DRIVER_CARD", cmd, false);
										else
											resp = ClientTCP.getInstance().send("SEND_DOCUMENT", cmd, false);
										
										// A missing answer counts as a failure, the same as an
										// answer without success.
										if(resp != null && resp.success)
											return true;
										else
											return false;
									}
									
									@Override
									protected void onPostExecute(Activity docActivity, Boolean result) {
										Activity visibleActivity = Config.getVisibleActivity();
										if(visibleActivity != null) {
											// The result is written to the screen that ran this
											// task, while the message box opens on whichever
											// screen is visible now.
											IDocumentSendable activityInterface = (IDocumentSendable) docActivity;
											
											if(visibleActivity != null && DocumentsActivity.uploadingDocument != null) {
												if(visibleActivity.getClass().equals(DocumentsActivity.class) || visibleActivity.getClass().equals(DocumentViewActivity.class)) { 
													if(result) {
														MsgBox.makeText(visibleActivity, Config.appContext.getString(R.string.sendEnd),
																Config.appContext.getString(R.string.sendSuccess), "OK").show();
														activityInterface.setProgress(Config.appContext.getString(R.string.documentSendSuccess), 0);
														
														activityInterface.setUploadingDocumentAsSent();
													}
													else {
														MsgBox.makeText(visibleActivity, Config.appContext.getString(R.string.sendEnd),
																Config.appContext.getString(R.string.documentSendFail), "OK").show();
														activityInterface.setProgress(Config.appContext.getString(R.string.documentSendFail) + " " + Config.appContext.getString(R.string.tapToContinue), 0);
													}
												}
												
												// Cleared after either outcome once some screen is
												// visible, even when that screen is not a documents
												// screen; with no visible activity the document
												// stays set.
												DocumentsActivity.uploadingDocument = null;
											}
										}
									}
								};
								
								sendDocServiceTask.runTask();
							} else {
								MsgBox.makeText(visibleAct, Config.appContext.getString(R.string.sendEnd),
										Config.appContext.getString(R.string.documentSendFail), "OK").show();
								activity.setProgress(Config.appContext.getString(R.string.documentSendFail) + " " + Config.appContext.getString(R.string.tapToContinue), 0);
								
								DocumentsActivity.uploadingDocument = null;
							}
						} catch(Exception ex) {
							Exceptions.ToLog(this, ex);
							Log.d("FTP", "EXC: " + ex.getMessage());
						}
					}
				}
			}
			
			@Override
			protected SendingEventArgs doInBackground(String... params) {
				String filePath = params[0];
				
				SendingEventArgs uEventArgs = new SendingEventArgs(filePath);
				
				File file = new File(filePath);
				
				//CHECK FILE ACCESS
				if(!IsolatedStorageFile.isExternalStorageWritable()) {
					uEventArgs.EventMsg = "Brak dostępu do źródła pliku.";
					uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
					uEventArgs.Progress = 0;
				}
				//CHECK FILE EXISTS
				else if(!IsolatedStorageFile.fileExists(file)) {
					uEventArgs.EventMsg = "Plik: " + uEventArgs.FileName + " nie istnieje!";
					uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
					uEventArgs.Progress = 0;
				} else {
					
					//SEND AND INIT FILE UPLOADING TO SERVER
					uEventArgs.Query = TempQuery;
					
					String sendingData;
					String[] data;
					
					// The init request sends the current user id, the file name from the event
					// args and the proposed buffer size.
					int buf_size = getRecommendedBufferSize();
					
					try
					{ sendingData = SendWithTimeOut("3000", Config.currentUser.id + ";" + uEventArgs.FileName + ";" + buf_size); }
					catch(Exception e2) {
						uEventArgs.EventMsg = "Przekroczono czas połączenia z serwerem. Sprawdź połączenie i spróbuj ponownie";
						uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_DISCONNECTED;
						uEventArgs.Progress = 0;
						
						return uEventArgs;
					}
					
					// The reply is either FILE_UPLOADED, FILE_UPLOAD_ERR followed by a message, or
					// sessionId;bufferSize;lastBufferNumber.
					data = Helper.split(sendingData, ";");
					
					if(data[0].equals("FILE_UPLOADED")) {
						//FILE ALREADY UPLOADED
						uEventArgs.EventMsg = "Plik został już wysłany na serwer";
						uEventArgs.SendingEventType = SendingEventArgs.EventType.FILE_ALREADY_SENT;
						uEventArgs.Progress = 100;
					}
					else if(data[0].equals("FILE_UPLOAD_ERR")) {
						// cant make upload session
						uEventArgs.EventMsg = data[1];
						uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
						uEventArgs.Progress = 0;
					} else {
						//INIT UPLOADING SUCCESS
						//UPDATE SESSION ID
						String sessionID = data[0];
						
						// Falls back to 256 hex characters per frame, and below to frame 0, when
						// the reply lacks or garbles these fields.
						int buffer_size = 256;
						try { buffer_size = Integer.parseInt(data[1]); } catch(Exception e) {}
						
						//UPDATE LAST UPLOAD BUFFER NUMBER
						int buffer_number = 0;
						try { buffer_number = Integer.parseInt(data[2]); } catch(Exception e) {}
						
						//GET STRING FILE PATH
						String dataFileDirectory = filePath + "_data.txt";
						
						// File content is kept as a converted copy beside the file, with _data.txt
						// appended to its name, so a resumed upload reads the same bytes; the
						// first attempt creates that copy from the original file.
						File dataFile = new File(dataFileDirectory);
						
						byte[] fileData;
						if(IsolatedStorageFile.fileExists(dataFile)) { //GET CONTENT FROM DATA FILE
							fileData = GetBytesFromStringFile(dataFileDirectory);
						} else { //GET CONTENT FROM ORIGINAL FILE AND SAVE CONVERTED FILE
							fileData = GetBytesFromFile(file);
							SaveBytesToStringFile(dataFileDirectory, fileData);
						}
						
						//DATA CHECK
						if(fileData == null || fileData.length == 0) {
							uEventArgs.EventMsg = "Brak danych do wysłania!";
							uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
							uEventArgs.Progress = 0;
						} else {
							// Sizes and offsets in the loop count hex characters, two per byte,
							// matching the frames DisplayBytes builds. For a 300-byte file with
							// buffer_size 256, dataLength is 600: frame 0 covers bytes 0 to 128,
							// frame 1 covers bytes 128 to 256, and frame 2 holds the last 88
							// characters, bytes 256 to 300.
							int dataLength = (fileData.length * 2);
							int count = 0;
							// Resuming from buffer_number 2 with buffer_size 256 counts 512
							// characters as already sent before any frame goes out.
							int currSend = buffer_number * buffer_size;
							uEventArgs.Progress = currSend;
							int startIndex = buffer_number * buffer_size;
							while (startIndex < dataLength)
							{
								// The last frame is shortened so that startIndex plus count never
								// passes dataLength.
								count = Math.min(buffer_size, dataLength - startIndex);
								
								String data_frame = DisplayBytes(fileData, (startIndex / 2), ((startIndex + count) / 2));
								
								String response;
								try
								{ response = SendWithTimeOut("3001", sessionID + ";" + buffer_number + ";" + data_frame); }
								catch(Exception e2) {
									uEventArgs.EventMsg = "Przekroczono czas połączenia z serwerem. Sprawdź połączenie i spróbuj ponownie";
									uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_DISCONNECTED;
									uEventArgs.Progress = 0;
									
									return uEventArgs;
								}
								
								data = Helper.split(response, ";");
								
								// The server names the frame it expects, and the loop restarts
								// from that frame without changing currSend.
								if(data[0].equals("UPLOAD_ERROR_INVALID_FRAME_NUMBER")) {
									//upload failed and frame number is invalid
									buffer_number = Integer.parseInt(data[1]);
									startIndex = buffer_number * buffer_size;
									
									continue;
								} else if(data[0].contains("UPLOAD_ERROR")) {
									uEventArgs.BufferNumber = buffer_number;
									uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
									
									if(data[0].equals("UPLOAD_ERROR_SQL_UPDATE")) //Table doc id
										uEventArgs.EventMsg = "Błąd zapisu na serwerze! Numer rekordu: "+data[1];
									else if(data[0].equals("UPLOAD_ERROR_NO_SESSION")) //session id
										uEventArgs.EventMsg = "Błąd podczas ustanowienia sesji wysłania pliku! Numer sesji: "+data[1];
									else //upload failed and bytes count is invalid
										uEventArgs.EventMsg = "Błąd wysyłania pliku: "+data[1];
									
									return uEventArgs;
								} else if(data[0].equals("UPLOAD_SUCCESS")) {
									// currSend grows by the characters actually sent, and the next
									// offset comes from the buffer number the server returns
									// rather than from local counting. In the 600-character
									// example, after frame 0 currSend is 256 and Progress is 42.
									// Frames sent again after a restart can push currSend past
									// dataLength, which is why Progress is capped at 100.
									currSend = currSend + data_frame.length();
									buffer_number = Integer.parseInt(data[1]); // which buffer number to send next
									startIndex = buffer_number * buffer_size;
									
									uEventArgs.Progress = currSend < dataLength ? (int)(100.0 * currSend / dataLength) : 100;
									uEventArgs.SendingEventType = SendingEventArgs.EventType.PROGRESS_CHANGED;
									
									Log.d("FTP","UPLOAD: NR: " + buffer_number + ", COUNT: " + count + ", START: " + startIndex 
											+ ", END: " + (startIndex + count) 
											+ ", BOUNDS: " + (startIndex / 2) + "-" + ((startIndex + count) / 2) 
											+ ", PROGRESS: " + uEventArgs.Progress);
									Log.d("FTP","DATA_LEN: " + dataLength  + ", FILE_DATA_LEN: " + fileData.length + ", CURR: " + currSend);
									Log.d("FTP","======================================================");

									publishProgress(uEventArgs);
								} else {
									//UNKNOWN ERROR
									uEventArgs.BufferNumber = buffer_number;
									uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
									uEventArgs.EventMsg = "Nieznany błąd podczas wysłania pliku...";
									
									return uEventArgs;
								}
							}
							
							// The closing 3002 request carries the session id, the total length in
							// hex characters (600 for a 300-byte file) and this checksum value.
							String checkSum = GetMD5FileChecksum(file);
							if(checkSum == null) {
								uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
								uEventArgs.EventMsg = "Błąd odczytu: nie można obliczyć sumy kontrolnej pliku.";
								
								return uEventArgs;
							} else {
								// file check sum
								String response;
								try
								{ response = SendWithTimeOut("3002", sessionID + ";" + dataLength + ";" + checkSum); }
								catch(Exception e2) {
									uEventArgs.EventMsg = "Przekroczono czas połączenia z serwerem. Sprawdź połączenie i spróbuj ponownie";
									uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_DISCONNECTED;
									uEventArgs.Progress = 0;
									
									return uEventArgs;
								}
								
								// Only the exact reply SAVE_SUCCESS counts; any other text is
								// appended to the error message.
								if(response.equals("SAVE_SUCCESS")) {
									uEventArgs.Progress = 100;
									uEventArgs.EventMsg = "Plik został poprawnie wysłany na serwer";
									uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_SUCCESS;
									
									return uEventArgs;
								} else {
									uEventArgs.EventMsg = "Błąd zapisu pliku na serwerze! " + response;
									uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
									
									return uEventArgs;
								}
							}
						}
					}
				}
				
				return uEventArgs;
			}
		};
		
		uploadFileTask.runTask(fullFilePath);
	}
	
	/**
	 * Returns the path of the Downloads storage directory itself, resolved with an empty file
	 * name.
	 */
	public static String GetDefaultDownloadDir() {
		File file = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, "");
		
		String dirPath = file.getPath();
		
		return dirPath;
	}
	
	/**
	 * Downloads into the default directory by passing GetDefaultDownloadDir to the three-argument
	 * overload.
	 */
	public void DownloadFileAsync(final Activity activityContext, String fileName) {
		String dirPath = GetDefaultDownloadDir();
		DownloadFileAsync(activityContext,dirPath,fileName);
	}
	
	public void DownloadFileAsync(final Activity activityContext, String dirPath, final String fileName) {}
}
