/*
 * Floating entry button for pending download tasks. It starts hidden and listens to
 * RewardDownloadManager's task count only while it is attached to a window. It shows itself with
 * the count when tasks exist and hides otherwise, and a tap on the icon opens a TaskDialog.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.adcore.ad.view.IconContainer;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;

import java.util.List;

import unnamed.RewardDownloadManager;
import unnamed.TaskCountListener;

public class RewardDownloadTaskFloatView extends FrameLayout {

    private TextView tipView;
    private IconContainer iconContainer;

    public RewardDownloadTaskFloatView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * For example, a list of 3 tasks makes the view visible and sets the tip to "3", while a null
     * or empty list hides it.
     */
    private TaskCountListener taskCountListener = new TaskCountListener() {
        @Override
        public void onChange(List<DownloadTask> tasks) {
            if (tasks != null && tasks.size() > 0) {
                ViewUtils.show(RewardDownloadTaskFloatView.this);
                if (tipView != null) {
                    tipView.setText(String.valueOf(tasks.size()));
                }
            } else {
                ViewUtils.hide(RewardDownloadTaskFloatView.this);
            }
        }
    };

    public RewardDownloadTaskFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stays hidden until a listener callback reports at least one task.
        ViewUtils.hide(this);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_reward_download_task_float_layout, this);

        iconContainer = new IconContainer(findViewById(R.id.float_icon_container));
        // Gives the icon 10 dp of padding on every side.
        int p = PxUtils.dip2px(10);
        iconContainer.setPaddings(p, p, p, p);
        // Each tap builds a new TaskDialog, and that dialog's onStart dismisses any other
        // TaskDialog still registered.
        iconContainer.setClickListener(v -> {
            new TaskDialog(getContext()).show();
        });
        tipView = (TextView) findViewById(R.id.no_complete_task_tip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RewardDownloadManager.getIns().addTaskCountChangeListener(taskCountListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (iconContainer != null) {
            iconContainer.destroy();
        }
        // Unregistering stops the manager from calling into a view that is off screen; the next
        // attach registers it again.
        RewardDownloadManager.getIns().removeTaskCountChangeListener(taskCountListener);
    }
}
