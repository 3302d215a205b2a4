/*
 * Talks to a JSON web API over HTTPS: it logs in with a stored login and password to get a session
 * code, then fetches firms, groups, vehicles and route points with that code added to GET URLs.
 * The login, password, code and host prefix are static, so every instance shares one session, and
 * setLoginAndPass and setPrefixUrl must run before authorization can succeed.
 * sendWithAuthorization is the common path. It logs in when no code is held, reads the URL through
 * ReadJSONFromURL, and on an expired or rejected code logs in again and retries once. Results come
 * back as JSONResponse objects tagged with the name of the array the caller should read.
 */
package com.fm.jsonconnector;

import com.fs.activities.R;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.mobileLocation.MobileLocationVehicles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONConnector {
	
    
	/**
	 * Static and shared by all instances; authorization needs login, password and prefix all
	 * non-null.
	 */
	private static String currLogin = null;
	private static String currPass = null;
	/**
	 * Session code from the last successful login, null until then; hasCode uses it to decide
	 * whether sendWithAuthorization logs in first.
	 */
	private static String code = null;
	private static String prefixUrl = null;
	
	public JSONConnector(){
	
	}
	
	public JSONConnector(String prefixUrl){
	   setPrefixUrl(prefixUrl);
	}
	
	public JSONConnector(String login, String pass){
	    setLoginAndPass(login, pass);
	}
	
	public JSONConnector(String login, String pass, String prefixUrl){
	    setLoginAndPass(login, pass);
	    setPrefixUrl(prefixUrl);
	}

	public void setPrefixUrl(String prefixUrl) {
	    this.prefixUrl = prefixUrl;
	}
	
	public void setLoginAndPass(String login, String pass){
	    currLogin = login;
	    currPass = pass;
	}
	
	private boolean hasCode(){return code != null;}
	
	/**
	 * Posts login and password to the login endpoint and stores data.code from the reply as the
	 * shared code. With a missing login, password or prefix it returns a failure with no
	 * exception. If the request fails it returns PostSender's error or a JSONConnectionException,
	 * and a reply without a readable data.code gets JSONInvalidLoginOrPasswordException.
	 */
	public JSONResponse authorization(){
		
		JSONResponse retObj = null;

		if (currLogin != null && currPass != null && prefixUrl != null){
		    PostSender sender = new PostSender();
			String url = createUrl("login");
						
			String[] params = {"login", "password"};
			String[] values = {currLogin, currPass};
			
			if (sender.setUrl(url) && sender.SendData(params, values)){
			    retObj = sender.response;
			    if (retObj != null && retObj.success){
			        // Success is set back to true only once a code has been read, so a parsed
			        // reply without data.code counts as failure.
			        retObj.success = false;
			        JSONObject obj = null;
			        try {obj = retObj.object.getJSONObject("data");} catch (JSONException e) {}
			        if (obj != null){
   					try {
   						code = obj.getString("code");
   						retObj.success = true;
   					} catch (Exception e) {
	   					Exceptions.ToLog(this, e);
	   					retObj.jsonExc = new JSONInvalidLoginOrPasswordException();
	   					System.out.println(e.getMessage());
                    }
			        }
			        else {retObj.jsonExc = new JSONInvalidLoginOrPasswordException();}
			    }
			}
			else if (sender.response != null && sender.response.jsonExc != null){
				// Passes on the specific error PostSender recorded rather than a generic
				// connection error.
				retObj = sender.response;
			}
			else {
				retObj = new JSONResponse(new JSONConnectionException());
			}
		}
		else {
		    retObj = new JSONResponse(false);
		}
		
		return retObj;
	}

	/**
	 * Builds a map keyed by position in the reply array (0, 1, 2 ...), not by vehicle id. An
	 * element missing any field is skipped silently, leaving a gap; if element 1 lacks
	 * "driverPhone", the keys are 0 and 2. Failure returns an empty map, with a toast only for a
	 * null response or a connection error.
	 */
	public HashMap<Integer, MobileLocationVehicles> getFilteredVehicles(int firm_id, int group_id)
    {
        HashMap<Integer, MobileLocationVehicles> carsList = new HashMap<Integer, MobileLocationVehicles>();
        HashMap<String, String> sideNumber = new HashMap<String, String>();
        
        JSONResponse jsonRsp = getVehicles(firm_id, group_id);
        
        if (jsonRsp != null && jsonRsp.success) {
            JSONArray jvc = jsonRsp.getArray();
            for (int i = 0; i < jvc.length(); ++i){
                try {
                    JSONObject j = jvc.getJSONObject(i);
                    sideNumber.put(j.getString("vehicleId"), j.getString("vehicleName"));
                                        
                    JSONObject cordinate = j.getJSONObject("coordinate");
                    String lati = cordinate.getString("latitude");
                    String longi = cordinate.getString("longitude");
                    
                    carsList.put(i, new MobileLocationVehicles(j.getString("status_id"),
                                    j.getString("vehicleName"),
                                    j.getString("place"),
                                    j.getString("dateGps"),
                                    lati,
                                    longi,
                                    j.getString("vehicleId"),
                                    j.getString("driverPhone"),
                                    j.getString("driverName")
                                    ));      
                    
                } catch (JSONException e) {}
            }
        }
        else if (jsonRsp == null || (jsonRsp.jsonExc != null && jsonRsp.jsonExc instanceof JSONConnectionException)){
            Helper.showToastAsync(Config.appContext.getString(R.string.connectionError));
        }
        
        return carsList;
    }
	
	   /**
	    * Requests vehicles/{user id}/{firmId}/{groupId}; getArray() then returns the reply's
	    * "vehicleList".
	    */
	   public JSONResponse getVehicles(int firmId, int groupId)
	   {
	       String url = createUrl("vehicles", 
	               new String[]{String.valueOf(Config.currentUser.flota_user_id),
	                            String.valueOf(firmId),
	                            String.valueOf(groupId)}, true);
	       
	       JSONResponse responseObj = null;
	       responseObj = sendWithAuthorization(url);
	       if (responseObj != null && responseObj.success){
	           responseObj.setDefaultArrayName("vehicleList");
	       }

	       return responseObj;
	   }
	   
	   /**
	    * Start and end go into the query unencoded; with mStart "1000", mEnd "2000", user 7,
	    * vehicle 12 and code "abc" the URL ends "/points/7/12?ms_from=1000&ms_to=2000&code=abc".
	    */
	   public JSONResponse getRoute(String mStart, String mEnd, String vehicle_id) throws MalformedURLException, IOException, JSONException
	   {
	       String url = createUrl("points",
               new String[]{String.valueOf(Config.currentUser.flota_user_id),
	                      String.valueOf(vehicle_id)}, 
	                      new String[]{"ms_from", "ms_to"},
	                      new String[]{mStart, mEnd}, true);

	       JSONResponse responseObj = null;
	       responseObj = sendWithAuthorization(url);
	       if (responseObj != null && responseObj.success){
	           responseObj.setDefaultArrayName("pointsList");
	       }

	       return responseObj;
	   }

	   public JSONResponse getGroup(int firmId)
	   {
	       JSONResponse responseObj = null;
	       
	       // Any exception here, including one from reading the current user's id, yields null
	       // instead of an error response.
	       try {
    	       String url = createUrl("groups", 
    	               new String[]{String.valueOf(Config.currentUser.flota_user_id),
    	                            String.valueOf(firmId)}, true);
    	       
    	       responseObj = sendWithAuthorization(url);
    	       if (responseObj != null && responseObj.success){
               responseObj.setDefaultArrayName("groupList");
    	       }
	       } catch (Exception e) {responseObj = null;} 

	       return responseObj;
	   }

	   public JSONResponse getFirms()
	   {
	       JSONResponse responseObj = null;
	       
           String url = createUrl("firms", 
                   new String[]{String.valueOf(Config.currentUser.flota_user_id)}, true);
           
           responseObj = sendWithAuthorization(url);
           if (responseObj != null && responseObj.success){
               responseObj.setDefaultArrayName("firmList");
           }

	       return responseObj;
	   }

	   /**
	    * Without a code it logs in first and returns a failed login's response unchanged. On
	    * JSONCodeExpiredException or JSONInvalidCodeException it logs in again and retries once,
	    * with reloadCode swapping in the new code. A failed retry is wrapped, not retried, and
	    * other exceptions are wrapped directly.
	    */
	   private JSONResponse sendWithAuthorization(String url){
	       JSONResponse responseObj = null;
           if (!hasCode()){
               responseObj = authorization();
               if (responseObj == null || !responseObj.success){return responseObj;}
               // The caller built the URL before any code existed, so the code is added here;
               // ".../firms/7" becomes ".../firms/7?code=abc", a URL that already has a query gets
               // "&code=abc".
               url += (url.contains("?") ? "&" : "?") + "code=" + code;
           }
           
       	try
           {
               JSONObject jo = ReadJSONFromURL(url);
               responseObj = new JSONResponse(jo);
           }
           catch (Exception e)
           {
               Exceptions.ToLog(this, e);
               if (e instanceof JSONCodeExpiredException || e instanceof JSONInvalidCodeException){
                   JSONResponse aut = authorization();
                   if (aut != null && aut.success){
                        try {
                            JSONObject jo = ReadJSONFromURL(reloadCode(url));
                            responseObj = new JSONResponse(jo);
                         } catch (Exception e2)
                         {
                             responseObj = new JSONResponse(e2);
                         }
                   }
                   else {
                       responseObj = aut;
                   }
               }
               else {
                   responseObj = new JSONResponse(e);
               }
           }
           
           return responseObj;
	   }
	   
	   private String createUrl(String method, String[] params, String[] attrNames, String[] values, boolean withCode)
	   {
           String sBegin = "https://";
           String ms = "/api/ms/";
           String reqUrl = sBegin + prefixUrl + ms + method;

           if (params != null){
               for (String param : params) {
                   reqUrl += "/" + param;
               }
           }
           
           // The sign switches to "&" after the first pair, so the code gets whichever separator
           // is still due.
           String sign = "?";
           if (attrNames != null && values != null){
               int min = Math.min(attrNames.length, values.length);
               for (int i = 0; i < min; ++i){
                   reqUrl += sign + attrNames[i] + "=" + values[i];
                   sign = "&";
               }
           }
           
           if (withCode && code != null){
               reqUrl += sign + "code=" + code;
           }

           return reqUrl;
	   }
	   
       private String createUrl(String method)
       {
           return createUrl(method, null, null, null, false);
       }

       private String createUrl(String method, boolean withtCode)
       {
           return createUrl(method, null, null, null, withtCode);
       }

	   private String createUrl(String method, String[] params)
       {
	       return createUrl(method, params, null, null, false);
       }
       
       private String createUrl(String method, String[] params, boolean withtCode)
       {
           return createUrl(method, params, null, null, withtCode);
       }
       
       private String createUrl(String method, String[] params, String[] attrNames, String[] values)
       {
           return createUrl(method, params, attrNames, values, false);
       }
       
       /**
        * Replaces everything after the last "code=" with the current code, relying on code being
        * the final parameter, as createUrl and sendWithAuthorization place it; "...&code=old"
        * becomes "...&code=new".
        */
       private String reloadCode(String url)
       {
           if (url.contains("code=")){
               int pos = url.lastIndexOf("code=");
               url = url.substring(0, pos + 5) + code;
           }
           return url;
       }
       
       /**
        * Maps a 403 status or known error texts in the body to specific exceptions and returns the
        * parsed object otherwise. Any other failure, such as a malformed URL or unparsable JSON,
        * becomes JSONConnectionException.
        */
       private JSONObject ReadJSONFromURL(String url) throws JSONConnectionException, JSONCodeExpiredException, JSONInvalidUserIdException, JSONInvalidCodeException
       {
           Exception exc = null;
           JSONObject json = null;
           InputStream is = null;
           Reader reader = null;
           try
           {
               URL oURL = new URL(url.toString());
               // getHeaderFields() performs the request on this connection. The body is then
               // read from the same connection.
               URLConnection urlConn = oURL.openConnection();

               Map<String, List<String>> map = urlConn.getHeaderFields();
               for (Map.Entry<String, List<String>> entry : map.entrySet())
               {
                   // With HttpURLConnection the status line, e.g. "HTTP/1.1 403 Forbidden", is one
                   // of the header values, so scanning each first value finds it.
                   if (entry.getValue().get(0).contains("403 Forbidden")){
                       exc = new JSONInvalidCodeException();
                       break;
                       }
               }

               // a forbidden response skips reading the body
               if (exc == null){
                   is = urlConn.getInputStream();
                   reader = new InputStreamReader(is, "UTF-8");
                   BufferedReader rd = new BufferedReader(reader);
                   String jsonText = readAll(rd);

                   // Any body containing "error" anywhere counts as an error reply. If none of the
                   // texts below match, the method returns null, and the caller gets a
                   // JSONResponse with success false.
                   if (!jsonText.contains("error")){
                       json = new JSONObject(jsonText);
                   }
                   else {
                       // If several texts match, the last check wins.
                       if (jsonText.contains("Wrong time code")){exc = new JSONCodeExpiredException();}
                       if (jsonText.contains("Wrong user id")){exc = new JSONInvalidUserIdException();}
                       if (jsonText.contains("Wrong code")){exc = new JSONInvalidCodeException();}
                   }
               }
           }
           catch (Exception e)
           {
               Exceptions.ToLog(this,e);
               exc = new JSONConnectionException();
           }
           finally
           {
               // A close failure counts as a connection error only when nothing was recorded
               // earlier, so the first cause is kept.
               try
               {
                   is.close();
               }
               catch (Exception e)
               {
                   Exceptions.ToLog(this,e);
                   if (exc == null){exc = new JSONConnectionException();}
               }
               
               try
               {
                   reader.close();
               }
               catch (Exception e)
               {
                   Exceptions.ToLog(this,e);
                   if (exc == null){exc = new JSONConnectionException();}
               }
           }

           if (exc != null) {
               if (exc instanceof JSONConnectionException){
                   throw (JSONConnectionException)exc;   
               }
               if (exc instanceof JSONCodeExpiredException){
                   throw (JSONCodeExpiredException)exc;   
               }
               if (exc instanceof JSONInvalidUserIdException){
                   throw (JSONInvalidUserIdException)exc;   
               }
               if (exc instanceof JSONInvalidCodeException){
                   throw (JSONInvalidCodeException)exc;   
               }
               {
                   throw new JSONConnectionException();   
               }
           }
           
           return json;
       }

       /**
        * Lines are joined without separators, so the text comes back as one line.
        */
       private String readAll(BufferedReader rd) throws IOException
       {
           StringBuilder sb = new StringBuilder();
           String cp;
           while ((cp = rd.readLine()) != null)
           {
               sb.append(cp);
           }
           return sb.toString();
       }
}
