/*
 * A horizontal RecyclerView that lists picked images and a recorded audio clip as upload tasks.
 * Each row shows upload progress through a mask, plus failure/retry and delete controls, and an
 * audio row plays its clip when tapped. init builds the adapter, the audio player and the image
 * picker; initUploader must then be called to create the audio upload manager and give the picker
 * its compression service. taskInfos is the shared data list that the adapter reads by position.
 * Upload and picker callbacks reach a row's views through holdersById, keyed by task id, which
 * binding fills and which recycling and deletion empty; a missed lookup means the row is not bound
 * and that visual update is dropped.
 */
package com.cyvoto.doctor.common.image_support.imghandle.rcpickview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.picker.ImagePicker;
import app.picker.model.MediaItem;
import app.picker.model.ImageItem;
import app.upload.UploadManager;
import app.upload.UploadTask;
import app.upload.UploadQueue;
import app.net.http.ApiService;
import app.live.util.AudioHelper;
import app.base.core.common.util.TaskHandler;
import app.live.util.ViewUtils;

import com.cyvoto.doctor.common.R;
import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RCPickerView extends RecyclerView {
    public PickerAdapter pickerAdapter;
    public ImagePicker uploader;
    public UploadManager audioUploader;
    public TaskHandler.Handle taskHandle;
    /**
     * Total number of image tasks allowed. The audio item does not count, because getImageCount
     * only counts image tasks.
     */
    public int maxCount = 9;
    /**
     * Order matters: when there is an audio task it sits at index 0, and picked images are
     * appended after it.
     */
    public List<UploadTask> taskInfos = new ArrayList<>();
    /**
     * Maps task id to the holder currently showing it, so progress and state callbacks can update
     * the right row without scanning the list.
     */
    public Map<String, PickerAdapter.ItemHolder> holdersById = new HashMap<>();
    public AudioHelper audioPlayer;

    public static AudioHelper getPlayer(RCPickerView view) {
        return view.audioPlayer;
    }

    public static List getTaskInfoList(RCPickerView view) {
        return view.taskInfos;
    }

    public static PickerAdapter getPickerAdapter(RCPickerView view) {
        return view.pickerAdapter;
    }

    /**
     * Example: with maxCount 9, four images and one audio task, getImageCount is 4, so the picker
     * may add 5 more.
     */
    public void updateUploadLimit() {
        // 控件重用时动态设置pick的limit
        uploader.pickSource.setMaxCount(maxCount - getImageCount());
    }

    /**
     * Only the list is emptied and redrawn; the upload queues and holdersById are left as they
     * are.
     */
    public void clearTasks() {
        taskInfos.clear();
        pickerAdapter.notifyDataSetChanged();
    }


    /**
     * Every task is checked with no early exit. An empty list yields true.
     */
    public boolean isAllUploadComplete() {
        boolean isOk = true;
        for (UploadTask task : taskInfos) {
            if (!task.isUploadComplete()) {
                isOk = false;
            }
        }
        return isOk;
    }

    public void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stopPlayback();
        }
    }

    /**
     * Audio tasks are skipped so they never use up an image slot in updateUploadLimit.
     */
    public int getImageCount() {
        int count = 0;
        for (UploadTask taskInfo : taskInfos) {
            if (taskInfo.isImageType()) {
                count++;
            }
        }
        return count;
    }

    public List<UploadTask> getTaskInfos() {
        return taskInfos;
    }

    /**
     * Each call builds and installs a fresh LinearLayoutManager, replacing any earlier one.
     */
    public void setOrientation(int orientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(orientation);
        setLayoutManager(layoutManager);
    }

    public RCPickerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The picker only receives the compression service here. A new audio UploadManager is created
     * on every call, replacing any earlier one along with its listener.
     */
    public void initUploader(ApiService compressApiService, ApiService uploadService) {
        if (uploader != null) {
            uploader.setUploadConfig(compressApiService);
        }
        audioUploader = new UploadManager(uploadService);
        audioUploader.setListener(new UploadQueue.UploadListener() {
            @Override
            public void onStart(UploadTask task) {
            }

            @Override
            public void onProgress(UploadTask task) {
                // A null holder means the row is scrolled off or deleted; the progress stays in
                // the task and is restored by onBindViewHolder.
                PickerAdapter.ItemHolder itemHolder = holdersById.get(task.id);
                if (itemHolder != null) {
                    itemHolder.setProgress(task.getProgress());
                }
                LogUtils.e("audio onUploadProgress" + task.getProgress());
            }

            @Override
            public void onSuccess(UploadTask task) {
                PickerAdapter.ItemHolder itemHolder = holdersById.get(task.id);
                if (itemHolder != null) {
                    itemHolder.setState(UploadTask.STATE_COM);
                }
            }

            @Override
            public void onFailure(UploadTask task) {
                PickerAdapter.ItemHolder itemHolder = holdersById.get(task.id);
                if (itemHolder != null) {
                    itemHolder.setState(UploadTask.STATE_FAILED);
                }
            }
        });
    }

    public RCPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context must be an Activity, because of the cast for ImagePicker; any other Context
     * throws ClassCastException.
     */
    public void init(Context context) {
        pickerAdapter = new PickerAdapter();
        setAdapter(pickerAdapter);
        setOrientation(LinearLayoutManager.HORIZONTAL);
        audioPlayer = new AudioHelper(context, null);
        audioPlayer.setCallback(new AudioHelper.PlayCallback() {
            @Override
            public void onPlayEvent(int type) {
                // Any play event resets the icon of the item whose id the player holds as its
                // playingId.
                PickerAdapter.ItemHolder itemHolder = holdersById.get(getPlayer(RCPickerView.this).playingId);
                if (itemHolder != null) {
                    setVoicePlaying(itemHolder.voiceIcon, false);
                }
            }
        });
        uploader = new ImagePicker((Activity) context, null);
        // Starts at the full maxCount because the list is still empty; updateUploadLimit lowers it
        // later.
        uploader.pickSource.setMaxCount(maxCount);
        uploader.setListener(new ImagePicker.PickerListener() {
            @Override
            public void onItems(boolean isOk, List<ImageItem> imgList) {
                // Picked images are appended, so an audio item at index 0 stays first. isOk is not
                // checked here.
                getTaskInfoList(RCPickerView.this).addAll(imgList);
                getPickerAdapter(RCPickerView.this).notifyDataSetChanged();
            }

            @Override
            public void onItem(boolean isOk, ImageItem taskInfo) {

            }


            @Override
            public void onProgress(String key, int progress) {
                // The key is the task id, the same key onBindViewHolder uses in holdersById.
                PickerAdapter.ItemHolder itemHolder = holdersById.get(key);
                if (itemHolder != null) {
                    itemHolder.setProgress(progress);
                }
            }

            @Override
            public void onItemResult(boolean isOk, ImageItem taskInfo) {
                // If the row is not bound, the method returns before notifyDataSetChanged; the row
                // picks up the task's stored state when it is next bound.
                PickerAdapter.ItemHolder itemHolder = holdersById.get(taskInfo.getId());
                if (itemHolder == null) {
                    return;
                }
                if (isOk) {
                    itemHolder.setState(UploadTask.STATE_COM);
                } else {
                    itemHolder.setState(UploadTask.STATE_FAILED);
                }
                getPickerAdapter(RCPickerView.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The recorded file is used both as the source and as the upload path, and the duration is in
     * seconds.
     */
    public void addAudio(String path, int second) {
        final MediaItem item = new MediaItem();
        item.setSrcPath(path);


        item.setUploadPath(path);


        item.setDuration(second);
        if (audioUploader != null) {
            // The enqueue runs 300 ms later and reads audioUploader at that time. Without
            // initUploader, the clip is listed but never uploaded.
            TaskHandler.postDelayed(300, new TaskHandler.DelayedTask() {
                @Override
                public boolean run() {
                    audioUploader.enqueue(item);
                    return false;
                }
            });
        }
        // 首项已是语音时替换，否则插入到最前
        if (taskInfos.size() > 0 && !taskInfos.get(0).isImageType()) {
            // Example: [audio, img, img] becomes [new audio, img, img], while [img, img] becomes
            // [new audio, img, img]. At most one audio task is kept.
            taskInfos.set(0, item);
        } else {
            taskInfos.add(0, item);
        }
        pickerAdapter.notifyDataSetChanged();
    }

    public void setVoicePlaying(ImageView iv_voice, boolean isPlaying) {
        // The animated drawable is set first so the cast to AnimationDrawable below is valid in
        // both branches.
        iv_voice.setImageResource(R.drawable.voice_play_ani);
        if (isPlaying) {
            ((AnimationDrawable) iv_voice.getDrawable()).start();
        } else {
            ((AnimationDrawable) iv_voice.getDrawable()).stop();
            // After stopping, the animation is swapped for the static voice icon.
            iv_voice.setImageResource(R.drawable.icon_yybf3);
        }
    }

    public void releaseResources() {
    }

    public class PickerAdapter extends Adapter {
        /**
         * Adapter-wide flag shared by every ItemHolder's updateMaskRounding. It records the last
         * rounding mode applied, not audio playback, and starts true.
         */
        public boolean isPlaying = true;
        public int tagCounter = 0;

        public boolean getPlaying(PickerAdapter adapter) {
            return adapter.isPlaying;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflate(parent.getContext(), R.layout.item_rcpicker, null);
            ItemHolder itemHolder = new ItemHolder(view);
            // The tag is only used to identify holders in the creation and recycling logs.
            itemHolder.thumbView.setTag("标识" + (tagCounter++));
            LogUtils.e("onCreateViewHolder--->" + itemHolder.thumbView.getTag());
            return itemHolder;
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            super.onViewRecycled(holder);
            ItemHolder itemHolder = (ItemHolder) holder;
            LogUtils.e("onViewRecycled--->" + itemHolder.thumbView.getTag());
            // Unmapping first stops later callbacks for this task from writing into a view that is
            // about to show another task.
            holdersById.remove(itemHolder.taskId);
            // 被回收的条目正在播放语音时停止播放
            if (AudioHelper.playing
                    && itemHolder.taskId.equals(getPlayer(RCPickerView.this).playingId)) {
                getPlayer(RCPickerView.this).stopPlayback();
                setVoicePlaying(itemHolder.voiceIcon, false);
            }
        }

        public boolean setPlaying(PickerAdapter adapter, boolean isPlaying) {
            adapter.isPlaying = isPlaying;
            return isPlaying;
        }

        @Override
        public int getItemCount() {
            // The row count follows taskInfos directly, so any change to that list needs a notify
            // call to stay in sync.
            return getTaskInfoList(RCPickerView.this).size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final UploadTask task = (UploadTask) getTaskInfoList(RCPickerView.this).get(position);
            // The holder is registered before its views are filled, so callbacks for this task
            // target this row from now on.
            holdersById.put(task.id, itemHolder);
            if (task.isImageType()) {
                ImageItem pickerItem = (ImageItem) task;
                // Image tasks load their local source file through a file URI. The voice layout is
                // made INVISIBLE rather than GONE, so it keeps its space.
                itemHolder.thumbView.setImageURI("file://" + pickerItem.getSrcPath());
                itemHolder.thumbView.setVisibility(VISIBLE);
                itemHolder.voiceLayout.setVisibility(INVISIBLE);
            } else {
                final MediaItem mediaItem = (MediaItem) task;
                itemHolder.voiceLayout.setVisibility(VISIBLE);
                // Audio rows show a fixed mipmap placeholder, loaded by resource id, instead of a
                // thumbnail.
                itemHolder.thumbView
                        .setImageURI("res://app.example/" + R.mipmap.icon_qztjyybj);
                // The duration is in seconds, shown as mm:ss; for example, 75 gives 01:15.
                itemHolder.durationText.setText(String.format("%02d:%02d",
                        mediaItem.getDuration() / 60, mediaItem.getDuration() % 60));
            }
            // Progress and state come from the task itself, so a rebound row shows the current
            // upload status, not the previous occupant's.
            itemHolder.setProgress(task.getProgress());
            itemHolder.setState(task.getState());
            itemHolder.taskId = task.id;
            itemHolder.taskInfo = task;

            // Listeners are reattached on every bind and read itemHolder.taskInfo at click time,
            // so they act on the task currently shown.
            itemHolder.closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadTask taskInfo = itemHolder.taskInfo;
                    getTaskInfoList(RCPickerView.this).remove(taskInfo);
                    // Both the compress queue and the audio queue (once initUploader made it) are
                    // cancelled by id, whatever the task type.
                    uploader.uploadQueue.cancelTask(taskInfo.id);
                    if (audioUploader != null) {
                        audioUploader.cancelTask(taskInfo.id);
                    }
                    holdersById.remove(taskInfo.id);
                    getPickerAdapter(RCPickerView.this).notifyDataSetChanged();
                }
            });

            // Retry relies on initUploader for audio tasks, because audioUploader is used without
            // a null check.
            itemHolder.retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is reset before enqueueing, so the row leaves the failed look
                    // (retry hidden, mask visible) at once.
                    itemHolder.setState(UploadTask.STATE_PRE);
                    UploadTask taskInfo = itemHolder.taskInfo;
                    if (taskInfo.isImageType()) {
                        // An image is cancelled by id and then enqueued again, so it is not queued
                        // twice.
                        uploader.uploadQueue.cancelTask(((ImageItem) taskInfo).getId());
                        uploader.uploadQueue.enqueue(taskInfo);
                    } else {
                        // Every audio upload is cancelled, not just this one, before the task is
                        // queued again.
                        audioUploader.cancelAll();
                        audioUploader.enqueue(taskInfo);
                    }
                }
            });

            itemHolder.thumbView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!task.isImageType()) {
                        // AudioHelper.playing is a static flag, so any active playback makes this
                        // tap a stop, even when it belongs to another item.
                        if (AudioHelper.playing) {
                            // playingId is cleared before stopping, so the play-event callback
                            // finds no holder; the icon is therefore reset directly on the next
                            // line.
                            getPlayer(RCPickerView.this).playingId = null;
                            getPlayer(RCPickerView.this).stopPlayback();
                            setVoicePlaying(itemHolder.voiceIcon, false);
                        } else {
                            // The playingId is set before playing so play events and recycling can find
                            // this item's holder.
                            getPlayer(RCPickerView.this).playingId = task.id;
                            getPlayer(RCPickerView.this).togglePlay(task.getSrcPath());
                            setVoicePlaying(itemHolder.voiceIcon, true);
                        }
                    }
                }
            });

        }

        public class ItemHolder extends ViewHolder {
            public String taskId;
            public UploadTask taskInfo;
            public SimpleDraweeView thumbView;
            public TextView durationText;
            public LinearLayout voiceLayout;
            public SimpleDraweeView maskView;
            public ImageView retryView;
            public ImageView closeView;
            public ImageView voiceIcon;

            public ItemHolder(View itemView) {
                super(itemView);
                thumbView = itemView
                        .findViewById(R.id.itemnode_sd);
                durationText = itemView
                        .findViewById(R.id.itemnode_tv_voice);
                voiceLayout = itemView
                        .findViewById(R.id.itemnode_ly_voice);
                maskView = itemView.findViewById(R.id.itemnode_mask);
                retryView = itemView.findViewById(R.id.itemnode_retry);
                closeView = itemView.findViewById(R.id.itemnode_close);
                voiceIcon = itemView.findViewById(R.id.itemnode_iv_voice);
            }

            public void hideActions() {
                retryView.setVisibility(GONE);
                maskView.setVisibility(GONE);
                closeView.setVisibility(GONE);
            }

            /**
             * The early return compares against the adapter-wide flag, not a per-row value. The
             * mask must already have RoundingParams, or getCornersRadii fails.
             */
            public void updateMaskRounding(boolean isPlaying) {
                if(isPlaying == getPlaying(PickerAdapter.this)){
                    return;
                }
                if (!getPlaying(PickerAdapter.this)) {
                    // Fresco keeps eight radii, an x/y pair per corner; index 7 is the bottom-left
                    // y value, which is reused for all four corners here.
                    float[] radius = maskView.getHierarchy().getRoundingParams().getCornersRadii();
                    maskView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(radius[7], radius[7], radius[7], radius[7]));
                } else {
                    float[] radius = maskView.getHierarchy().getRoundingParams().getCornersRadii();
                    // The two top corners get radius 0, and the two bottom corners keep radius[7].
                    maskView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(0, 0, radius[7], radius[7]));
                }
                setPlaying(PickerAdapter.this, isPlaying);
            }

            public void setProgress(int progress) {
                // Before layout the width is 0, and this call is skipped; the next bind or
                // progress callback applies the progress.
                if (maskView.getWidth() == 0) {
                    return;
                }
                // The mask covers the part not yet uploaded. For example, a thumbnail 200 px wide
                // at 30 percent gives a mask height of 200 * 70 / 100 = 140 px, using integer
                // division.
                ViewUtils.setHeight(maskView, thumbView.getWidth() * (100 - progress) / 100);
            }

            // state: 3 上传失败, 2 上传成功, 其它为上传中
            public void setState(int state) {
                // The delete button is visible in every state.
                closeView.setVisibility(VISIBLE);
                if (state == UploadTask.STATE_FAILED) {
                    retryView.setVisibility(VISIBLE);
                    // A failed row gets a square mask (height equal to width) covering the whole
                    // tile behind the retry button.
                    ViewUtils.setHeight(maskView, maskView.getWidth());
                    updateMaskRounding(true);
                } else if (state == UploadTask.STATE_COM) {
                    retryView.setVisibility(GONE);
                    // A finished upload hides the mask entirely, leaving only the delete button.
                    maskView.setVisibility(GONE);
                } else {
                    retryView.setVisibility(GONE);
                    // In any other state the mask stays visible, and its height is driven by
                    // setProgress.
                    maskView.setVisibility(VISIBLE);
                }
            }
        }

    }
}
