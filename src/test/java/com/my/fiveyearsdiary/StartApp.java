/*
 * Resolves the launcher activity from the package manager and starts it through its full
 * lifecycle. It then prints the visible view tree below the window's decor view, one view per
 * line, indented two spaces for each level.
 */
package com.my.fiveyearsdiary;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as Android does: the manifest's launcher activity, through the
 * manifest's Application. Prints what the start screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Robolectric's clock starts in 1970: set it to this machine's, as a device's would be.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's intent, so the printout follows whatever launcher
        // activity it names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " in " + RuntimeEnvironment.getApplication().getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews, buttons and edit fields among them, print their text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof DatePicker) {
            DatePicker picker = (DatePicker) view;
            // DatePicker months count from 0; 5 March 2025 prints as 2025-3-5, without padding.
            text = " " + picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth();
        }
        System.out.println(indent + view.getClass().getSimpleName() + text);
        // A DatePicker's own children are not walked, since its date is already printed on its
        // line.
        if (view instanceof ViewGroup && !(view instanceof DatePicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
