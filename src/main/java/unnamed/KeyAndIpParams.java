package unnamed;

/**
 * Adds the "key" and "userIp" parameters. Each is put only when non-null, so either one or both
 * may be left out.
 */
public class KeyAndIpParams implements RequestInitializer {

  private final String key;
  private final String userIp;

  public KeyAndIpParams() {
    this(null);
  }

  public KeyAndIpParams(String key) {
    this(key, null);
  }

  public KeyAndIpParams(String key, String userIp) {
    this.key = key;
    this.userIp = userIp;
  }

  
/** Returns the API key or {@code null} for none. */
public final String getKey() {
  return key;
}

/** Returns the user IP address or {@code null} for none. */
public final String getUserIp() {
  return userIp;
}

  @Override
  public void initialize(ParamMap<?> params) {
    if (key != null) {
      params.put("key", key);
    }
    if (userIp != null) {
      params.put("userIp", userIp);
    }
  }
}
