/*
 * Keeps the user's profile, tokens, role and download quota in a PreferenceStore built per
 * instance, with one shared instance created lazily by getInstance. Getters read single keys with
 * defaults: empty string for most text, null for both tokens, 0 for role, false for premium.
 * Setters each write one key through their own editor and apply it. saveUser writes or clears the
 * profile keys in one edit, and login state depends only on whether the uid is non-empty.
 * canDownload resets the shared download counter daily, and incrementDownloaded bumps it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.Calendar;

@SuppressLint({"StaticFieldLeak"})
public class UserSession {

  public final PreferenceStore prefs;
  public static UserSession instance;
  
  public UserSession(){
    PreferenceStore.Builder builder = new PreferenceStore.Builder(App.getInstance());
    builder.setPackageName("com.cyvivia.app");
    builder.setName("user_config");
    prefs = builder.build();
  }

  // Synchronized so that concurrent first calls create a single instance.
  public static synchronized UserSession getInstance() {
    if (instance == null) {
      instance = new UserSession();
    }
    return instance;
  }
  
  public boolean checkLogin(Context context) {
    // Checks the shared instance rather than this one, and shows the not_login toast before
    // returning false.
    if (!getInstance().isLoggedIn()) {
      ToastUtils.makeText(context, R.string.not_login).show();
      return false;
    }
    return true;
  }
  
  public String getEmail() {
    return prefs.getString("user.email", "");
  }
  
  public String getLastGetEmp(){
		return prefs.getString("last.get.emp", "");
	}
  
  public String getRefreshToken() {
    return prefs.getString("user.refresh.token", null);
  }

  public int getRole() {
    return prefs.getInt("user.role", 0);
  }

  public String getToken() {
    return prefs.getString("user.token", null);
  }
  
  public String getName() {
    return prefs.getString("user.name", "");
  }
  
  public String getAvatar() {
    return prefs.getString("user.avatar", "");
  }
  
  public String getUid() {
    return prefs.getString("user.uid", "");
  }
  
  public void incrementDownloaded() {
    // Read then write: a stored 2 becomes 3, and with no stored value it starts from 0 and writes
    // 1.
    int downloaded = prefs.getInt("user.downloaded", 0);
    PreferenceStore.Editor editor = prefs.edit();
    editor.putInt("user.downloaded", downloaded + 1);
    editor.apply();
  }
  
  public boolean isRoleAdmin() {
    int role = getRole();

    // Roles are nested: 3 passes isRoleAdmin, isStaff and isMember; 2 passes the last two; 1
    // passes only isMember; the unset default 0 passes none.
    return role == 3;
  }

  public boolean isMember() {
    int role = getRole();

    return role == 3 || role == 2 || role == 1;
  }
  
  // Non-premium users get a daily download quota; the counter is reset on the first check of a new day.
  public boolean canDownload() {
    // Premium users bypass the quota, and their counter and reset stamp are left untouched.
    if (isPremium()) return true;

    long lastResetTime = prefs.getLong("last.reset.time", 0);
    // Truncated to local midnight, so a check at 14:30 compares against 00:00:00.000 of the same
    // day.
    Calendar todays = Calendar.getInstance();
    todays.set(Calendar.HOUR_OF_DAY, 0);
    todays.set(Calendar.MINUTE, 0);
    todays.set(Calendar.SECOND, 0);
    todays.set(Calendar.MILLISECOND, 0);
    // A reset stamp after midnight means today's window is open. With a free limit of 3, counts 0
    // to 2 allow a download and 3 refuses it. Nothing here increments the count, so
    // incrementDownloaded has to follow a download.
    if (lastResetTime > todays.getTimeInMillis()) {
      int download = prefs.getInt("user.downloaded", 0);
      return download < RemoteConfig.getInstance().getFreeDownload();
    } else {
      // This branch covers the first check of a day, or ever, since the stamp defaults to 0, and a
      // stamp exactly at midnight. It zeroes the counter, stamps the current time and allows the
      // download.
      PreferenceStore.Editor editor = prefs.edit();
      editor.putInt("user.downloaded", 0);
      editor.apply();
      editor = prefs.edit();
      editor.putLong("last.reset.time", System.currentTimeMillis());
      editor.apply();
      return true;
    }
  }

  public boolean isLoggedIn() {
    return !TextUtils.isEmpty(getUid());
  }

  public boolean isStaff() {
    int role = getRole();

    return role == 3 || role == 2;
  }
  
  public boolean isPremium() {
    return prefs.getBoolean("user.premium", false);
  }
  
  public void setLastGetEmp(String emp){
    PreferenceStore.Editor editor = prefs.edit(); 
    editor.putString("last.get.emp", emp);
    editor.apply();
  }

  public void setPremium(boolean premium) {
    PreferenceStore.Editor editor = prefs.edit();
    editor.putBoolean("user.premium", premium);
    editor.apply();
  }
  
  public void setRefreshToken(String token) {
    PreferenceStore.Editor editor = prefs.edit();
    editor.putString("user.refresh.token", token);
    editor.apply();
  }

  public void setRole(int role) {
    PreferenceStore.Editor editor = prefs.edit();
    editor.putInt("user.role", role);
    editor.apply();
  }
  
  public void setToken(String token) {
    PreferenceStore.Editor editor = prefs.edit();
    editor.putString("user.token", token);
    editor.apply();
  }
  
  public void setName(String name) {
    PreferenceStore.Editor editor = prefs.edit();
    editor.putString("user.name", name);
    editor.apply();
  }
  
  public void setUid(String uid) {
    PreferenceStore.Editor editor = prefs.edit();
    editor.putString("user.uid", uid);
    editor.apply();
  }
  
  public void saveUser(UserProfile user){
    // Null clears the profile keys plus user.fcm.token in one apply. The tokens, the download
    // counter and last.get.emp remain, and isLoggedIn turns false because getUid falls back to the
    // empty string.
    if (user == null) {
      PreferenceStore.Editor editor = prefs.edit();
      editor.remove("user.uid");
      editor.remove("user.avatar");
      editor.remove("user.email");
      editor.remove("user.name");
      editor.remove("user.role");
      editor.remove("user.premium");
      editor.remove("user.fcm.token");
      editor.apply();
    } else {
      PreferenceStore.Editor editor = prefs.edit();
      editor.putString("user.uid", user.getId());
      editor.putString("user.avatar", user.getAvatar());
      editor.putString("user.name", user.getName());
      editor.putString("user.email", user.getEmail());
      editor.putInt("user.role", user.getRole());
      editor.putBoolean("user.premium", user.isPremium());
      editor.apply();
    }
  }
}
