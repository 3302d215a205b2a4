package com.fs.data.local.base;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import io.reactivex.Single;

import java.io.Serializable;

/**
 * This class is used by all database model classes in a database
 * for providing the related database object interface,
 * and also the app logic can use it making the type specification of the models.
 */
public class AbstractModel extends BaseRXModel implements Serializable {

    /**
     * Only forwards to BaseRXModel; the Single emits whether the row is present in its table.
     */
    @Override
    public Single<Boolean> exists() {
        return super.exists();
    }
}
