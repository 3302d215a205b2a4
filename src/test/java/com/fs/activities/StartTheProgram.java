package com.fs.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fs.fragments.FirstLaunchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.util.AppSettings;

/**
 * The README's start command: Android's way of starting the app (the manifest's application class, then the
 * activity of its launcher intent), then what the screen holds, printed, and a screenshot in
 * target/start-screen.png (robolectric.properties draws with Android's native graphics). On a fresh install that
 * is the first-launch screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTheProgram {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppSettings.setHaproxyIp("127.0.0.1"); // the RabbitMQ link that the start opens: this machine, not the built-in address
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder("Started " + app.getClass().getName() + ", then " + launcher.getName() + ":\n");
        describe(screen, shown);
        System.out.print(shown);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File("target", "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        boolean firstLaunch = false;
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            firstLaunch |= fragment instanceof FirstLaunchFragment && fragment.isVisible();
        }
        assertTrue("a fresh install starts on the first-launch screen", firstLaunch);
    }

    /** Each visible control with its text or hint, in screen order. */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence word = text.getText().length() > 0 ? text.getText() : text.getHint();
            out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(word == null ? "" : word).append('\n');
        } else if (view.isClickable() || view.getContentDescription() != null) {
            out.append("  ").append(view.getClass().getSimpleName())
                    .append(view.getContentDescription() == null ? "" : ": " + view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
