/*
 * Sends a string to a fixed remote HTTP endpoint as a single multipart file part and returns the
 * response body as text. BasicResponseHandler throws HttpResponseException for status codes of 300
 * or above. The client's connection manager is shut down after every call, whether it succeeds or
 * fails.
 */
package com.renvanix.tachograph;

import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class DigidownPostSender {

	public static String getKeyFromDigidownServer(String getData) throws ClientProtocolException, IOException {
	    DefaultHttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost("http://m.digidown.net/Tele.php");
	    httppost.addHeader("Accept", "text/html");
	    httppost.addHeader("Content-Type", "multipart/form-data; boundary=-15EW2IVNAmdqXoQfN5LzwuM1TwBAzIxX!");
    	// Delimiter lines are "--" followed by the boundary declared in the Content-Type header,
    	// and the closing line adds a trailing "--". The header and these lines must be changed
    	// together.
    	String bodyStart = "---15EW2IVNAmdqXoQfN5LzwuM1TwBAzIxX!\r\nContent-Disposition: form-data; name=\"DigidownTelematics\"; filename=\"temp\"\r\nContent-Type: text/plain\r\n\r\n";
    	String bodyEnd = "\r\n---15EW2IVNAmdqXoQfN5LzwuM1TwBAzIxX!--";
    	// ISO-8859-1 encodes each character as one byte, and characters outside that set are
    	// replaced during encoding.
    	StringEntity se = new StringEntity(bodyStart+getData+bodyEnd,"ISO-8859-1");

	    httppost.setEntity(se);

	    ResponseHandler<String> responseHandler = new BasicResponseHandler();

	    String responseBody;
	    try {
	        responseBody = httpclient.execute(httppost, responseHandler);
	    } finally {
	        httpclient.getConnectionManager().shutdown();
	    }

	    Log.d("digidown","responseBody : "+responseBody);
	    return responseBody;
	}
}
