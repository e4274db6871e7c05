/*
 * Tests SignInAccountStore, a process-wide singleton that reads the signed-in account from the
 * com.google.android.gms.signin preferences file. The default account id is stored under
 * defaultGoogleSignInAccount, and the account's JSON under googleSignInAccount: followed by that
 * id. setUp clears the static instance so each test builds its own store against the same
 * preferences object.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountStoreTest {
    private static final String ACCOUNT_JSON = "{\"id\":\"42\",\"email\":\"a@b.com\","
            + "\"expirationTime\":\"1000\",\"obfuscatedIdentifier\":\"obf\",\"grantedScopes\":[]}";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        SignInAccountStore.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    @Test
    public void getInstanceKeepsOneStoreOverApplicationContext() {
        // Any call to getSharedPreferences on the passed context fails the test, so the store must
        // reach preferences through the application context. The wrapper's application context is
        // app, and the store must hold app's preferences object for the name.
        Context wrapper = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                throw new AssertionError("store must use the application context");
            }
        };
        SignInAccountStore store = SignInAccountStore.getInstance(wrapper);

        assertSame(prefs, store.prefs);
        assertSame(store, SignInAccountStore.getInstance(app));
        assertSame(store, SignInAccountStore.getInstance(Robolectric.buildActivity(Activity.class).get()));
    }

    @Test
    public void getDefaultSignInAccountIsNullWhenIdOrJsonMissingOrUnparsable() {
        SignInAccountStore store = SignInAccountStore.getInstance(app);
        // Each step adds one missing piece: first JSON with no default id, then a default id with
        // no JSON under it, then JSON that cannot be parsed. All three give null rather than
        // throwing.
        prefs.edit().putString("googleSignInAccount:42", ACCOUNT_JSON).commit();
        assertNull(store.getDefaultSignInAccount());

        prefs.edit().putString("defaultGoogleSignInAccount", "7").commit();
        assertNull(store.getDefaultSignInAccount());

        prefs.edit().putString("googleSignInAccount:7", "{not json").commit();
        assertNull(store.getDefaultSignInAccount());
    }

    @Test
    public void getDefaultSignInAccountParsesJsonStoredUnderDefaultId() {
        prefs.edit().putString("defaultGoogleSignInAccount", "42")
                .putString("googleSignInAccount:42", ACCOUNT_JSON).commit();

        GoogleSignInAccount account = SignInAccountStore.getInstance(app).getDefaultSignInAccount();

        assertEquals("42", account.getId());
        assertEquals("a@b.com", account.getEmail());
    }
}
