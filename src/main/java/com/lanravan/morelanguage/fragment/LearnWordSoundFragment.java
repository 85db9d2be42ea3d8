/*
 * Runs one practice step for a word. It shows the word's name, alias and getChinese text, plays
 * its audio, and lets the learner record their voice by pressing and holding a button. The learner
 * can then play that recording back with a running time label and move on to the next word. The
 * hosting PractiseActivity owns the word list and the position counters. An EventBus event with
 * state REFRESH_FRGAMENT4 triggers initViewData, which loads the current word and resets the
 * buttons. Recording and playback share one file path, so each new recording overwrites the last.
 * The player, recorder and timer task live in fields that onViewClicked and onDestroy release.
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
import com.lanravan.morelanguage.activity.PractiseActivity;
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

public class LearnWordSoundFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private static final int STORAGE_PERMISSION = 10001;
    @InjectView(R.id.word)
    TextView word;
    @InjectView(R.id.title)
    TextView title;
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
    @InjectView(R.id.sound)
    ImageView sound;


    /**
     * Absolute path of the single recording file under external storage, set in initData; it is
     * both the recorder's output and the player's source.
     */
    private String FileName = null;

    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    /**
     * 1 while a recording started by a long press is running, 0 otherwise; stopRecordListener only
     * stops the recorder when it is 1.
     */
    private int isLongClick = 0;
    private WordFragmentBean wordFragmentBean;
    private AnimationDrawable animationDrawable;
    /**
     * Wall-clock bounds of the last recording in milliseconds; their difference gives the seconds
     * shown when recording stops.
     */
    private long startTime;
    private long endTime;
    /**
     * One Timer for the fragment's lifetime; onDestroy cancels it and sets it to null.
     */
    private Timer mTimer = new Timer();
    /**
     * Ticks once a second during playback to refresh the elapsed-time label; null means none is
     * scheduled.
     */
    private TimerTask mTimerTask;
    public static final int CAMERA_PERMISSION = 10002;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_sound;
    }

    /**
     * Relies on the views being bound, since it attaches listeners and casts animalImage's
     * background, which must be an AnimationDrawable or the cast fails.
     */
    @Override
    public void initData() {
        FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName += "/audio.3gp";
        // A long press starts recording, and the click that follows when the finger lifts stops
        // it; see the return value in startRecordListener.
        saveSoundImage.setOnLongClickListener(new startRecordListener());
        saveSoundImage.setOnClickListener(new stopRecordListener());
        start.setOnClickListener(new startPlayListener());
        stop.setOnClickListener(new stopPlayListener());
        animationDrawable = (AnimationDrawable) animalImage.getBackground();
    }

    @Override
    public void setViews() {
        // The guard keeps a repeated setViews call from registering twice, which EventBus rejects
        // with an exception.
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

    /**
     * For nextTv it stops and frees the player and cancels the time task so the next step starts
     * clean, then advances both counters on the host. Past the last word it opens
     * LearnOverActivity with the type and course id and finishes the host; otherwise the host
     * shows the fragment at the new position. For sound it replays the current word's audio.
     */
    @OnClick({R.id.nextTv, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextTv:
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
                PractiseActivity pw = (PractiseActivity) getActivity();
                pw.currentFragmentPosition++;
                pw.currentWordPosition++;
                // Example: with 5 words, a click at word position 4 makes it 5, which ends the
                // session.
                if (pw.currentWordPosition >= pw.wordList.size()) {
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                    Intent intent = new Intent(getActivity(), LearnOverActivity.class);
                    intent.putExtra("type", pw.type);
                    intent.putExtra("courseId", pw.courseId);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                } else {
                    pw.setDefaultFragment(false, pw.currentFragmentPosition);
                    break;
                }
            case R.id.sound:
                // wordFragmentBean is set by initViewData, so this relies on a refresh event
                // having arrived first.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);//需要手动播放音频
                break;
        }
    }

    /**
     * MAIN mode delivers this on the UI thread, which it needs because it touches views; priority
     * 100 puts it ahead of lower-priority subscribers to the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss eventBuss) {
        switch (eventBuss.getState()) {
            case EventBuss.REFRESH_FRGAMENT4:
                // Stops any audio still playing from the previous word before the new word's audio
                // starts.
                Mp3PlayerUtils.stop();
                initViewData();
                break;
        }
    }


    /**
     * Reads the word at the host's current position, so that position must lie inside wordList.
     */
    private void initViewData() {
        PractiseActivity pw = (PractiseActivity) getActivity();
        wordFragmentBean = pw.wordList.get(pw.currentWordPosition);
        if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || (TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade()))) {
            Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        } else {
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
        }

        Log.e("录音当前单词", wordFragmentBean.getName());
        Log.e("录音当前单词位置", pw.currentWordPosition + "");
        word.setText(wordFragmentBean.getName());
        // The alias line is removed from the layout entirely when the alias is empty or null.
        if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
            title.setVisibility(View.VISIBLE);
            title.setText(wordFragmentBean.getAlias());
        } else {
            title.setVisibility(View.GONE);
        }
        content.setText(wordFragmentBean.getChinese());
        initSoundView();

    }

    /**
     * Returns the screen to the before-recording state: only the record button shows, while next,
     * playback, animation and time views stay hidden until a recording ends.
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

    /**
     * Stops without releasing; startPlayListener releases this player before building a new one.
     */
    class stopPlayListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mPlayer != null) {
                mPlayer.stop();
                start.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each press builds a fresh MediaPlayer on the recording file, releasing any previous one. If
     * setDataSource or prepare throws an IOException, the error is only logged and the buttons
     * keep their state.
     */
    class startPlayListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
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

            // Scheduled at most once until cancelled: later plays reuse the running task, which
            // reads whichever player mPlayer holds at each tick.
            if (mTimerTask == null && (time != null)) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the Timer's background thread, so the label update
                        // is posted to the view's UI thread.
                        time.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mPlayer != null) {
                                    // getCurrentPosition is in milliseconds; 65400 becomes 65
                                    // seconds, shown as 1:05.
                                    showTime(mPlayer.getCurrentPosition() / 1000);
                                }
                            }
                        });

                    }
                };
                mTimer.schedule(mTimerTask, 0, 1000);
            }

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

    /**
     * Formats whole seconds as minutes and two-digit seconds: 7 gives 0:07, 42 gives 0:42, and 125
     * gives 125/60 = 2 and 125%60 = 5, so 2:05. Minutes are not padded and have no upper bound.
     */
    private void showTime(long secondTime) {
        if (secondTime < 10) {
            time.setText("0:0" + secondTime);
        } else if (10 <= secondTime && secondTime < 60) {
            time.setText("0:" + secondTime);
        } else {
            long second = secondTime % 60;
            long minute = secondTime / 60;
            if (second < 10) {
                time.setText(minute + ":0" + second);
            } else if (10 <= second && second < 60) {
                time.setText(minute + ":" + second);
            }
        }
    }

    class startRecordListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // Recording needs microphone and storage permissions. Without them the long press only
            // requests them under STORAGE_PERMISSION and records nothing. The permission callbacks
            // are empty, so the user must long-press again after granting.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                animalImage.setVisibility(View.VISIBLE);
                animationDrawable.start();
                isLongClick = 1;
                // Settings follow the order MediaRecorder requires: audio source before output
                // format, format before file and encoder, and all before prepare and start.
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mRecorder.setOutputFile(FileName);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                try {
                    mRecorder.prepare();
                    mRecorder.start();
                    startTime = System.currentTimeMillis();
                } catch (IOException e) {
                    Log.e("Audio Tag", "prepare() failed");
                    mRecorder.release();
                    mRecorder = null;
                    isLongClick = 0;
                    animationDrawable.stop();
                    animalImage.setVisibility(View.INVISIBLE);
                }
            } else {
                EasyPermissions.requestPermissions(getActivity(), "是否开启权限", STORAGE_PERMISSION, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Returning false leaves the touch unconsumed, so lifting the finger also delivers a
            // click to stopRecordListener, which ends the recording.
            return false;
        }
    }


    class stopRecordListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Acts only while a recording runs; a plain tap with nothing recording does nothing.
            if (isLongClick == 1) {
                animationDrawable.stop();
                animalImage.setVisibility(View.INVISIBLE);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                isLongClick = 0;
                endTime = System.currentTimeMillis();
                // Integer division truncates: 3999 ms gives 3.
                long deltaTime = (endTime - startTime) / 1000;
                saveSoundImage.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                nextTv.setVisibility(View.VISIBLE);
                PractiseActivity pw = (PractiseActivity) getActivity();
                // The label depends on whether this is the last word: with 5 words, position 4
                // plus one reaches 5, so the finishing label is shown.
                if ((pw.currentWordPosition + 1) >= pw.wordList.size()) {
                    nextTv.setText("已完成");
                } else {
                    nextTv.setText("下一个");
                }
                showTime(deltaTime);
            }
        }
    }

    /**
     * Frees the timer, task, player and recorder if the fragment is destroyed mid-playback or
     * mid-recording; the recorder is released without being stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
