/*
 * Runs one word of a practice sequence as a record-and-replay step: it shows the word, plays its
 * sound, records the learner's voice while saveSoundImage is held, then replays that recording
 * with a running time display. The host PractiseThreeActivity owns the word list and both
 * positions, and an EventBus refresh event loads the current word into the views. The next button
 * advances those positions and either shows the next fragment or, after the last word, opens
 * LearnOverActivity. Recorder, player and timer task are fields shared by the listener inner
 * classes and released in onDestroy.
 */
package com.lanravan.morelanguage.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnOverActivity;
import com.lanravan.morelanguage.activity.PractiseThreeActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

/**
 * 录音
 */
public class LearnWordSoundThreeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.sound)
    ImageView sound;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.lcardview)
    LCardView lcardview;
    @InjectView(R.id.nextTv)
    TextView nextTv;
    @InjectView(R.id.saveSoundImage)
    ImageView saveSoundImage;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.stop)
    ImageView stop;
    @InjectView(R.id.start)
    ImageView start;
    @InjectView(R.id.animalImage)
    ImageView animalImage;
    private TimerTask mTimerTask;
    private WordFragmentBean wordFragmentBean;
    private AnimationDrawable animationDrawable;
    /**
     * Set in initData to the external storage root plus /audio.3gp; the recorder writes and the
     * player reads this one path, so each new recording replaces the previous one.
     */
    private String FileName = null;  //文件名
    private MediaPlayer mPlayer = null; //音频播放
    private MediaRecorder mRecorder = null;//音频录制
    private long startTime;
    private long endTime;
    /**
     * Request code passed to EasyPermissions when recording permissions are missing; the grant and
     * deny callbacks below do nothing, so recording starts only on a later long-press.
     */
    private static final int STORAGE_PERMISSION = 10001; //录音与文件读写权限
    public static final int CAMERA_PERMISSION = 10002;
    /**
     * It is 1 while mRecorder is recording and 0 otherwise; stopRecordListener checks it, so a
     * plain tap with no recording in progress leaves the recorder alone.
     */
    private int isLongClick = 0;
    private Timer mTimer = new Timer();


    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_sound;
    }

    @Override
    public void initData() {

        FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName += "/audio.3gp";//存放路径

        // Recording starts on long-press and ends on click; because onLongClick returns false,
        // Android still delivers the click when the press is released, so lifting the finger stops
        // the recording.
        saveSoundImage.setOnLongClickListener(new startRecordListener());
        saveSoundImage.setOnClickListener(new stopRecordListener());
        start.setOnClickListener(new startPlayListener());
        stop.setOnClickListener(new stopPlayListener());
        // The cast requires animalImage's background to be an AnimationDrawable, which then plays
        // as the recording indicator.
        animationDrawable = (AnimationDrawable) animalImage.getBackground();
    }

    @Override
    public void setViews() {
        // The check keeps the fragment from registering twice, which EventBus rejects, if setViews
        // runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }


    @OnClick({R.id.nextTv, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextTv:

                if (mPlayer != null) {
                    mPlayer.stop();
                }


				if (mPlayer != null) {
					mPlayer.stop();
				}


                // Both positions on the host activity move forward. For example, with five words
                // and currentWordPosition 4, it becomes 5, reaches the list size, and the finished
                // screen opens instead of another fragment.
                PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
                activity.currentFragmentPosition++;

                activity.currentWordPosition++;


                if (activity.currentWordPosition >= activity.wordList.size()) {
                    // The playback timer task is cancelled before leaving, so it stops posting
                    // time updates.
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                    //当单词位置已经等于了集合数量，说明已经做到最后一个了
                    Intent intent = new Intent(getActivity(), LearnOverActivity.class);
                    //设置传过去类型
                    intent.putExtra("type", activity.type);
                    intent.putExtra("courseId", activity.courseId);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }

                // Otherwise the activity switches to the fragment at the new fragment position.
                activity.setDefaultFragment(false, activity.currentFragmentPosition);


                break;
            case R.id.sound:
                // Replays the word's own sound, not the recording; wordFragmentBean is set only by
                // initViewData, so this needs a refresh event to have arrived first.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Only REFRESH_FRGAMENT4 is handled: it stops the previous word's timer and sound, then
        // loads the word at the activity's current position.
        if (event.getState() == EventBuss.REFRESH_FRGAMENT4) {
            //刷新
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    /**
     * Reads the word at currentWordPosition, and does nothing when getActivity returns null
     * because the fragment is detached.
     */
    private void initViewData() {
        PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            Log.e("录音当前单词", wordFragmentBean.getName());
            Log.e("录音当前单词位置", activity.currentWordPosition + "");
            word.setText(wordFragmentBean.getName());
            if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {
                Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());

                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            } else {
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            }


            // The alias line is shown only when the alias is non-empty; otherwise it is removed
            // from the layout.
            if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
                title.setVisibility(View.VISIBLE);
                title.setText(wordFragmentBean.getAlias());
            } else {
                title.setVisibility(View.GONE);
            }
            content.setText(wordFragmentBean.getChinese());
            initSoundView();
        }
    }

    /**
     * Returns the views to the before-recording state, where only the record button shows and next
     * stays hidden until a recording finishes.
     */
    private void initSoundView() {
        start.setVisibility(View.GONE);
        stop.setVisibility(View.GONE);
        nextTv.setVisibility(View.INVISIBLE);
        animalImage.setVisibility(View.INVISIBLE);
        time.setVisibility(View.INVISIBLE);
        saveSoundImage.setVisibility(View.VISIBLE);
        text.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(List<String> perms) {

    }

    class startRecordListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Stops any playing word sound first, then records only if all three permissions are
            // held; otherwise it asks for them and records nothing.
            Mp3PlayerUtils.stop();
            //先判断是否含有录音和读写权限
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                animalImage.setVisibility(View.VISIBLE);
                animationDrawable.start();
                isLongClick = 1;
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//音频输入源
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);//设置输出格式
                mRecorder.setOutputFile(FileName);//录音路径
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//音频编码
                // If prepare fails, the recorder is released and the indicator and flag are reset,
                // so the state again means no recording.
                try {
                    mRecorder.prepare();
                } catch (IOException e) {
                    Log.e("Audio Tag", "prepare() failed");
                    mRecorder.release();
                    mRecorder = null;
                    isLongClick = 0;
                    animationDrawable.stop();
                    animalImage.setVisibility(View.INVISIBLE);
                    return false;
                }
                mRecorder.start();
                startTime = System.currentTimeMillis();


            } else {
                EasyPermissions.requestPermissions(getActivity(), "是否开启权限", STORAGE_PERMISSION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            return false;
        }
    }


    class stopRecordListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Mp3PlayerUtils.stop();
            if (isLongClick == 1) {
                animationDrawable.stop();
                animalImage.setVisibility(View.INVISIBLE);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                isLongClick = 0;
                endTime = System.currentTimeMillis();
                // Whole seconds, rounded down: a 2,500 ms recording gives 2, shown as 0:02.
                long totalSeconds = (endTime - startTime) / 1000;
                saveSoundImage.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                nextTv.setVisibility(View.VISIBLE);

                PractiseThreeActivity activity = (PractiseThreeActivity) getActivity();
                // The label depends on whether this is the last word: with five words and position
                // 4, 4 + 1 reaches 5, so it reads 已完成.
                if (activity.currentWordPosition + 1 >= activity.wordList.size()) {
                    nextTv.setText("已完成");
                } else {
                    nextTv.setText("下一个");
                }

                showTime(totalSeconds);
            }

        }
    }

    class startPlayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Releasing any earlier player first keeps only one MediaPlayer open on the recording
            // file.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(FileName);
                mPlayer.prepare();
                mPlayer.start();
                start.setVisibility(View.GONE);
                stop.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                Log.e("Audio Tag", "播放失败");
            }
            // The task is created once and kept while it exists, so repeated plays reuse it; it
            // reads mPlayer on each tick and so follows the player created last.
            if (mTimerTask == null && time != null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the timer's own thread, so the update is posted to
                        // the time view to run on the main thread.
                        time.post(new Runnable() {
                            @Override
                            public void run() {
                                showTime(mPlayer.getCurrentPosition() / 1000);
                            }
                        });
                    }
                };
                // The shown text changes once per second, so the task fires once per second.
                mTimer.schedule(mTimerTask, 0, 1000);
            }


            // When playback ends the play button returns, while the timer task keeps showing the
            // player's position.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    start.setVisibility(View.VISIBLE);
                    stop.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    class stopPlayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Stops without releasing; the next start click releases this player before creating a
            // new one.
            if (mPlayer != null) {
                mPlayer.stop();
                start.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats seconds as m:ss. For example, 7 gives 0:07 and 42 gives 0:42; 75 splits into m 1 and
     * s 15, giving 1:15, and 65 gives 1:05.
     */
    private void showTime(long secondTime) {
        if (secondTime < 10) {
            time.setText("0:0" + secondTime);
        } else if (10 <= secondTime && secondTime < 60) {
            time.setText("0:" + secondTime);
        } else {
            long m = secondTime / 60;
            long s = secondTime % 60;
            if (s < 10) {
                time.setText(m + ":0" + s);
            } else if (10 <= s && s < 60) {
                time.setText(m + ":" + s);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and its task and releases the player and any open recorder, so none of
        // them outlive the fragment; the cancelled timer can't schedule again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
            isLongClick = 0;
        }

    }
}
