package com.fs.navigation;

import com.fs.navappclient_common.model.MapType;

import dagger.MapKey;

//Dagger map key annotation
@MapKey
@interface MapTypeEnumKey {
    /**
     * Each MapType constant keys one entry in a Dagger map binding.
     */
    MapType value();
}
