/*
 * Runs one step of a word-practice flow: it shows a word from the hosting LearnNewWordsActivity's
 * list, plays its audio, records the user reading it while the record button is held, and plays
 * the recording back with an elapsed-time label. Views are bound in onCreateView, initData sets
 * the recording path and listeners, and the word content is filled in only when an EventBuss event
 * with state REFRESH_FRGAMENT4 arrives. Recording state is shared through mRecorder and
 * isLongClick, and playback through mPlayer and a one-second timer task. nextTv moves the activity
 * on to the next word and fragment.
 */
package com.lanravan.morelanguage.fragment;

import android.Manifest;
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
import com.lanravan.morelanguage.activity.LearnNewWordsActivity;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

/*
    单词跟读,长按录音
 */
public class WordSoundFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks{
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final int CAMERA_PERMISSION = 10002;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request code passed to EasyPermissions when the record button is long-pressed without the
     * needed permissions.
     */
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
    private AnimationDrawable animationDrawable;

    @InjectView(R.id.sound)
    ImageView sound;
    private WordFragmentBean wordFragmentBean;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_sound;
    }

    /**
     * Every recording and every playback uses this one path, so each new recording replaces what
     * the play button will play.
     */
    private String FileName = null;
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    /**
     * Set to 1 only between a successful recorder start and its stop; stopRecordListener acts only
     * while it is 1.
     */
    private int isLongClick = 0;
    /**
     * The difference of endTime and startTime, in whole seconds, is the recording length shown in
     * time.
     */
    private long startTime;
    private long endTime;
    /**
     * Its task runs on the timer's own thread, so UI updates are posted to the time view.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;

    @Override
    public void initData() {
        // The recording is written to the root of external storage as audio.3gp.
        FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName += "/audio.3gp";

        saveSoundImage.setOnLongClickListener(new startRecordListener());
        saveSoundImage.setOnClickListener(new stopRecordListener());
        start.setOnClickListener(new startPlayListener());
        stop.setOnClickListener(new stopPlayListener());

        // The animalImage background must be an AnimationDrawable or this cast throws.
        animationDrawable = (AnimationDrawable) animalImage.getBackground();
    }


    class stopPlayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // stop leaves the player stopped but not released; startPlayListener releases it and
            // builds a new one on the next play.
            if (mPlayer != null) {
                mPlayer.stop();
                start.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            }
        }
    }

    class startPlayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A fresh MediaPlayer is built for every play, after releasing the old one.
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
            // The task is created once and reused across plays; it is cleared only on a refresh
            // event or onDestroyView, after which the next play schedules a new one with no delay
            // and a 1000 ms period.
            if (mTimerTask == null && time != null) {
                //进行Timer使用
                mTimerTask = new TimerTask() {
                    public void run() {
                        time.post(new Runnable() {
                            public void run() {
                                // The position in milliseconds is cut to whole seconds, e.g. 65300
                                // ms becomes 65 and shows "1:05".
                                showTime(mPlayer.getCurrentPosition() / 1000);
                            }
                        });
                    }
                };
                //进行调度安排，每1毫秒调度一次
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

    class startRecordListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            //停止播放声音
            Mp3PlayerUtils.stop();
            // Recording needs all three permissions; if any is missing the request dialog is shown
            // and nothing is recorded on this press.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                animalImage.setVisibility(View.VISIBLE);
                animationDrawable.start();
                isLongClick = 1;
                mRecorder = new MediaRecorder();
                // MediaRecorder needs this order: audio source, output format, then output file
                // and encoder, then prepare and start.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // 设置输出格式为3GPP
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                // 设置输出文件名称
                mRecorder.setOutputFile(FileName);
                // 设置音频编码为AMR_NB
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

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
                EasyPermissions.requestPermissions(getActivity(), "是否开启权限", STORAGE_PERMISSION,
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});


            }
            // Returning false leaves the long press unconsumed, so releasing the finger also
            // delivers a click to stopRecordListener, which gives hold-to-record, release-to-stop.
            return false;
        }
    }

    class stopRecordListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //停止播放声音
            Mp3PlayerUtils.stop();
            try {
                // A tap with no recording in progress only stops the word audio.
                if (isLongClick == 1) {
                    animationDrawable.stop();
                    animalImage.setVisibility(View.INVISIBLE);
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                    isLongClick = 0;
                    endTime = System.currentTimeMillis();
                    // Integer division drops the fraction, e.g. a 3400 ms recording shows "0:03".
                    long value = (endTime - startTime) / 1000;
                    saveSoundImage.setVisibility(View.GONE);
                    start.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    nextTv.setVisibility(View.VISIBLE);
                    LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                    // When the current word is the last in the list, the button leads on to the
                    // test instead of to the next word.
                    if ((activity.currentWordPosition + 1) >= activity.wordList.size()) {// 表示最后一个了
                        nextTv.setText("去测试");
                        ToastUtil.showToast(getContext(), "练习结束！接下来要开始测试嘞，去力争高分吧！");
                    } else {
                        nextTv.setText("下一个");
                    }

                    showTime(value);
                }
            } catch (RuntimeException e) {
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                isLongClick = 0;
                Log.e("Audio Tag", "stop() failed");
            }
        }
    }

    @Override
    public void setViews() {
        // The guard matters because EventBus throws when the same subscriber is registered twice.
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
        // Runs after super has inflated the root view; the annotated fields stay null until this
        // call.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription, timer task and bound views all end with the view, so a refresh event
        // can no longer reach views that are gone.
        EventBus.getDefault().unregister(this);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        ButterKnife.reset(this);
    }


    /**
     * nextTv stops playback and moves both positions on by one; the word position wraps to 0 past
     * the end (5 words, position 4 becomes 5 and then 0) while the fragment position does not
     * wrap.
     */
    @OnClick({R.id.nextTv, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextTv:
                if (mPlayer != null) {
                    mPlayer.stop();
                }
                LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
                activity.currentFragmentPosition++;
                activity.currentWordPosition++;
                if ((activity.currentWordPosition) >= activity.wordList.size()) {
                    activity.currentWordPosition = 0;
                }
                activity.setDefaultFragment(false, activity.currentFragmentPosition);
                break;
            case R.id.sound:
                // Replays the current word's mp3 on the sound view.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_FRGAMENT4) {
            // Dropping the task means the next playback schedules a fresh one.
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            Mp3PlayerUtils.stop();
            initViewData();
        }
    }

    private void initViewData() {
        LearnNewWordsActivity activity = (LearnNewWordsActivity) getActivity();
        if (activity != null) {
            // The word is read from the activity's list at its current position; both grade
            // branches make the same play call, so the grade check changes only what is logged.
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            Log.e("当前单词WordSoundFragment", activity.currentWordPosition + "----" + wordFragmentBean.getName());
            if (TextUtils.equals("小学一年级", MyApplication.getInstance().getCurrentGrade()) || TextUtils.equals("小学二年级", MyApplication.getInstance().getCurrentGrade())) {// 判断是否是小学的一年级和二年级
                Log.e("当前年级", "自动发音" + wordFragmentBean.getMp3());
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            } else {

                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            }

            word.setText(wordFragmentBean.getName());
            // TextUtils.isEmpty is true for null as well as "", so the title row is hidden when
            // the word has no alias.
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
     * Returns the panel to its state before recording, with only the record button shown, so a new
     * word starts with no playback controls or Next button.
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
     * Formats seconds as m:ss, e.g. 7 gives "0:07", 42 gives "0:42" and 125 gives 2 minutes and 5
     * seconds, "2:05".
     */
    private void showTime(long secondTime) {
        if (secondTime < 10) {
            time.setText("0:0" + secondTime);
        } else if (10 <= secondTime && secondTime < 60) {
            time.setText("0:" + secondTime);
        } else if (secondTime >= 60) {
            long minuteTime = secondTime / 60;
            long seTime = secondTime % 60;
            if (seTime < 10) {
                time.setText(minuteTime + ":0" + seTime);
            } else if (10 <= seTime && seTime < 60) {
                time.setText(minuteTime + ":" + seTime);
            }
        }
    }

    /**
     * The Timer is cancelled for good here, and the player and recorder are released to free their
     * native resources.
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
