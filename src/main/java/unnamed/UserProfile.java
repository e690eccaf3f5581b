/*
 * Gson-mapped user record whose fields take their values from the JSON keys named in
 * SerializedName. getName and getEmail turn a missing value into an empty string, while getId and
 * getAvatar may return null. Role, premium and exp stay 0 or false when absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    public int getRole() {
        return role;
    }

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("role")
    private int role;

    @SerializedName("premium")
    private boolean premium;

    @SerializedName("exp")
    private int exp;

    public String getAvatar() {
        return avatar;
    }
    public String getEmail() { return this.email == null ? "" : email; }
    public String getId() { return id; }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isPremium() { return premium; }
    public void setEmail(String email) { this.email = email; }
    public void setName(String name) { this.name = name; }
    public void setPremium(boolean premium) { this.premium = premium; }

    public void setRole(int role) {
        this.role = role;
    }
}
