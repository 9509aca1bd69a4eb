package com.lorralia.immers;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screens a test builds; they are closed after it, the latest first, so that their event subscriptions end with them. */
public class Screens extends ExternalResource {
    private final List<ActivityController<?>> built = new ArrayList<>();

    public <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    @Override
    protected void after() {
        for (int i = built.size() - 1; i >= 0; i--) built.get(i).pause().stop().destroy();
    }
}
