/*
 * Static boolean checks for input strings: no whitespace, a dotted IPv4 address, a parseable
 * integer and a directions message. None keeps state.
 */
package com.renvanix.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataValidation {
	/**
	 * A null txt throws; only space, newline, carriage return and tab are rejected, so other
	 * whitespace passes.
	 */
	public static boolean StringWithoutWhiteCharValidation(String txt)
	{		
		boolean correct = true;
		if(txt.contains(" "))
			correct = false;
		if(txt.contains("\n"))
			correct = false;
		if(txt.contains("\r"))
			correct = false;
		if(txt.contains("\t"))
			correct = false;
		return correct;
	}
	public static boolean IpValidation(String ip)
	{
		Pattern ptr = Pattern.compile("\\b(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\b");
		Matcher match = ptr.matcher(ip);
		boolean correct = match.matches();
		return correct;
	}
	public static boolean IntValidation(String port)
	{
		boolean correct;
		try {
			// Accepts an optional sign within the 32-bit int range, so "70000" passes; "" or "80a"
			// fails and is logged.
			Integer.valueOf(port);
			correct = true;
		} catch (Exception e) {
			Exceptions.ToLog(DataValidation.class, e);
			correct = false;
		}
		return correct;
	}
	public static boolean isDirectionsTo(String txt)
	{
		boolean pattern_matched = false;
		if(txt.startsWith("~~"))
		{
			// For example "~~x POINT_52.23_-21.01_\"Home\" y" matches, since find plus the leading
			// and trailing .* allow text around the marker.
			Pattern MOBILE_PATTERN = Pattern.compile(".*POINT_-?\\p{Digit}{1,3}\\.\\p{Digit}+_-?\\p{Digit}{1,3}\\.\\p{Digit}+_\"\\p{Print}*\".*");
			Matcher matcher = MOBILE_PATTERN.matcher(txt);
			pattern_matched = matcher.find();
		}
		return pattern_matched;
	}
}
