package com.fs.clientTCP;

import com.fs.activities.BaseActivity;

/**
 * Wrapper holding the query type recognized while Insert, Update and Delete frames are parsed.
 */
public class QueryTypeClass
{
    public BaseActivity.QueryType queryType;
}
