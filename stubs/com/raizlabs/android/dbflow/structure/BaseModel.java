// Small replacement of DBFlow 4's BaseModel (the library is on no registry here): a model that
// writes itself through its table's ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /** The change a FlowContentObserver is told about. */
    public enum Action {
        SAVE,
        INSERT,
        UPDATE,
        DELETE,
        CHANGE
    }

    private transient ModelAdapter<BaseModel> modelAdapter;

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        if (modelAdapter == null) {
            modelAdapter = (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }

    public boolean save() {
        return adapter().save(this);
    }

    public long insert() {
        return adapter().insert(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }
}
