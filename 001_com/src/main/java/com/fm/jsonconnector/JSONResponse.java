/*
 * Holds the outcome of one API call: the parsed object or the exception that stopped it, plus a
 * public success flag that callers may change.
 */
package com.fm.jsonconnector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponse {
    public JSONObject object = null;
    public Exception jsonExc = null;
    public boolean success = false;
    private String defArrayName = null;
    
    public JSONResponse(Exception exc){
        jsonExc = exc;
    }
    
    public JSONResponse(JSONObject obj){
        // Success is true exactly when an object was given.
        if (obj == null) {success = false;}
        else {success = true;}
        object = obj;
    }
    
    public JSONResponse(boolean success){
        this.success = success;
    }
    
    public void setDefaultArrayName(String defaultArrayName){
        defArrayName = defaultArrayName;
    }
    
    /**
     * Reads the array named by setDefaultArrayName. It returns null when no name is set, the
     * object is null, or the key is missing or not an array.
     */
    public JSONArray getArray(){
        return defArrayName != null ? getArray(defArrayName) : null;
    }
    
    public JSONArray getArray(String arrayName){
        if (object == null){return null;}
        
        JSONArray jArray = null;
        try {
            jArray = (JSONArray) object.get(arrayName);
        } catch (JSONException e){
        } catch (Exception e){
        }
        
        return jArray;
    }
}
