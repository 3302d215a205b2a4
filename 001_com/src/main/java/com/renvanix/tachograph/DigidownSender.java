/*
 * Drives a Bluetooth exchange with a tachograph download device: it opens the socket streams,
 * writes command frames built by Commands, polls the input for reply frames and classifies each
 * one by its message code. The download path sends the text payload of each long data frame to a
 * remote server, writes the returned key back to the device and reports server failure codes to
 * the optional listener. The upload path requests numbered data frames one after another, joins
 * their payloads and saves them as a .ddd file on external storage. OpenBluetooth must succeed
 * first; until then sends fail and reads return null. Reply frames carry a length in byte 1, a
 * 4-byte header and a trailing checksum byte.
 */
package com.renvanix.tachograph;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.os.Environment;
import android.util.Log;

import com.fs.activities.NewBluetoothDevicesActivity;
import com.fs.activities.R;
import com.renvanix.db.DataSource;
import com.renvanix.db.Vehicles;
import com.renvanix.helpers.Config;
import com.renvanix.listeners.onDigidownServerReceivedErrors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class DigidownSender {
	
    /**
     * Set by SaveFile to the full path of the last written file; being static, it is shared by
     * every instance.
     */
    public static String path;
    
    List<String> list = new ArrayList<String>();
    
    String text;
    String key;
    
    
    /**
     * Both streams stay null until OpenBluetooth succeeds; SendToDigiDownT and ReadBT check them
     * and do nothing otherwise.
     */
    InputStream btInput;
    OutputStream btOutput;
    BluetoothSocket socket;
    
    /**
     * ReadBT resets this to 30 on every call, so this start value never limits a read.
     */
    int maxCount = 5;
    /**
     * Empty-read budget for one transfer loop, reset to 3000 at the start of each; every null
     * ReadBT result includes one Commands.Sleep(10) call.
     */
    int maxNullCount = 3000;
    /**
     * Resend budget for checksum or incomplete-message answers during downloads; it is decremented
     * but not reset here, so it spans all downloads on one instance: from 3, the fourth resend
     * takes it to -1 and ends the loop.
     */
    int frameMaxCountIncorrect = 3;
    
    public onDigidownServerReceivedErrors digidownServerReceivedErrors = null;
	
    /**
     * With no listener set, the message is dropped.
     */
    void ServerReceiver(String data) {
    	if(digidownServerReceivedErrors != null) {
    		digidownServerReceivedErrors.serverReceived(data);
    	}
	}
    
    /**
     * Returns true only when both socket streams were obtained. An IOException is logged, closes
     * the socket and yields false.
     */
    public boolean OpenBluetooth(Activity act){
    	boolean isOpen = false;
    	
    	AddToLog("Try open Bluetooth with DigidownT");
    	
    	// Uses the device chosen through NewBluetoothDevicesActivity's static field; a null socket
    	// leads straight to returning false.
    	socket = BluetoothTachograph.OpenBT(NewBluetoothDevicesActivity.tachoBluetoothDevice);
    	try {
    		if(socket != null) {
    			btInput = socket.getInputStream();
    			btOutput = socket.getOutputStream();
		        if(btInput != null && btOutput != null) {
		        	AddToLog("Bluetooth with DigidownT opened");
		        	isOpen = true;
		        }
    		} else {
    			AddToLog("Fail open Bluetooth with DigidownT");
    		}
    	} catch (IOException e) {
    		AddToLog("Fail open Bluetooth with DigidownT: " + e.getMessage());
    		try {
    			socket.close();
    		} catch (IOException ce) {
    			AddToLog("Close Bluetooth fail: " + ce.getMessage());
    		}
    	} 
    	
    	return isOpen;
    }
    
   /**
    * Sends a ping, waits 2000 ms, then reads and classifies one answer for logging only; the
    * result is discarded, and nothing is read if sending fails.
    */
   public void SendPing() {
	   byte[] respData;
	   
	   AddToLog("Send Ping:");
	   
	   if(SendToDigiDownT(Commands.PingCommand())) {
		   Commands.Sleep(2000);
		   respData = ReadBT(); 
		   AnalizePacket(respData);
	   }

   }
   
   /**
    * Pings, sends the download command, then loops until a download-complete frame, an unlisted
    * response, too many resends, a server IOException or 3000 empty reads; returns true only in
    * the first case.
    */
   public boolean SendDownloadCard() {
	   SendPing();
	   
	   boolean isSend = false;
	   byte[] respData;
	   ResponseType respType = null;
	   
	   
	   AddToLog("Send Download:");
	   
	   if(SendToDigiDownT(Commands.SendDownloadCard())) {
		   maxNullCount = 3000;
		   
		   while(respType != ResponseType.DownloadTaskComplete) {
			   respData = ReadBT();
			   if(respData == null) {
				   maxNullCount--;
				   if(maxNullCount < 0) {
					   break;
				   }
			   } else {
				   respType = AnalizePacket(respData);
				   if(respType == ResponseType.DataTransmission) {
					   try {
						   // The slice from hex index 8 to length-2 drops the 4 header bytes and
						   // the trailing checksum byte; toAscii turns the remaining payload bytes
						   // into the text sent to the server.
						   String data = bytArrayToHex(respData);
						   AddToLog("Send key request: " + toAscii( data.substring(8, data.length() - 2)));
						
						   key = DigidownPostSender.getKeyFromDigidownServer(toAscii( data.substring(8, data.length() - 2)));
						   // A failure code returned in place of a key is reported to the
						   // listener, yet the value is still sent to the device below.
						   serverReceivedAnalize(key);
						   AddToLog("Received key: " + key);
						   SendToDigiDownT(Commands.DataCommand(key));
						   
					   } catch (IOException e) {
						   isSend = false;
						   serverReceivedAnalize("m.digidown.net fail");
						   break;
					   }
				   } else if(respType == ResponseType.ChecksumWasIncorrect || respType == ResponseType.IncompleteMessage) {
					   AddToLog("Send request again.");
					   // Resends the key stored from the previous data frame.
					   SendToDigiDownT(Commands.DataCommand(key));
					   
					   frameMaxCountIncorrect--;
					   if(frameMaxCountIncorrect < 0) {
						   AddToLog("END to much incorrect frame: " + frameMaxCountIncorrect);
						   break;
					   }
				   } else if (!(respType == ResponseType.CommunicatingWithTachograph || respType == ResponseType.StillDownloading || respType ==ResponseType.DownloadingVU || respType == ResponseType.DownloadTaskComplete)) {
					   AddToLog("END: " + respType);
					   break;
				   } else {
					   // Status responses are read again without waiting
					   continue;
				   }
				   
				   // Reached only after a key was sent or a resend was made.
				   Commands.Sleep(200);
			   }
		   }
		   
		   if(respType == ResponseType.DownloadTaskComplete) {
			   isSend = true;
		   }
	   }

	   
	   return isSend;
   }
   
		/**
		 * Maps a server reply to a localized message for the listener; only the listed codes and
		 * the server-failure string trigger a callback, so an ordinary key produces none. A null
		 * argument makes the string switch throw NullPointerException.
		 */
		void serverReceivedAnalize(String respData) {
			   switch (respData) {
				   case"FAIL0":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail0));
					   break;
				   case"FAIL1":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail1));
					   break;
				   case "FAIL2":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail2));
					   break;
				   case "FAIL3":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail3));
					   break;
				   case "FAIL4":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail3));
					   break;
				   case "FAIL5":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail5));
					   break;
				   case "FAIL6":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail6));
					   break;
				   case "FAIL7":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail7));
					   break;
				   case "FAIL8":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail8));
					   break;
				   case "FAIL9":
						ServerReceiver(Config.appContext.getString(R.string.tachoFail9));
					   break;
				   case "m.digidown.net fail":
						ServerReceiver(Config.appContext.getString(R.string.tachoServerFail));
					   break;
			   }
		   
	   }

	/**
	 * The result of sending the upload command is not checked; a failed send leads to empty reads
	 * until the 3000 budget runs out and false is returned.
	 */
	public boolean SendUpload() {
		SendPing();
		
		boolean isSend = false;
		byte[] respData = null;
		ResponseType respType = null;
		String fullRespData = "";
		
		AddToLog("Send Upload:");
		
		SendToDigiDownT(Commands.SendUpload());
		maxNullCount = 3000;
		
		while(respType != ResponseType.UploadTaskComplete) {
			   respData = ReadBT();
			   if(respData == null) {
				   maxNullCount--;
				   if(maxNullCount < 0) {
					   return false;
				   }
			   } else {
			   respType = AnalizePacket(respData);
				   if(respType == ResponseType.DataTransmission) {
					    
					    // Bytes 2 and 3 form the message number, read big-endian by ByteBuffer's
					    // default: 00 02 gives 2, and ff ff gives -1 because getShort is signed.
					    byte[] byteData = {respData[2], respData[3]};
						ByteBuffer bb = ByteBuffer.wrap(byteData);
						short countMsg = bb.getShort();
						AddToLog("Message nr: " + countMsg );
						
						// The payload of message 1 is left out of the saved file; every other
						// message's payload hex is appended in arrival order.
						if(countMsg != 1) {
					   		String data = bytArrayToHex(respData);
					   		fullRespData += data.substring(8,data.length() - 2);
						}
					
						AddToLog("Send next message request");
						
					   SendToDigiDownT(Commands.SendNextMessageRequest());
				   } else if (respType == ResponseType.UploadTaskComplete){
					   // Loop ends on the next condition check
				   } else {
					   	// Any other response, including FrameLengthFail from a short frame,
					   	// returns false without saving anything.
					   	AddToLog("End upload - Last respons:" + respType);
						return false;
				   }
			   }
			}
		
		byte[] fullByteData = Commands.hexStringToByteArray(fullRespData);
		
		try {
			AddToLog("Save file on SDCard");
			// ISO-8859-1 maps each byte 0-255 to exactly one char, and SaveFile writes with the
			// same charset, so the bytes reach the file unchanged.
			SaveFile(new String(fullByteData,"ISO-8859-1")); // byte array ----> String 
			isSend = true;
		} catch (IOException e) {
			AddToLog("Exception: " + e.getMessage());
			isSend = false;
		}
		
		return isSend;
	}

    
   /**
    * Returns false when the streams were never opened or the write throws; each caller decides
    * whether that matters.
    */
   boolean SendToDigiDownT(byte[] data) {
	   boolean isSend = false;
	   
		if(btOutput != null) {
		   AddToLog("Send Data: " + bytArrayToHex(data));
		   try {
			   btOutput.write(data);
			   isSend = true;
		   } catch (IOException e) {
			   AddToLog("Send fail");
		   }
		} else {
			AddToLog("btOutput is null");
		}

		return isSend;
   }
   
   /**
    * A buffer counts as complete when its size equals the length byte plus 3, or when it is one or
    * two bytes starting with 'C' or 'D'. Example: length byte 0x05 needs exactly 8 bytes; 0xfa
    * reads as 256 + (-6) = 250 and needs 253; 0x00 also takes the 256 branch and needs 259. A
    * buffer holding more than one frame never matches.
    */
   boolean isFullFrame(List<Byte> listData) {
	   boolean isFull = false;
	   
	   if(listData.size() != 0) {

			Byte[] tmp = listData.toArray(new Byte[listData.size()]);
			byte[] data = ArrayUtils.toPrimitive(tmp);
			
			if(data != null && !(data == null || data.length == 0)) {
				if(data.length > 2){
					int msg_length;
					if(data[1] > 0) {
						msg_length = data[1];
					} else {
						msg_length = 256 + data[1];
					}
					
					if(data.length == msg_length + 3) {
						isFull = true;
					}
				} else if (data.length > 0 && (data[0] == 'C' || data[0] == 'D')){
					isFull = true;
				}
			}
	   }
	   
	   return isFull;
   }
   
   /**
    * Returns null when no byte arrives within one 10 ms retry or reading throws IOException;
    * otherwise gathers bytes until isFullFrame holds or 30 polling rounds pass, and returns
    * whatever was gathered, complete or not.
    */
   byte[] ReadBT() {
	   byte[] dataByte = null;
	   
    	if(btInput != null) {
    		List<Byte> tmp_data = new ArrayList<Byte>();
    		maxCount = 30;

    		try {
		        if (!(btInput.available() > 0)){
		        	Commands.Sleep(10);
		        	if(!(btInput.available() > 0)) return null;
		        }
		        
		        while(!isFullFrame(tmp_data)) {

			        while(btInput.available() > 0){
	
						int byteCount = btInput.available();
						byte[] rawBytes = new byte[byteCount];
						// Reads all bytes reported as available in one call and appends them to
						// the frame buffer.
						btInput.read(rawBytes);
	
						for(byte b : rawBytes)
							tmp_data.add(b);
						
						Commands.Sleep(10);
			        }
			        
			        Commands.Sleep(10);
			        
			        // Counted once per outer round, whether or not bytes came in.
			        maxCount--;
			        if(maxCount < 0) {
			        	break;
			        }
		        }
	
				Byte[] tmp = tmp_data.toArray(new Byte[tmp_data.size()]);
				dataByte = ArrayUtils.toPrimitive(tmp);
				
				Commands.Sleep(10);
				
				AddToLog("Received: " + bytArrayToHex(dataByte));
				
			} catch (IOException e) {}
    	}
    	
    	return dataByte;
    }
   
   /**
    * Copies the first frame out of a buffer that may hold more, using the same length rule as
    * isFullFrame: 4 + length - 1 = length + 3 bytes; a shorter buffer throws
    * ArrayIndexOutOfBoundsException.
    */
   byte[] getFirstFrame(byte[] dataByte) {
	   byte[] data;
	   Integer startMsg = 4;
	   
	   int msg_length;
		if(dataByte[1] > 0) {
			msg_length = dataByte[1];
		} else {
			msg_length = 256 + dataByte[1];
		}
		
		data = new byte[startMsg + msg_length - 1];
		for(int i =0; i < data.length; i++) {
			data[i] = dataByte[i];
		}
		
		return data;
	}
   
   /**
    * Compares the last byte with Commands.CalculateChecksum applied to the whole array as passed.
    */
   boolean IsChecksumOK(byte[] dataByte) {
	   // Check checksum!
	   byte checksum = Commands.CalculateChecksum(dataByte);
	   if(dataByte[dataByte.length - 1] == checksum) {
		   return true;
	   }
	   return false;
   }
   
   /**
    * A single-byte frame is matched whole (0x43 and 0x44 are the 'C' and 'D' that isFullFrame
    * accepts); longer frames are matched on the hex between header and checksum. A null frame
    * yields UnknownCommand.
    */
   ResponseType AnalizePacket(byte[] dataByte) {
	   
	   if(dataByte == null) {
		   return ResponseType.UnknownCommand;
	   }
	   
	   // Check checksum!
	   if(dataByte.length > 2 && !IsChecksumOK(dataByte)) {
		   AddToLog("Checksum fail!");
	   } else {
		   AddToLog("Checksum OK");
	   }

	   String data = bytArrayToHex(dataByte);
	   int msg_length;
	   Integer startMsg = 8;
	   
	   // Hex length must be 2 or above 8, so an empty array or a frame of 2 to 4 bytes gives
	   // FrameLengthFail.
	   if(!(data.length() == 2 || data.length() > startMsg)){
		   return ResponseType.FrameLengthFail;
	   }

	   String msg;
	   
	   if(data.length() > 2) {
		   // Frame comparison
		   msg_length = (Integer.parseInt(data.substring(2, 4), 16) -2) * 2; // Message length in bytes * 2 hex chars per byte
			   
		   // With length byte 0x04 the expected hex length is (4-2)*2+10 = 14, that is 7 bytes,
		   // the same length + 3 as isFullFrame; a mismatch is only logged.
		   if(data.length() > 1 && msg_length + 10 != data.length()) {
			   AddToLog("Frame length isn't valid! data: " + data);
		   }
		   
		   // For a 7-byte frame, hex indices 8 to 12 leave a 2-byte code such as 7001.
		   msg = data.substring(startMsg, data.length() - 2);
	   } else {
		  msg = data;
	   }
	   
	   String msgCode = msg;
	   
	   switch (msgCode) {
			case "80ff":
				   AddToLog("‘Ping’ Response");
				   return ResponseType.PingResponse;
			case "43":
				   AddToLog("Communicating with Tachograph");
				   return ResponseType.CommunicatingWithTachograph;
			case "44":
				   AddToLog("Still Downloading");
				   return ResponseType.StillDownloading;
			case "60ff":
				   AddToLog("‘Downloading VU' Response");
				   return ResponseType.DownloadingVU;
			case "7001":
				   AddToLog("Download Task Complete");
				   return ResponseType.DownloadTaskComplete;
			case "7002":
				   AddToLog("Upload Task Complete");
				   return ResponseType.UploadTaskComplete;
			case "7003":
				   AddToLog("Authentication complete");
				   return ResponseType.AuthenticationComplete;
			case "2f61":
				   AddToLog("Unknown Command (CMD byte not valid)");
				   return ResponseType.UnknownCommand;
			case "2f63":
				   AddToLog("Invalid Request (MSG bytes not valid)");
				   return ResponseType.InvalidRequest;
			case "2f60":
				   AddToLog("Unexpected Command (CMD byte was valid but not at this time)");
				   return ResponseType.UnexpectedCommand;
			case "2f0c":
				   AddToLog("Checksum was incorrect");
				   return ResponseType.ChecksumWasIncorrect;
			case "2f0a":
				   AddToLog("Incomplete message");
				   return ResponseType.IncompleteMessage;
			case "2f65":
				   AddToLog("Incomplete Trep (possible response to a Latest VU Download request)");
				   return ResponseType.IncompleteTrep;
			case "2fff":
				   AddToLog("Telematics Host – General re-send");
				   return ResponseType.TelematicsHost;
			case "7f90":
				   AddToLog("No file available to upload (response to File Upload Request)");
				   return ResponseType.NoFileAvailableToUpload;
			case "7f80":
				   AddToLog("DigidownT NAK - Multiple Re-send Requests");
				   return ResponseType.MultipleResendRequests;
			case "7f81":
				   AddToLog("DigidownT NAK - Remote Authentication failure");
				   return ResponseType.RemoteAuthenticationFailure;
			case "7f82":
				   AddToLog("DigidownT NAK - Timeout awaiting Tachograph Response");
				   return ResponseType.TimeoutAwaitingTachographResponse;
			case "7f83":
				   AddToLog("DigidownT NAK – Timeout awaiting Telematics Host");
				   return ResponseType.TimeoutAwaitingTelematicsHost;
			case "7f84":
				   AddToLog("DigidownT NAK – received incorrect Remote Authentication message");
				   return ResponseType.IncorrectRemoteAuthenticationMessage;
			case "7fff":
					AddToLog("Telematics Host NAK – General fail");
					return ResponseType.TelematicsHostGeneralFail;
	    }
	   
	   // Unmatched frames longer than 50 bytes are treated as data; shorter unmatched ones give
	   // FrameLengthFail.
	   if(data.length() > 100) {
		   return ResponseType.DataTransmission;
	   }
	   
	   return ResponseType.FrameLengthFail;
   }

   /**
    * Turns each pair of hex digits into one char, so 4142 gives AB; an odd-length input makes the
    * last substring throw.
    */
   String toAscii(String hex){
     StringBuilder output = new StringBuilder();
     for (int i = 0; i < hex.length(); i += 2)
     {
         String str = hex.substring(i, i+2);
         output.append((char) Integer.parseInt(str, 16));
     }
     return output.toString(); 
   }
   
   /**
    * Writes under TachographData on external storage as registration_time.ddd, with an empty
    * registration when no vehicle matches the configured vehicle_id. If the folder cannot be
    * created, nothing is written, no exception is thrown and path keeps its old value.
    */
   void SaveFile(String data) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory() + "/TachographData");
		boolean success = true;
		if(!folder.exists()) {
		    success = folder.mkdir();
		}
		if(success) {
			String fileNameAppend = "";

			DataSource<Vehicles> vehicles = new DataSource<Vehicles>(Config.appContext, Vehicles.class);
			List<Vehicles> vehicle = vehicles.query("id = ?",new String[] { Config.GetValue("vehicle_id") });
			if(vehicle != null && vehicle.size() > 0){
				fileNameAppend = vehicle.get(0).registration_number;
			}
			path = folder + "/" + fileNameAppend + "_" + Config.GetCurrentTimeString() + ".ddd";
			File myFile = new File(path);
			myFile.createNewFile();

			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "ISO-8859-1");
			myOutWriter.append(data);

			myOutWriter.close();
			fOut.close();
		}
	}
    
    void AddToLog(String data) {
    	Log.d("tachograph",  data);
    }
    
    /**
     * Masking with 0xff keeps negative bytes from sign-extending, so -1 prints as ff; the
     * lowercase output matches the switch cases in AnalizePacket.
     */
    String bytArrayToHex(byte[] a) {
    	   StringBuilder sb = new StringBuilder();
    	   for(byte b: a)
    	      sb.append(String.format("%02x", b&0xff));
    	   return sb.toString();
    }

    
}
