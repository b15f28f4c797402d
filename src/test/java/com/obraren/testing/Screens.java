package com.obraren.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The app's activities and services run as the platform runs them, which Robolectric leaves to its
 * user: each activity that the one on top starts (by intent or route) is created and shown over it,
 * the one below stops, and an activity that finishes is destroyed; a started service is created
 * once and given each start. With what the screen shows: the visible texts of every window
 * (activities and dialogs), and a picture of the top one.
 */
public final class Screens {

    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    private int mStartId;

    /**
     * Frames come with the clock, as on a device, so the screens' endless animations don't run
     * one frame after another at once.
     */
    public Screens() {
        ShadowChoreographer.setPostFrameCallbackDelay(16);
    }

    /**
     * Starts the activity that intent names (or the app's launcher for a null intent) as the
     * platform would, and follows what it starts until the main looper is idle.
     */
    public Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        open(intent);
        follow();
        return top();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /**
     * Runs the main looper, with the clock going on a frame at a time, and follows the started
     * activities until done says so (15 s at most).
     */
    public void await(BooleanSupplier done) {
        TestApp.awaitFrames(() -> {
            follow();
            return done.getAsBoolean();
        });
    }

    /**
     * The app leaves the screen (home pressed): the top activity stops.
     */
    public void background() {
        mStack.get(mStack.size() - 1).pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app comes back to the screen: the top activity starts again.
     */
    public void foreground() {
        mStack.get(mStack.size() - 1).restart().resume();
        follow();
    }

    /**
     * Creates each activity started since the last call, over the current one; destroys those that
     * have finished.
     */
    public void follow() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null
                    && service.getComponent().getPackageName().equals(app.getPackageName())) {
                startService(service);
                changed = true;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
                changed = true;
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = mStack.get(i);
                if (controller.get().isFinishing()) {
                    mStack.remove(i);
                    if (i == mStack.size() && !mStack.isEmpty()) {
                        mStack.get(mStack.size() - 1).restart().resume();
                    }
                    controller.pause().stop().destroy();
                    changed = true;
                }
            }
        }
    }

    /**
     * Creates the service that intent names once, and hands it each start, as the platform does.
     */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ServiceController<? extends Service> controller = mServices.get(intent.getComponent().getClassName());
        if (controller == null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                controller = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            mServices.put(intent.getComponent().getClassName(), controller);
        }
        controller.withIntent(intent).startCommand(0, ++mStartId);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        // CLEAR_TOP or a singleTask activity (or SINGLE_TOP over the same activity) hands the
        // intent to the running one.
        boolean singleTask;
        try {
            singleTask = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> running = mStack.get(i);
            boolean sameClass = running.get().getClass().getName().equals(intent.getComponent().getClassName());
            boolean clearTop = singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && i == mStack.size() - 1;
            if (sameClass && !running.get().isFinishing() && (clearTop || singleTop)) {
                if (i == mStack.size() - 1) {
                    running.pause().newIntent(intent).resume();
                    return;
                }
                for (int j = mStack.size() - 1; j > i; j--) {
                    mStack.remove(j).pause().stop().destroy();
                }
                running.newIntent(intent).restart().resume();
                return;
            }
        }
        ActivityController<? extends Activity> below = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            mStack.add(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    /**
     * The app started from its launcher as a new user does: the privacy agreement agreed to, the
     * permissions that the launch screen asks for granted; returns once the main screen is there.
     */
    public Activity startAgreed() {
        grantStartPermissions();
        start(null);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.obraren.main.R.id.agree_btn).performClick();
        await(() -> top() != null && top().getClass().getName().equals("com.obraren.main.main.MainActivity"));
        return top();
    }

    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The texts shown in every window, from the bottom one up, one per line.
     */
    public static String visibleTexts() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            collect(root, out);
        }
        return out.toString();
    }

    /**
     * Draws the top window into a PNG file.
     */
    public static void savePicture(String file) throws IOException {
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<View> windows() {
        List<View> views = new ArrayList<>();
        for (View view : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (view.isShown()) {
                views.add(view);
            }
        }
        return views;
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
