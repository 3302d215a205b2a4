/*
 * Shared JSON body fields, fleetId and version, inherited by TMS request models such as the route
 * lookup body.
 */
package com.fs.tms.rabbit.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class BaseTmsRequestModel implements Serializable {

    @SerializedName("fleetId")
    public int fleetId;

    @SerializedName("version")
    public int version;

}
