package com.brilabex.sdk.remoteapi;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.model.Poi;
import com.brilabex.sdk.remoteapi.model.PoiCategory;

import java.util.ArrayList;

/**
 * Stand-in for the Brilabex remote POI API: keeps the POI categories and POIs it is given and
 * answers from them. No real navigation app runs here.
 */
public class ApiPoi
{
    private static final ArrayList<PoiCategory> sCategories = new ArrayList<>();
    private static final ArrayList<Poi> sPois = new ArrayList<>();

    public static synchronized ArrayList<PoiCategory> getPoiCategoryList(int timeout) throws GeneralException
    {
        return new ArrayList<>(sCategories);
    }

    public static synchronized void addPoiCategory(String name, String icon, String language, int timeout) throws GeneralException
    {
        if (category(name) != null)
            throw new GeneralException("POI category exists: " + name);
        sCategories.add(new PoiCategory(name, icon));
    }

    public static synchronized ArrayList<Poi> getPoiList(String category, boolean searchAddress, int timeout) throws GeneralException
    {
        ArrayList<Poi> list = new ArrayList<>();
        for (Poi poi : sPois)
            if (poi.getCategory().equals(category))
                list.add(poi);
        return list;
    }

    public static synchronized void addPoi(Poi poi, int timeout) throws GeneralException
    {
        if (category(poi.getCategory()) == null)
            throw new GeneralException("No POI category " + poi.getCategory());
        sPois.add(poi);
    }

    public static synchronized void deletePoi(Poi poi, int timeout) throws GeneralException
    {
        if (!sPois.remove(poi))
            throw new GeneralException("No such POI: " + poi.getName());
    }

    private static PoiCategory category(String name)
    {
        for (PoiCategory category : sCategories)
            if (category.getName().equals(name))
                return category;
        return null;
    }
}
