package com.raizlabs.android.dbflow.config;

import com.fs.tms.data.local.MapOfIntAndEventData;
import com.fs.tms.data.local.MapOfIntAndEventDataConverter;
import com.fs.tms.data.local.RouteConfiguration;
import com.fs.tms.data.local.RouteConfigurationConverter;
import com.fs.wfm.data.local.MaterialList;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import converters.MaterialListConverter;
import java.lang.Boolean;
import java.util.Date;

/**
 * This is generated code. Please do not modify */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(Date.class, new DateConverter());
    typeConverters.put(MapOfIntAndEventData.class, new MapOfIntAndEventDataConverter());
    typeConverters.put(RouteConfiguration.class, new RouteConfigurationConverter());
    typeConverters.put(MaterialList.class, new MaterialListConverter());
    new FSDatabaseFSDatabase_Database(this);
  }
}
