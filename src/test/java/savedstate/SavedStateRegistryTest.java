/*
 * Exercises SavedStateRegistry by setting its package-visible fields mComponents, mRestored and
 * mRestoredState directly instead of running a restore pass. A duplicate provider key must be
 * rejected, reading restored state before the restored flag is set must fail, and each restored
 * entry must be handed out only once.
 */
package savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateRegistryTest {

    @Test
    public void registeringSecondProviderUnderKeyThrowsAndKeepsFirst() {
        SavedStateRegistry registry = new SavedStateRegistry();
        SavedStateRegistry.SavedStateProvider first = Bundle::new;
        registry.registerSavedStateProvider("key", first);

        assertThrows(IllegalArgumentException.class,
                () -> registry.registerSavedStateProvider("key", Bundle::new));
        assertEquals(1, registry.mComponents.size());
        assertSame(first, registry.mComponents.iterator().next().getValue());
    }

    @Test
    public void consumeBeforeRestoreThrows() {
        SavedStateRegistry registry = new SavedStateRegistry();
        // A bundle is present but mRestored stays false, so the throw shows that the check reads
        // the flag, not the bundle.
        registry.mRestoredState = new Bundle();

        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredStateForKey("a"));
    }

    @Test
    public void consumeReturnsEachKeyOnceAndDropsBundleAfterLastKey() {
        Bundle a = new Bundle();
        a.putInt("value", 1);
        Bundle b = new Bundle();
        b.putInt("value", 2);
        Bundle restored = new Bundle();
        restored.putBundle("a", a);
        restored.putBundle("b", b);
        SavedStateRegistry registry = new SavedStateRegistry();
        registry.mRestored = true;
        registry.mRestoredState = restored;

        assertEquals(1, registry.consumeRestoredStateForKey("a").getInt("value"));
        assertNotNull(registry.mRestoredState);
        // The first consume removed key a, so asking again yields null while b keeps the bundle
        // alive. Consuming b empties the bundle, and the registry drops it to null.
        assertNull(registry.consumeRestoredStateForKey("a"));
        assertNotNull(registry.mRestoredState);
        assertEquals(2, registry.consumeRestoredStateForKey("b").getInt("value"));
        assertNull(registry.mRestoredState);
        assertNull(registry.consumeRestoredStateForKey("b"));
    }
}
