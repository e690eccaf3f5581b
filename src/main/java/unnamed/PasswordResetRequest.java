/*
 * Holds a password-reset request and turns it into a JSON string. oobCode is always written, while
 * newPassword and tenantId are added only when non-null, so a missing value is left out rather
 * than sent as null.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordResetRequest implements ke1 {

  public final String oobCode;
  @Nullable
  public final String tenantId;
  @Nullable
  public final String newPassword;

  public PasswordResetRequest(
      String oobCode, @Nullable String newPassword, @Nullable String tenantId) {
    uh0.f(oobCode);
    this.oobCode = oobCode;
    this.newPassword = newPassword;
    this.tenantId = tenantId;
  }

  @Override
  public final String zza() throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("oobCode", this.oobCode);
    if (newPassword != null) {
      obj.put("newPassword", this.newPassword);
    }
    if (tenantId != null) {
      obj.put("tenantId", this.tenantId);
    }
    return obj.toString();
  }
}
