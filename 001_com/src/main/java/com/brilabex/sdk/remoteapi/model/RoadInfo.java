package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * Road details for road on coordinates
 */
public class RoadInfo
{
    private static final String OFFSET = "offset";
    private static final String ROAD_FLAGS = "roadFlags";
    private static final String ISO = "iso";
    private static final String OPENLR = "openLR";

    /**
     * The RoadClass RC format represents road and road segment importance from
     * the routing and calculation point of view
     */
    public static class RoadClass
    {
        public static final int RC0 = 0;
        public static final int RC1 = 1;
        public static final int RC2 = 2;
        public static final int RC3 = 3;
        public static final int RC4 = 4;
        public static final int RC5 = 5;
    }

    /**
     * lRoadFlags packs these fields: bits 0-2 road class, 3-5 speed category, 6 toll, 7 unpaved
     * (parallel road on controlled access), 8 ramp, 9 congestion charge, 10 controlled access, 11
     * roundabout, 12 sign, 13 urban, 14 lanes, 15 intersection internal, 16 special restriction,
     * 17 bifurcation, 18 tunnel, 19-23 speed code, 24 special, 26 prohibited, 27 ferry, 28
     * priority maneuver, 29 IPM, 30 normal direction, 31 opposite direction.
     */
    private int lRoadOffset;
    private int lRoadFlags;
    private String strIsoCode;
    private String strOpenLR;

    public RoadInfo()
    {
        // -1 marks no known offset. With flags 0, every flag query is false except isPaved, the
        // class reads as RC0, and the speed restriction is 0.
        lRoadOffset = -1;
        lRoadFlags = 0;
    }

    /**
     * Road details constructor without the OpenLR string
     *
     * @param lRoadOffset Offset in meters on road segment provided by coordinates
     * @param lRoadFlags  Road flags returned by Navigation SDK map data functions
     * @param strIsoCode  ISO alpha-3 code of road location
     */
    public RoadInfo(int lRoadOffset, int lRoadFlags, String strIsoCode)
    {
        this.lRoadOffset = lRoadOffset;
        this.lRoadFlags = lRoadFlags;
        this.strIsoCode = strIsoCode;
    }

    /**
     * Road details constructor with the OpenLR string
     *
     * @param lRoadOffset Offset in meters on road segment provided by coordinates
     * @param lRoadFlags  Road flags returned by Navigation SDK map data functions
     * @param strIsoCode  ISO alpha-3 code of road location
     * @param strOpenLR   OpenLR code of the passed position
     */
    public RoadInfo(int lRoadOffset, int lRoadFlags, String strIsoCode, String strOpenLR)
    {
        this.lRoadOffset = lRoadOffset;
        this.lRoadFlags = lRoadFlags;
        this.strIsoCode = strIsoCode;
        this.strOpenLR = strOpenLR;
    }

    public static Bundle writeBundle(RoadInfo roadInfo)
    {
        if (roadInfo == null)
            return null;
        Bundle bundle = new Bundle();
        bundle.putInt(OFFSET, roadInfo.getRoadOffset());
        bundle.putInt(ROAD_FLAGS, roadInfo.getRoadFlags());
        bundle.putString(ISO, roadInfo.getIsoCode());
        bundle.putString(OPENLR, roadInfo.getOpenLRString());
        return bundle;
    }

    public static RoadInfo readBundle(Bundle src)
    {
        if (src == null)
            return null;
        // A missing OPENLR reads as "", but a missing ISO stays null. Missing offset and flags
        // read as 0, not the -1 set by the default constructor.
        return new RoadInfo(src.getInt(OFFSET), src.getInt(ROAD_FLAGS), src.getString(ISO), src.getString(OPENLR, ""));
    }

    public String getIsoCode()
    {
        return strIsoCode;
    }

    public int getRoadOffset()
    {
        return lRoadOffset;
    }

    /**
     * Used only by writeBundle.
     */
    private int getRoadFlags()
    {
        return lRoadFlags;
    }

    public String getOpenLRString()
    {
        return strOpenLR;
    }

    /**
     * Returns whether road is ferry
     */
    public boolean isFerry()
    {
        return (lRoadFlags & 0x8000000) != 0;
    }

    /**
     * Returns whether road used by cars is prohibited
     */
    public boolean isProhibited()
    {
        return (lRoadFlags & 0x4000000) != 0;
    }

    /**
     * Returns RoadClass
     */
    public int roadClass()
    {
        // Yields 0 to 7. RoadClass names only 0 to 5.
        return (lRoadFlags & 0x7);
    }

    /**
     * Returns speed category SPC (SpeedCategory)
     */
    public byte speedCategory()
    {
        return ((byte) ((lRoadFlags >> 3) & 0x7));
    }

    /**
     * Returns whether toll is collected for this road
     */
    public boolean isTollRoad()
    {
        // Toll if bit 6 is set. A congestion-charge road also counts as toll when it has
        // controlled access or its class is RC0 or RC1.
        return (((lRoadFlags & 0x40) != 0) || (isCongestionCharge() && (isControledAccess() || (roadClass() <= RoadClass.RC1))));
    }

    /**
     * Returns whether road surface is paved
     */
    public boolean isPaved()
    {
        // Controlled-access roads always report paved, because there bit 7 means a parallel road
        // instead.
        return (isControledAccess() || ((lRoadFlags & 0x80) == 0));
    }

    /**
     * Returns whether road is part of "Clean Air Zone"
     */
    public boolean isCongestionCharge()
    {
        return (lRoadFlags & 0x200) != 0;
    }

    /**
     * Returns whether road is located in city area
     */
    public boolean isUrban()
    {
        return (lRoadFlags & 0x2000) != 0;
    }

    /**
     * Returns whether road is tunnel
     */
    public boolean isTunnel()
    {
        return (lRoadFlags & 0x40000) != 0;
    }

    /**
     * Returns speed restriction value (km/h). Returns 0 if no restriction set.
     * Returned value may not be precise
     */
    public int speedRestriction()
    {
        // The 5-bit code ranges from 0 to 31. Codes below 27 are 5 km/h steps, so 10 gives 50 and
        // 26 gives 130. Codes from 27 to 31 are 10 km/h steps above 130, so 27 gives 140 and 31
        // gives 180.
        if (((lRoadFlags & 0xF80000) >> 19) < 0x1B)
        {
            return 5 * ((lRoadFlags & 0xF80000) >> 19);
        } else
        {
            return 10 * (((lRoadFlags & 0xF80000) >> 19) - 0x1A) + 0x82;
        }
    }

    /**
     * Returns whether driving in normal direction is allowed
     */
    private boolean normalDirection()
    {
        return (lRoadFlags & 0x40000000) != 0;
    }

    /**
     * Returns whether driving in opposite direction is allowed
     */
    private boolean opositeDirection()
    {
        // 0x80000000 is the int sign bit, so this is true exactly when lRoadFlags is negative.
        return (lRoadFlags & 0x80000000) != 0;
    }

    /**
     * Returns whether junction (or part of roundabout) need to be approached
     * from specific direction.
     */
    private boolean isIPM()
    {
        return (lRoadFlags & 0x20000000) != 0;
    }

    /**
     * Returns whether segment is junction (intersection/crossing) self
     * adjacency
     */
    private boolean isPriorityManeuver()
    {
        return (lRoadFlags & 0x10000000) != 0;
    }

    /**
     * Returns whether where road is SpecialArea
     */
    private boolean isSpecialArea()
    {
        // Given the other conditions, isTollRoad here reduces to bit 6. The test therefore means:
        // bit 9 set, bits 6, 8 and 10 clear, and class above RC1.
        return (isCongestionCharge() && !isControledAccess() && !isRamp() && !isTollRoad() && (roadClass() > RoadClass.RC1));
    }

    /**
     * Returns whether road belongs to reserved group. Doesn't assign a road
     * type
     */
    private boolean isSpecial()
    {
        return ((lRoadFlags & 0x1000000) != 0);
    }

    /**
     * Returns whether segment is part of parallel carriageways with same name
     */
    private boolean isParallelRoad()
    {
        // Bit 7 means a parallel road only on controlled-access roads. Elsewhere the same bit
        // means unpaved.
        return (isControledAccess() ? (lRoadFlags & 0x80) != 0 : false);
    }

    /**
     * Returns whether road is ramp
     */
    private boolean isRamp()
    {
        return (lRoadFlags & 0x100) != 0;
    }

    /**
     * Returns whether road is part of controlled access
     */
    private boolean isControledAccess()
    {
        return (lRoadFlags & 0x400) != 0;
    }

    /**
     * Returns whether road is part of roundabout
     */
    private boolean isRoundabout()
    {
        return (lRoadFlags & 0x800) != 0;
    }

    /**
     * Returns whether have field sign filled
     */
    private boolean haveSign()
    {
        return (lRoadFlags & 0x1000) != 0;
    }

    /**
     * Returns whether have lane information
     */
    private boolean haveLanes()
    {
        return (lRoadFlags & 0x4000) != 0;
    }

    /**
     * Returns whether is junction (or part of junction) internal
     */
    private boolean isIntersectionInternal()
    {
        return (lRoadFlags & 0x8000) != 0;
    }

    /**
     * Returns whether this segment is part of particular restriction
     */
    private boolean isSpecialRestriction()
    {
        return (lRoadFlags & 0x10000) != 0;
    }

    /**
     * Returns whether there is a bifurcation
     */
    private boolean isBifurcation()
    {
        return (lRoadFlags & 0x20000) != 0;
    }

    @Override
    public String toString()
    {
        return "RoadInfo [RoadOffset=" + lRoadOffset + ", RoadFlags=" + lRoadFlags + ", IsoCode=" + strIsoCode + ", OpenLR= " + strOpenLR + "]";
    }
}
