package com.fs.tms.rabbit.request;

import serialization.FieldName;

import java.io.Serializable;

/**
 * Fields every TMS request body carries, under these exact wire names.
 */
public abstract class BaseTmsRequestModel implements Serializable {

    @FieldName("fleetId")
    public int fleetId;

    @FieldName("version")
    public int version;

}
