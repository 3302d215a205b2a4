/*
 * Records whether one user has marked one dispatcher as a favourite; FavouriteDispatcherTable uses
 * the user id and dispatcher id together as the key. Extending BaseRXModel gives it DBFlow's
 * reactive model operations. Both ids are 0 and the flag is false until the setters run.
 */
package app.chat.database;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

public class FavouriteDispatcher extends BaseRXModel {
    private int userId;
    private int dispatcherId;
    private boolean favourite;

    public int getDispatcherId() {
        return dispatcherId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setDispatcherId(int dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "FavouriteDispatcher{" +
                "userId=" + userId +
                ", dispatcherId=" + dispatcherId +
                ", isFavourite=" + favourite +
                '}';
    }
}
