package com.lc.chucheng;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lc.chucheng.service.NewFoodTimeService;
import com.lc.chucheng.service.TimeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in with fresh data, screens started as the app starts them, waiting. */
public final class Host {
    private Host() {
    }

    /** The backend stand-in, reached through the JVM proxy, with its seed data loaded anew. */
    public static Backend backend() {
        Backend backend = Backend.startForApp();
        backend.store().reset();
        return backend;
    }

    /** Robolectric creates no bound service, so it is handed the countdown services' binders as the system would. */
    public static void bindCountdownServices() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TimeService.class),
                new ComponentName(app, TimeService.class), Robolectric.setupService(TimeService.class).onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NewFoodTimeService.class),
                new ComponentName(app, NewFoodTimeService.class), Robolectric.setupService(NewFoodTimeService.class).onBind(null));
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        return start(expected, intent);
    }

    /** Runs the main looper until the network replies posted to it make the condition true. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
