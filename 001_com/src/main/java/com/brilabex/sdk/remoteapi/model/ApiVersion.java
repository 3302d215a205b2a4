package com.brilabex.sdk.remoteapi.model;

/**
 * Background core version model
 *
 * @deprecated Currently not applicable
 */
@Deprecated
public class ApiVersion
{

    private String mBuild;
    private String mVersion;

    /**
     * @deprecated
     */
    public ApiVersion(String build, String version)
    {
        mBuild = build;
        mVersion = version;
    }

    /**
     * @deprecated
     */
    public ApiVersion()
    {

    }

    /**
     * Returns version and build as array of strings. First element is build
     * info, second version. Elements length depends on the version
     *
     * @return The array with version and build string
     * @deprecated Used for internal purposes only
     */
    String[] toArray()
    {
        // Index 0 is always the build and index 1 the version. Both are null when the no-argument
        // constructor was used.
        String strResult[] = new String[2];

        strResult[0] = mBuild;
        strResult[1] = mVersion;

        return strResult;
    }

    /**
     * Returns build string
     *
     * @return The build string
     * @deprecated
     */
    public String getBuild()
    {
        return mBuild;
    }

    /**
     * Returns version string
     *
     * @return The version string
     * @deprecated
     */
    public String getVersion()
    {
        return mVersion;
    }

    @Override
    public String toString()
    {
        return "ApiVersion [Build=" + mBuild + ", Version=" + mVersion + "]";
    }
}
