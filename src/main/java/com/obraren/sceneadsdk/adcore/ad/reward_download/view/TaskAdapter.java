/*
 * RecyclerView adapter for the download task list. It keeps its own copy of the tasks and re-sorts
 * it by status, then package name, after each setData or update. Each row shows one control chosen
 * by status: a downloading indicator, an install button or a reward button. Row clicks are passed
 * to two listeners set by the owner, one for delete and one shared by install and reward.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ImageLoaderInitializer;

public class TaskAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list; setData replaces its contents rather than the reference.
     */
    private List<DownloadTask> mDatas = new LinkedList<>();
    private LayoutInflater mLayoutInflater;
    private ClickListener mBtnClickListener;
    private DelClickListener mDelTaskBtnClickListener;

    public TaskAdapter() {
    }

    /**
     * Sorts by ascending status, then by package name. For example, 1/"b", -2/"z", 0/"a", 1/"a"
     * becomes -2/"z", 0/"a", 1/"a", 1/"b". Package names must be non-null when statuses tie, or
     * compareTo throws.
     */
    private Comparator<DownloadTask> mComparator = (o1, o2) -> {
        int result = o1.getStatus() - o2.getStatus();
        if (result != 0) {
            return result;
        } else {
            return o1.getPackageName().compareTo(o2.getPackageName());
        }
    };

    private void sort() {
        if (mDatas != null && !mDatas.isEmpty()) {
            Collections.sort(mDatas, mComparator);
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    /**
     * Because the sort puts the lowest status first, the head has status -2 whenever any task has
     * -2 and none has a lower status.
     */
    public boolean hadDownloadTask() {
        if (mDatas == null || mDatas.isEmpty() || mDatas.get(0) == null) {
            return false;
        } else {
            // status -2: downloaded and waiting to be installed
            return mDatas.get(0).getStatus() == -2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int size = mDatas.size();
        // Skips binding for a position past the end of the list.
        if (size > position) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            DownloadTask task = mDatas.get(position);
            taskViewHolder.appNameView.setText(task.getAppName());
            ImageLoader.getInstance().displayImage(task.getAppIcon(), taskViewHolder.iconView, ImageLoaderInitializer.getDefaultOption());
            // The last row hides its divider but keeps its space, because it uses INVISIBLE rather
            // than GONE.
            taskViewHolder.dividerView.setVisibility(position == size - 1 ? View.INVISIBLE : View.VISIBLE);
            // Listeners are set again on every bind, so a recycled holder acts on the task now at
            // this position.
            taskViewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mDelTaskBtnClickListener != null) {
                        mDelTaskBtnClickListener.onClick(task);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            int status = task.getStatus();
            // Status 0 shows the downloading indicator, -2 the install button and 1 the reward
            // button; any other status shows none of them.
            taskViewHolder.downloadingView.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            taskViewHolder.installButton.setVisibility(status == -2 ? View.VISIBLE : View.GONE);
            taskViewHolder.rewardButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            // Install and reward go to the same listener, which has to tell them apart by the
            // task's status.
            taskViewHolder.installButton.setOnClickListener(v -> {
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(task);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });

            taskViewHolder.rewardButton.setOnClickListener(v -> {
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(task);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater comes from the first parent's context and is reused for later rows.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = mLayoutInflater.inflate(R.layout.scenesdk_reward_download_task_item, viewGroup, false);
        return new TaskViewHolder(view);
    }

    public void setBtnClickListener(ClickListener clickListener) {
        this.mBtnClickListener = clickListener;
    }

    /**
     * A null collection is ignored and leaves the list unchanged. Otherwise the contents are
     * copied, sorted and the whole list is redrawn.
     */
    public void setData(Collection<DownloadTask> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            sort();
            notifyDataSetChanged();
        }
    }

    public void setDelTasClickListener(DelClickListener listener) {
        this.mDelTaskBtnClickListener = listener;
    }

    /**
     * Matches on task id, where TextUtils.equals also treats two null ids as equal. Only the first
     * match is replaced, and the re-sort may move that row; a task whose id is not in the list is
     * ignored.
     */
    public void update(DownloadTask task) {
        if (task == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            DownloadTask dataTask = mDatas.get(i);
            if (dataTask != null && TextUtils.equals(dataTask.getTaskId(), task.getTaskId())) {
                mDatas.set(i, task);
                sort();
                notifyDataSetChanged();
                break;
            }
        }
    }

    public interface DelClickListener {
        void onClick(DownloadTask task);
    }

    public interface ClickListener {
        void onClick(DownloadTask task);
    }

    private static class TaskViewHolder extends RecyclerView.ViewHolder {
        private final View closeButton;
        private final ImageView iconView;
        private final TextView appNameView;
        private final View dividerView;
        private final View downloadingView;
        private final View installButton;
        private final View rewardButton;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            this.closeButton = itemView.findViewById(R.id.close_btn);
            this.iconView = (ImageView) itemView.findViewById(R.id.icon);
            this.appNameView = (TextView) itemView.findViewById(R.id.app_name);
            this.dividerView = itemView.findViewById(R.id.bh_line);
            this.downloadingView = itemView.findViewById(R.id.downloading_btn);
            this.installButton = itemView.findViewById(R.id.install_btn);
            this.rewardButton = itemView.findViewById(R.id.get_reward_btn);
        }
    }
}
