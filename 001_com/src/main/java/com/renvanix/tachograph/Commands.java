/*
 * Builds the byte frames sent to the tachograph device. Every frame carries a shared running
 * message counter, which is read and incremented on each build, and ends with a one-byte checksum
 * from CalculateChecksum. resetCount restarts the counter at 1 for a new exchange. Also has small
 * helpers for sleeping and hex parsing.
 */
package com.renvanix.tachograph;

public class Commands {
	
	/**
	 * This is a signed byte, so after 127 the next increment wraps it to -128.
	 */
	static byte msg_count = 1;
	public static void resetCount(){
		msg_count = 1;
	}
	
    /**
     * Each fixed command is seven bytes, with the counter at index 3 and the checksum at index 6.
     * Only indexes 4 and 5 differ between these commands.
     */
    public static byte[] AuthenticateCommand() {
    	byte resCmd[] = new byte[7];
    	resCmd[0] = 0x42;
    	resCmd[1] = 0x04;
    	resCmd[2] = 0x00;
    	resCmd[3] = msg_count++;
    	resCmd[4] = 0x03;
    	resCmd[5] = 0x00;
    	// With msg_count at 1, the checksum is 0x42 + 0x04 + 0x00 + 0x01 + 0x03 + 0x00 = 0x4A.
    	resCmd[6] = CalculateChecksum(resCmd);
    	
    	return resCmd;
    }
    
    public static byte[] PingCommand() {
    	byte resCmd[] = new byte[7];
    	resCmd[0] = 0x42;
    	resCmd[1] = 0x04;
    	resCmd[2] = 0x00;
    	resCmd[3] = msg_count++;
    	resCmd[4] = 0x10;
    	resCmd[5] = (byte) 0xFF;
    	resCmd[6] = CalculateChecksum(resCmd);
    	
    	return resCmd;
    }
    
    public static byte[] SendDownloadCard() {
    	byte resCmd[] = new byte[7];
		resCmd[0] = 0x42;
		resCmd[1] = 0x04;
		resCmd[2] = 0x00;
		resCmd[3] = msg_count++;
		resCmd[4] = 0x01;
		resCmd[5] = 0x31;
		resCmd[6] = CalculateChecksum(resCmd);
		
    	return resCmd;
    }
    
    public static byte[] SendNextMessageRequest() {
    	byte resCmd[] = new byte[7];
		resCmd[0] = 0x42;
		resCmd[1] = 0x04;
		resCmd[2] = 0x00;
		resCmd[3] = msg_count++;
		resCmd[4] = 0x20;
		resCmd[5] = (byte) 0xFF;
		resCmd[6] = CalculateChecksum(resCmd);
		
    	return resCmd;
    }
    public static byte[] SendUpload() {
    	byte resCmd[] = new byte[7];
		resCmd[0] = 0x42;
		resCmd[1] = 0x04;
		resCmd[2] = 0x00;
		resCmd[3] = msg_count++;
		resCmd[4] = 0x02;
		resCmd[5] = 0x01;
		resCmd[6] = CalculateChecksum(resCmd);
		
    	return resCmd;
    }
    
    /**
     * Frame length is the item code's byte length plus five. For "AB" that gives 7 bytes: a length
     * field of 4, the code at indexes 4 and 5, and the checksum at 6. The bytes come from the
     * platform default charset.
     */
    public static byte[] DataCommand(String itemcode) {
    	byte itemcodeByte[] = itemcode.getBytes();
    	byte resCmd[] = new byte[itemcodeByte.length+5];
		resCmd[0] = 0x40;
		resCmd[1] = (byte) (itemcodeByte.length+2);
		resCmd[2] = 0x00;
		resCmd[3] = msg_count++;
		
		for(int i =0;i<itemcodeByte.length;i++){
			resCmd[4+i] = itemcodeByte[i]; 
		}
		
		resCmd[resCmd.length-1] = CalculateChecksum(resCmd);
		
    	return resCmd;
    }
    
	
	/**
	 * Adds every byte except the last and keeps only the low 8 bits. The last slot is skipped
	 * because it receives the result.
	 */
	public static byte CalculateChecksum(byte[] buffer) {
		byte ck = 0;
		
		for(int i = 0; i < buffer.length - 1; ++i) {
			ck = (byte) (buffer[i] + ck);
		}
		
		return ck;
	}
    
	public static void Sleep(int amiSleep) {
		try {
			Thread.sleep(amiSleep);
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Parses two hex digits per byte, so "1F" gives 0x1F. The string must have even length,
	 * because an odd length makes charAt read past the end.
	 */
	public static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}

}
