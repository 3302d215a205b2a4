package client.api;

import internal.ConnectionCallbacks;
import internal.ConnectionFailedListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Deprecated
public abstract class ApiBase {

  /**
   * Backed by a WeakHashMap, so an element drops out once nothing else refers to it.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static final Set registry = Collections.newSetFromMap(new WeakHashMap());

  @Deprecated
  public interface ClientCallbacks extends ConnectionCallbacks {}

  @Deprecated
  public interface ClientFailedListener extends ConnectionFailedListener {}

}
