/*
 * Writes exception reports to the Android log under a tag built from the caller's class, together
 * with a filtered stack trace of the current thread. The Object overloads pass caller.getClass(),
 * and every overload ends in ToLog(Class, Exception, String). That method builds text with
 * GetStack and logs it under "EXC_" plus the simple class name and again under "Exceptions".
 */
package com.renvanix.helpers;

import android.util.Log;

public class Exceptions {
	public static void ToLog(Object caller, Exception e) {
		ToLog(caller.getClass(),e,null);
	}
	public static void ToLog(Class caller, Exception e) {
		ToLog(caller,e,null);
	}
	public static void ToLog(Object caller, Exception e,
			String _msg) {
		ToLog(caller.getClass(),e,_msg);
	}
	public static void ToLog(Class caller, Exception e,
			String _msg) {
		String ex_txt = "EXC_"+getTag(caller);
		// Anonymous classes have an empty simple name, which leaves the tag as just "EXC_" and
		// logs a fixed message instead of the exception.
		if(ex_txt.equals("EXC_"))
		{
			ex_txt = "Exceptions";
			Log.d(ex_txt,GetStack("Nieznana klasa jest null",null).toString());
		}
		else if(e.getClass().equals(NullPointerException.class))
		{
			// The exception's message is not read here; fixed text is logged instead.
			Log.d(ex_txt,GetStack("NullPointerException",null).toString());
			Log.d("Exceptions",GetStack("NullPointerException",null).toString());
		}else
		{
			// When getMessage returns null, toString throws, and the catch logs that secondary
			// exception instead.
			try {
				if(	 _msg != null)
				{
					Log.d(ex_txt,GetStack(e.getMessage().toString(),_msg).toString());
					Log.d("Exceptions",GetStack(e.getMessage().toString(),_msg).toString());
				}
				else
				{
					Log.d(ex_txt,GetStack(e.getMessage().toString(),null).toString());
					Log.d("Exceptions",GetStack(e.getMessage().toString(),null).toString());
				}
				
			} catch (Exception e2) {
				Log.d(ex_txt,GetStack(e2.toString(),null).toString());
				Log.d("Exceptions",GetStack(e2.toString(),null).toString());
			}
		}
		
	}
	
	public static StringBuilder GetStack(String EXC_message,
			String ownMessage) {
		StringBuilder ex_msg = new StringBuilder();
		ex_msg.append("--------------------------------------------\n");
		ex_msg.append("Message: "+EXC_message+"\n");
		if(ownMessage != null)
			ex_msg.append("Developer Message: "+ownMessage+"\n");
		// This is the stack at the moment of logging, not the exception's own trace; frames are
		// kept only if the class name contains "com." and the method is not ToLog or GetStack.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (StackTraceElement ste : stack) {
			if(ste.getClassName().contains("com."))
				if(!ste.getMethodName().equals("ToLog") && !ste.getMethodName().equals("GetStack"))
					ex_msg.append(ste.getClassName()+"->"+ste.getMethodName()+"->Line:"+ste.getLineNumber()+'\n');
		}
		return ex_msg;
	}
	/**
	 * A Class passed as Object has simple name "Class", so it is routed to getTag(Class) to get
	 * the wrapped class's name; for example, String.class gives "String".
	 */
	public static String getTag(Object caller) {
		String tag = caller.getClass().getSimpleName();
		try {
		if(tag.equals("Class"))
			tag = getTag((Class)caller);
		} catch (Exception e) {
			tag = null;
		}
		return tag;
	}
	public static String getTag(Class _class)
	{
		return _class.getSimpleName();
	}
}
