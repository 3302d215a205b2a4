/*
 * Static lookups that return display labels and option lists from local tables. They prefer
 * translated inscriptions from the Dict_ tables and fall back to the table's own text when an
 * inscription is null or empty. The batch methods first collect ids into a set and fetch their
 * inscriptions in one map call. They then overwrite names in place on the fetched objects.
 */
package com.fs.db;

import android.text.TextUtils;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbHelperForKotlin {


  public static String getTranslatedStationTypeLabel(int daoStationType) {
    String res = Dict_station_type_label.getInscription(daoStationType, Dict_station_type_label.class);
    if (res == null || res.isEmpty()) {
      res = Orders_transport_station_type.getStationTypeLabel(daoStationType);
    }
    return res;
  }

  public static String getTranslatedStationTypeLabelForContrans(int status) {
      // label keys for this variant are shifted by a fixed offset
      int labelTypeOffset = 5;
      // The inscription key is shifted but the fallback uses the raw status, so status 2 looks up
      // inscription 7 and falls back to label 2.
      String res = Dict_station_type_label.getInscription(status + labelTypeOffset, Dict_station_type_label.class);
      if (res == null || res.isEmpty()) {
      res = Orders_transport_station_type.getStationTypeLabel(status);
    }
    return res;
  }

  public static String getTranslatedStatusName(int statusId) {
    String res = Dict_transport_event_status.getInscription(statusId, Dict_transport_event_status.class);
    if (res == null || res.isEmpty()) {
      res = Orders_transport_status.getStatusName(statusId);
    }
    return res;
  }

  public static String[] getCurrencies(){
    List<Currencies> currencies = new Currencies().get();
    // Returns the currency field of each Currencies row, in the order get() yields them.
    return Stream.of(currencies).map(c -> c.currency).toArray(String[]::new);
  }

  public static Integer[] getFuelTypesIds(){
    List<Fuel_types> fuelTypes = new Fuel_types().get();
    return Stream.of(fuelTypes).map(c -> c.flota_fuel_type_id).toArray(Integer[]::new);
  }

  public static List<Additional_costs> getAdditionalCosts(){
    List<Additional_costs> availableCosts = new Additional_costs().get();
    // The set drops duplicate cost ids, so each id is requested once.
    Set<Integer> ids = new HashSet<>();
    for(Additional_costs cost : availableCosts){
      ids.add( cost.flota_cost_id );
    }
    List<Additional_costs> additionalCosts = new ArrayList<>();
    Map<Integer, String> stringsMap = Dict_trc_cost_type.getInscriptionMap( ids, Dict_trc_cost_type.class );
    for(Additional_costs cost : availableCosts){
      // A cost with no non-empty inscription keeps its existing name but is still added to the
      // result.
      if( stringsMap.containsKey( cost.flota_cost_id )
              && !stringsMap.get( cost.flota_cost_id ).isEmpty()){
        cost.name = stringsMap.get( cost.flota_cost_id );
      }
      additionalCosts.add(cost);
    }
    return additionalCosts;
  }

  public static String getDocTypeByFleetDocTypeId( int fleetDocTypeId ) {
    Doc_types docType = Doc_types.getTypeByFleetDocTypeId(fleetDocTypeId);
    // An unmatched fleet doc type id yields the literal "unknown". A matched type with an empty
    // inscription returns its own type text.
    if (docType != null) {
      String type = TableDict_generic.getInscription( docType.flota_dict_documents_type_id, Dict_documents_type.class );
      if (!TextUtils.isEmpty( type ))
        return type;
      else
        return docType.type;
    } else {
      return "unknown";
    }
  }

  public static List<Doc_types> getDocumentTypes(List<Integer> trailerDocumentsCategoryIds ) {
    List<Doc_types> types = null;
    // A null or empty category list means no filter, so all document types are loaded.
    if( trailerDocumentsCategoryIds == null || trailerDocumentsCategoryIds.isEmpty() ) {
      types = Doc_types.getTypes();
    } else {
      types = Doc_types.getByCategories(trailerDocumentsCategoryIds);
    }
    if( types == null || types.size() <= 0 ) {
      // Returns an immutable empty list rather than null, so callers cannot add to it.
      return Collections.emptyList();
    } else {
      HashSet<Integer> set = new HashSet<>();
      for (Doc_types type : types) {
        set.add(type.flota_dict_documents_type_id);
      }

      HashMap<Integer, String> inscriptionMap = Dict_documents_type.getInscriptionMap(set, Dict_documents_type.class);
      for (Doc_types type : types) {
        if (inscriptionMap.containsKey(type.flota_dict_documents_type_id)) {
          String name = inscriptionMap.get(type.flota_dict_documents_type_id);
          if( name != null && !name.isEmpty() ) {
            // A null or empty name is skipped, so the stored type text remains as the label.
            type.type = name;
          }
        }
      }
      return types;
    }
  }

  public static String[] getFuelCardTypes() {
    List<Fuel_cards> fuelCards = new Fuel_cards().get();
    // Card names are returned as stored, with no dictionary translation.
    return Stream.of(fuelCards).map(c -> c.card_name).toArray(String[]::new);
  }
}
