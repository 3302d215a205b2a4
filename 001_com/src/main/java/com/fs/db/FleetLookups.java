/*
 * Static lookups over dictionary-style tables that prefer a translated inscription from
 * TableDict_generic over the label stored in each row. The list methods load rows through the
 * model classes, collect the ids to translate, fetch an id-to-text map once, and overwrite the
 * name or type field of the loaded objects only where the inscription is non-empty. The
 * single-value methods ask for one inscription and fall back to the stored or default label. The
 * array methods only project one field from each loaded row.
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

public class FleetLookups {

    /**
     * The ids go into a set, so the inscription map is fetched once for all costs. A cost with no
     * inscription, or an empty one, keeps its stored name. The loaded objects are changed in
     * place.
     */
    public static List<Additional_costs> getAdditionalCosts(){
        List<Additional_costs> costs = new Additional_costs().get();
        Set<Integer> ids = new HashSet<>();
        for(Additional_costs c: costs){
            ids.add(c.flota_cost_id);
        }
        List<Additional_costs> inscribed_costs = new ArrayList<>();
        Map<Integer, String> inscriptions = TableDict_generic.getInscriptionMap(ids, Dict_trc_cost_type.class);

        for(Additional_costs c: costs){
            if(inscriptions.containsKey(c.flota_cost_id)){
                String inscription = inscriptions.get(c.flota_cost_id);
                if(!inscription.isEmpty()) {
                    c.name = inscriptions.get(c.flota_cost_id);
                }
            }
            inscribed_costs.add(c);
        }

        return inscribed_costs;

    }

    public static String[] getCurrencyCodes(){
        return Stream.of(new Currencies().get()).map(t -> t.currency).toArray(String[]::new);
    }

    /**
     * Returns the inscription for the document type when it is non-empty, otherwise the stored
     * type text. Returns "unknown" when no type row matches the id.
     */
    public static String getDocTypeName(int flota_dict_documents_type_id ){
        TableDoc_types doc_types = Doc_types.getTypeByFleetDocTypeId(flota_dict_documents_type_id);
        if(doc_types != null) {
            String name = TableDict_generic.getInscription(doc_types.flota_dict_documents_type_id, Dict_documents_type.class);
            if (!TextUtils.isEmpty(name)) {
                return name;
            } else {
                return doc_types.type;
            }
        }else {
            return "unknown";
        }
    }

    /**
     * A null or empty category list means all types. Returns the loaded objects with type replaced
     * by any non-empty inscription, or Collections.emptyList() when nothing is found.
     */
    public static List<Doc_types> getDocTypes(List<Integer> categories) {

        List<Doc_types> doc_types;

        if(categories == null || categories.isEmpty()) {
            doc_types = Doc_types.getTypes();
        } else {
            doc_types = Doc_types.getByCategories(categories);
        }


        if(doc_types != null && doc_types.size() > 0){
            Set<Integer> ids = new HashSet<>();
            for(Doc_types t: doc_types){
                ids.add(t.flota_dict_documents_type_id);
            }

            HashMap<Integer,String> inscriptions = TableDict_generic.getInscriptionMap(ids,Dict_documents_type.class);
            for (Doc_types t : doc_types){
                if(inscriptions.containsKey(t.flota_dict_documents_type_id)){
                    String inscription = inscriptions.get(t.flota_dict_documents_type_id);
                    if(inscription!=null && !inscription.isEmpty()){
                        t.type = inscription;
                    }
                }
            }

            return doc_types;
        }else {
            return Collections.emptyList();
        }

    }

    public static String[] getFuelCardNames(){
        return Stream.of(new Fuel_cards().get())
                .map(i -> i.card_name)
                .toArray(String[]::new);
    }

    public static Integer[] getFuelTypeIds(){
        return Stream.of(new Fuel_types().get())
                .map(i -> i.flota_fuel_type_id)
                .toArray(Integer[]::new);
    }

    /**
     * Uses a non-empty inscription for the station type when there is one, otherwise the label
     * from Orders_transport_station_type.
     */
    public static String getStationLabel(int stationType) {
        String lab = TableDict_generic.getInscription(stationType,Dict_station_type_label.class);
        if(lab!=null && !lab.isEmpty()){
            return lab;
        }else {
            return Orders_transport_station_type.getStationTypeLabel(stationType);
        }
    }

    /**
     * Uses a non-empty inscription for the status id when there is one, otherwise the name from
     * Orders_transport_status.
     */
    public static String getEventStatusLabel(int eventStatusId) {
        String lab = TableDict_generic.getInscription(eventStatusId,Dict_transport_event_status.class);
        if(lab!=null && !lab.isEmpty()){
            return lab;
        }else{
            return Orders_transport_status.getStatusName(eventStatusId);
        }
    }
}
