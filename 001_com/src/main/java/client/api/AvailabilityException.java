package client.api;

import android.text.TextUtils;

import collection.ResultMap;
import common.parcel.AvailabilityUtils;
import connection.Availability;
import internal.ApiKey;

import java.util.ArrayList;
import java.util.Set;

/**
 * An exception that reports which of the queried APIs are available.
 */
public class AvailabilityException extends Exception {

  private final ResultMap availability;

  public AvailabilityException(ResultMap availability) {
    this.availability = availability;
  }

  @Override
  public String getMessage() {
    ArrayList<String> messages = new ArrayList<>();
    // This starts true, so an empty map gives "None of the queried APIs are available. " with no
    // entries after it.
    boolean allUnavailable = true;
    for (ApiKey key : (Set<ApiKey>) availability.keySet()) {
      // The local name hides the field, so the map has to be read through this.availability.
      Availability availability = AvailabilityUtils.check((Availability) this.availability.get(key));
      allUnavailable &= !availability.isAvailable();
      messages.add(key.getApiName() + ": " + availability);
    }

    StringBuilder sb = new StringBuilder();
    if (allUnavailable) {
      sb.append("None of the queried APIs are available. ");
    } else {
      sb.append("Some of the queried APIs are unavailable. ");
    }
    sb.append(TextUtils.join("; ", messages));
    return sb.toString();
  }
}
