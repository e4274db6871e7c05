/*
 * Registry that hands out previously restored state by key and collects providers that will supply
 * state to save. Restored state is consumed once: each read removes its key, and the whole bundle
 * is dropped once it is empty. Providers sit in a string-keyed map that holds at most one per key.
 */
package savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * 保存状态的注册类
 */
@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public boolean mRestored;
    public Bundle mRestoredState;

    public final SafeIterableMap<String, SavedStateRegistry.SavedStateProvider> mComponents =
            new SafeIterableMap<>();
    public boolean mAllowingSavingState;

    /**
     * 消费(因而清除)此组件的恢复状态。
     * @param key 恢复的组件key
     * @return 返回此组件使用这些关键字持久化的状态
     */
    public Bundle consumeRestoredStateForKey(String key) {
        // Throws until mRestored is true; after that, a missing key or no restored state both
        // return null.
        if (!mRestored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey "
                    + "only after super.onCreate of corresponding component");
        }
        Bundle result = null;
        if (mRestoredState != null) {
            result = mRestoredState.getBundle(key);
            if (mRestoredState != null) {
                mRestoredState.remove(key);
            }
            // Example: consuming the only remaining key leaves an empty bundle, so mRestoredState
            // becomes null and later reads skip the lookup.
            if (mRestoredState == null || mRestoredState.isEmpty()) {
                mRestoredState = null;
            }
        }
        return result;
    }

    /**
     * 添加一个{@link SavedStateProvider}。
     *
     * @param key      用于恢复的归因键
     * @param provider 用于保存的状态提供者
     * @throws IllegalArgumentException 如果一个提供者已经附加到给定的key
     */
    public void registerSavedStateProvider(String key,
                                           SavedStateProvider provider) {
        // putIfAbsent returns the existing provider for a taken key, so a duplicate registration
        // throws and the first provider stays registered.
        SavedStateProvider previous = mComponents.putIfAbsent(key, provider);
        if (previous != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is"
                    + " already registered");
        }
    }

    public interface OnRestoreListener {
        void onRestore(SavedStateRegistryOwner owner);
    }

    /**
     * 一个为{@link SavedStateRegistry}提供保存状态的接口
     */
    public interface SavedStateProvider {
        /**
         * @return 此提供者持有的将要持久化的结果状态
         */
        Bundle saveState();
    }
}
