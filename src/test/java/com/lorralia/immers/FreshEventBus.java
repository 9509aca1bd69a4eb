package com.lorralia.immers;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts every test on a new EventBus. Robolectric empties the main looper between tests, which can strand a message
 * of EventBus's main-thread poster and with it every later MAIN event; screens of an earlier test stay subscribed too.
 */
public class FreshEventBus implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
