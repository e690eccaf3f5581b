/*
 * Holds an email, a password and an optional tenant id, and serialises them to a JSON object
 * string that contains each field only when it is non-null.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailPasswordRequest implements JsonSerializable {

   public String email;
   public String password;

   @Nullable public final String tenantId;

   public EmailPasswordRequest(String email, String password, @Nullable String recaptchaVersion, @Nullable String tenantId) {
      ArgumentChecks.checkNotNull(email);
      this.email = email;
      ArgumentChecks.checkNotNull(password);
      this.password = password;
      this.tenantId = tenantId;
   }

   /**
    * Leaves email and password null, so toJson writes only tenantId, or an empty object if
    * tenantId is null too.
    */
   public EmailPasswordRequest(@Nullable String tenantId){
      this.tenantId = tenantId;
   }

   @Override
   public final String toJson() throws JSONException {
      JSONObject jsonObject = new JSONObject();
      if (email != null) {
         jsonObject.put("email", email);
      }
      if (password != null) {
         jsonObject.put("password", password);
      }
      if (tenantId != null) {
         jsonObject.put("tenantId", tenantId);
      }
      return jsonObject.toString();
   }

}
