// Stand-in for RongCloud IMKit's RongExtensionManager: the registered extension modules, starting
// with a DefaultExtensionModule.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static RongExtensionManager sInstance;

    private final List<IExtensionModule> mModules = new ArrayList<>();

    private RongExtensionManager() {
        mModules.add(new DefaultExtensionModule());
    }

    public static synchronized RongExtensionManager getInstance() {
        if (sInstance == null) {
            sInstance = new RongExtensionManager();
        }
        return sInstance;
    }

    /**
     * The live list, in registration order.
     */
    public List<IExtensionModule> getExtensionModules() {
        return mModules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }
}
