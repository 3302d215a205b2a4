/*
 * Route-computation options for one route part. The no-argument constructor yields an editable
 * itinerary with type "truck", both constructors set the method to "fastest", unpaved roads are
 * avoided by default, and the remaining avoid and ignore flags start false.
 */
package com.fs.navigation.brilabex.model;

public class DirectivesBrilabex {

    private boolean allowItineraryEdit;
    // Route type
    private String routeComputeType;
    private String routeComputeMethod;

    private boolean ignoreOneWays;
    // Avoid toll road
    private boolean avoidTollRoads;

    // Avoid motorways
    private boolean avoidMotorways;

    private boolean ignoreProhibited;

    // Avoid ferries
    private boolean avoidFerries;

    private boolean avoidUnpavedRoads = true;

    private boolean avoidSpecialArea;

    public DirectivesBrilabex() {
        this(true, "truck");
    }

    public void setAllowItineraryEdit(boolean allowItineraryEdit) {
        this.allowItineraryEdit = allowItineraryEdit;
    }
    public void setIgnoreOneWays(boolean ignoreOneWays) {
        this.ignoreOneWays = ignoreOneWays;
    }
    /**
     * Only allowItineraryEdit and ignoreOneWays have setters, so the method and the avoid flags
     * keep the values set here and by their initialisers.
     */
    public DirectivesBrilabex(boolean allowItineraryEdit, String routeComputeType) {
        this.routeComputeType = routeComputeType;
        this.allowItineraryEdit = allowItineraryEdit;
        this.routeComputeMethod = "fastest";
    }
}
