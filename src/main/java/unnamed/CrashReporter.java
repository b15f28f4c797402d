/*
 * Sends crash data to analytics. register attaches this listener to the CrashMonitor singleton and
 * unregister detaches it. Each onCrash call wraps the crash JSON and the current time in an
 * EventTask and passes it to j.a.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * crashdata reporter
 *
 */
public class CrashReporter implements CrashListener {
    private static CrashReporter instance;
    private Context context;

    public CrashReporter(Context context) {
        this.context = context;
    }


    /**
     * The first context passed wins. Later calls return the same instance, whatever context they
     * pass.
     */
    public static CrashReporter getInstance(Context context) {
        synchronized (CrashMonitor.class) {
            if (instance == null) {
                instance = new CrashReporter(context);
            }
        }
        return instance;
    }

    public void register() {
        CrashMonitor.getInstance().register(context, this);
    }

    public void unregister() {
        CrashMonitor.getInstance().unregister();
    }

    @Override
    public void onCrash(JSONObject object) {
        com.huawei.hianalytics.f.g.j.a(new EventTask(
                context,
                "_instance_ex_tag",
                "$AppOnCrash",
                object.toString(),
                System.currentTimeMillis()));
    }
}
