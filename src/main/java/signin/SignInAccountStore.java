/*
 * Lazily created process-wide store that reads the signed-in Google account from a private
 * shared-preferences file. One lock guards creation of the single instance; another serializes
 * reads of the preferences. The default account is found in two steps: a stored id names a second
 * key whose value is the account as JSON, which is then parsed back into an account object.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

/** Utility class for retrieving stored GoogleSignInAccount instances */
public final class SignInAccountStore {
  @GuardedBy("prefsLock")
  public final SharedPreferences prefs;
  public final ReentrantLock prefsLock = new ReentrantLock();
  @GuardedBy("instanceLock")
  public static SignInAccountStore instance;
  public static final ReentrantLock instanceLock = new ReentrantLock();

  public static SignInAccountStore getInstance(final Context context) {
    Preconditions.checkNotNull(context);
    instanceLock.lock();
    try {
      if (null == instance) {
        // Using the application context keeps the shared instance from holding on to a short-lived
        // activity.
        instance = new SignInAccountStore(context.getApplicationContext());
      }
      return instance;
    } finally {
      instanceLock.unlock();
    }
  }

  public SignInAccountStore(final Context context) {
    prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }

  public String readString(final String key) {
    prefsLock.lock();
    try {
      return prefs.getString(key, null);
    } finally {
      prefsLock.unlock();
    }
  }

  // Loads the default GoogleSignInAccount from its stored JSON String.
  public GoogleSignInAccount getDefaultSignInAccount() {
    final String savedAccountId = readString("defaultGoogleSignInAccount");

    if (!TextUtils.isEmpty(savedAccountId)) {
      // Example: stored id "42" leads to a read of key "googleSignInAccount:42"; the builder
      // capacity is only a size hint.
      final String jsonString = readString(
          new StringBuilder(String.valueOf(savedAccountId).length() + 20)
              .append("googleSignInAccount")
              .append(":")
              .append(savedAccountId)
              .toString());

      if (null != jsonString) {
        try {
          return GoogleSignInAccount.zab(
              jsonString);
        } catch (final JSONException ignored) {
        }
      }
    }
    // A missing id, missing JSON or JSON that fails to parse all end here with null.
    return null;
  }
}
