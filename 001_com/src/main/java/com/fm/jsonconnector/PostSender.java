/*
 * Sends one form-encoded POST and parses the reply as JSON. setUrl must succeed first, since it
 * opens the connection. SendData then writes the fields, reads the reply and leaves the outcome in
 * the public response field, so each instance serves a single request.
 */
package com.fm.jsonconnector;

import com.renvanix.helpers.Exceptions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class PostSender {
    public JSONResponse response;
    private URLConnection conn;
    private URL url;
    
    /**
     * Returns false, with url and conn cleared, on a malformed URL or a failure to open it; the
     * cast means a non-HTTP URL also fails here.
     */
    public boolean setUrl(String urlStr){
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            url = null;
            conn = null;
            System.out.println("ERROR: Cannot create url for " + urlStr);
            return false;
        }

        try {
            conn = url.openConnection();
            ((HttpURLConnection) conn).setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
        catch (Exception e){
           Exceptions.ToLog(this, e);
           url = null;
           conn = null;
           System.out.println("ERROR: Cannot open connection for " + urlStr);
           return false;
        }

        conn.setDoInput(true);
        conn.setDoOutput(true);

        return true;
    }

    // form-urlencodes a single name or value
    private static String encode(String value){
        // A null name or value is sent as the text "null", through String.valueOf.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Builds the body from the shorter of the two arrays; {"login","password"} with {"a b","x&y"}
     * gives "login=a+b&password=x%26y". Returns response.success, and each failure path stores an
     * error response first.
     */
    public boolean SendData(String[] attrNames, String[] values){
         String request = "";
         String sign = "";
         
         if (attrNames != null && values != null){
             int min = Math.min(attrNames.length, values.length);
             for (int i = 0; i < min; ++i){
                 request += sign + encode(attrNames[i]) + "=" + encode(values[i]);
                 sign = "&";
             }
         }

         boolean retValue = true;
         OutputStreamWriter wr = null;
         
         try {
             wr = new OutputStreamWriter(conn.getOutputStream());
         }
         catch (Exception e) {
             Exceptions.ToLog(this, e);
             System.out.println("ERROR: Cannot get output stream");
             this.response = new JSONResponse(new JSONConnectionException());
             retValue = false;
         }

         try {
             wr.write(request);
             wr.flush();
         }
         catch (Exception e){
             Exceptions.ToLog(this, e);
             System.out.println("ERROR: Cannot write data");
             this.response = new JSONResponse(new JSONConnectionException());
             retValue = false;
         }
         finally {
             try{wr.close();} catch (Exception e){Exceptions.ToLog(this, e);}
             // Returning inside finally makes a failed open or write end the call before any reply
             // is read.
             if (retValue == false){return false;}
         }
         
         BufferedReader br = null;
         try {
             br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
         }
         catch (Exception e){
             System.out.println("ERROR: Cannot create buffer from input stream");
             // HttpURLConnection throws here on an error status, which is reported as a bad login
             // rather than a connection error.
             this.response = new JSONResponse(new JSONInvalidLoginOrPasswordException());
             return false;
         }
         
         try
         {
             String jstring = "", line;
             while ((line = br.readLine()) != null){
                 jstring += line;
             }
             this.response = new JSONResponse(new JSONObject(jstring));
         }
         catch (Exception e){
             Exceptions.ToLog(this,e);
             System.out.println("ERROR: Cannot read from buffer");
             // A reply that is not valid JSON ends up as a connection error.
             this.response = new JSONResponse(new JSONConnectionException());
         }
         
         try{br.close();} catch (Exception e){Exceptions.ToLog(this,e);}

         return this.response != null ? this.response.success : false;
     }
}
