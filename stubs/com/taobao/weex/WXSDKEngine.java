package com.taobao.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex SDK's engine (not served here): the module registry, and the engine's part
 * in a script's call weex.requireModule(module)[method](args...). The call runs on the caller's
 * thread, which stands for the thread the method's JSMethod names.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        sModules.put(moduleName, moduleClass);
        return true;
    }

    /**
     * Calls the registered module's JSMethod on the instance with the script's arguments (a
     * JSCallback among them where the script passes a function).
     */
    public static void callModuleMethod(WXSDKInstance instance, String moduleName, String methodName, Object... args) {
        Class<? extends WXModule> moduleClass = sModules.get(moduleName);
        if (moduleClass == null) {
            throw new IllegalArgumentException("module not registered: " + moduleName);
        }
        try {
            WXModule module = instance.mModules.get(moduleName);
            if (module == null) {
                module = moduleClass.getDeclaredConstructor().newInstance();
                module.mWXSDKInstance = instance;
                instance.mModules.put(moduleName, module);
            }
            for (Method method : moduleClass.getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                    method.invoke(module, args);
                    return;
                }
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalArgumentException("no JSMethod " + moduleName + "." + methodName);
    }
}
