package stubs;

import android.os.Binder;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;

import org.robolectric.shadows.ShadowServiceManager;

/**
 * The device's SMS service (Robolectric's device has none, and SmsManager asks it when it divides
 * a long message into parts): subscription 1, answering no to every other question. What is sent
 * is recorded by Robolectric's ShadowSmsManager.
 */
public final class DeviceSms {

    private DeviceSms() {
    }

    public static void install() {
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder() : method.getReturnType() == int.class ? 1
                        : method.getReturnType() == boolean.class ? false : null));
    }
}
