package com.renvanix.clientTCP;

import com.fs.activities.BaseActivity;

public class QueryTypeClass {   //klasa do enuma
	public BaseActivity.QueryType queryType;
}
