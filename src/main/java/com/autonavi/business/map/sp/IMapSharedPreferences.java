/*
 * Service that hands out named SharedPreferences; BaseMapApplication backs it with
 * MapSharePreference.
 */
package com.autonavi.business.map.sp;

import android.content.SharedPreferences;

public interface IMapSharedPreferences {

    SharedPreferences getSharedPreferences(String name);
}
