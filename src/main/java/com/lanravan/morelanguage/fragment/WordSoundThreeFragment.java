/*
 * Fragment for one practice word from the hosting LearnNewWordsThreeActivity: it shows the word,
 * plays its audio, and lets the student record their voice and replay it. A long press on
 * saveSoundImage starts a MediaRecorder writing to one fixed file, and a click on it stops
 * recording and reveals the replay and next controls. startPlayListener plays that file while a
 * Timer posts the play position to the time label each second. The views are filled only when an
 * EventBuss event with state REFRESH_FRGAMENT4 arrives, which also resets the controls. nextTv
 * advances the activity's word and fragment positions.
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
import com.lanravan.morelanguage.activity.LearnNewWordsThreeActivity;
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

/**
 * 学生录音
 */

public class WordSoundThreeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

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
     * Stays null until the first REFRESH_FRGAMENT4 event runs initViewData.
     */
    private WordFragmentBean wordFragmentBean;
    //定义音频写入文件
    private String FileName = null;
    /**
     * 权限码
     */
    private static final int STORAGE_PERMISSION = 10001;
    public static final int CAMERA_PERMISSION = 10002;
    //定义播放器
    private MediaPlayer mPlayer = null;
    //定义录音
    private MediaRecorder mRecorder = null;
    /**
     * Taken from animalImage's background in initData; it runs only while a recording is in
     * progress.
     */
    private AnimationDrawable animationDrawable;
    /**
     * 1 from the start of a recording until the stop click, 0 otherwise; it lets the stop listener
     * know whether mRecorder holds a live recorder.
     */
    private int isLongClick = 0;
    /**
     * Wall-clock milliseconds; stop subtracts startTime from endTime to get the length shown in
     * the time label.
     */
    private long startTime;
    private long endTime;
    /**
     * One timer for the fragment's whole life, cancelled only in onDestroy.
     */
    private Timer mTimer = new Timer();
    /**
     * Non-null while a progress task is scheduled; a play press schedules a new task only when
     * this is null.
     */
    private TimerTask mTimerTask;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_word_sound;
    }

    @Override
    public void initData() {
        // Every recording overwrites the same audio.3gp file at the external storage root, and
        // playback always reads that file.
        FileName = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // 录音文件保存这里
        FileName += "/audio.3gp";
        // The long press starts recording and a plain click stops it.
        saveSoundImage.setOnLongClickListener(new startRecordListener());
        saveSoundImage.setOnClickListener(new stopRecordListener());
        start.setOnClickListener(new startPlayListener());
        stop.setOnClickListener(new stopPlayListener());
        // The cast requires the layout to give animalImage an AnimationDrawable background.
        animationDrawable = (AnimationDrawable) animalImage.getBackground();
    }

    class startRecordListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            //如果当前在播放音乐，则停止，免得声音串了
            Mp3PlayerUtils.stop();
            // All three permissions must already be held; if any is missing the press only
            // requests them, and nothing runs when they are granted, so the user must long-press
            // again.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO,//录音权限
                    Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储
                    Manifest.permission.WRITE_EXTERNAL_STORAGE//写入存储
            )) {
                animalImage.setVisibility(View.VISIBLE);
                animationDrawable.start();
                isLongClick = 1;
                //初始化MediaRecorder类
                mRecorder = new MediaRecorder();
                //设置音频录入源
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置音频输出格式
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                //设置音频文件输出路径
                mRecorder.setOutputFile(FileName);
                //设置音频编码方式
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // The recorder is configured with source, then output format, then file and
                // encoder, before prepare. If prepare fails, the recorder is released and the flag
                // and animation are rolled back, so the stop click later does nothing.
                try {
                    //准备录音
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
                //开始录音
                mRecorder.start();
                // Taken after start so that setup time is not counted in the length.
                startTime = System.currentTimeMillis();
            } else {
                EasyPermissions.requestPermissions(getActivity(), "是否开启权限",
                        STORAGE_PERMISSION, Manifest.permission.RECORD_AUDIO,//录音权限
                        Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储
                        Manifest.permission.WRITE_EXTERNAL_STORAGE//写入存储
                );
            }
            // Returning false leaves the press unconsumed, so lifting the finger also delivers a
            // click to stopRecordListener; a recording therefore lasts as long as the press.
            return false;
        }

    }

    class stopRecordListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //如果当前在播放音乐，则停止，免得声音串了
            Mp3PlayerUtils.stop();
            // Without an active recording the click only stops any playing word audio.
            if (isLongClick == 1) {
                animationDrawable.stop();
                animalImage.setVisibility(View.INVISIBLE);
                //停止录音
                mRecorder.stop();
                //释放录音
                mRecorder.release();
                //将mRecorder=null
                mRecorder = null;
                isLongClick = 0;
                endTime = System.currentTimeMillis();
                // Integer division truncates, so 2,700 ms shows as 2 seconds.
                long totalSeconds = (endTime - startTime) / 1000;
                // Hiding the record button allows one recording per word until initSoundView shows
                // it again.
                saveSoundImage.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                nextTv.setVisibility(View.VISIBLE);
                LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
                // On the last word, for example position 4 in a list of 5, 4 + 1 >= 5 selects the
                // end-of-list label and a toast; any earlier word gets the other label.
                if ((activity.currentWordPosition + 1) >= activity.wordList.size()) {
                    nextTv.setText("去测试");

                    ToastUtil.showToast(getContext(), "练习结束！接下来要开始测试噻，去力争高分吧！");
                } else {
                    nextTv.setText("下一个");
                }
                showTime(totalSeconds);
            }
        }
    }

    class startPlayListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            //初始化
            if (mPlayer != null) {
                // Any earlier player is released so that each press plays the file from the start
                // on a fresh player.
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            try {
                //设置播放音频数据文件
                mPlayer.setDataSource(FileName);
                //音频播放器准备
                mPlayer.prepare();
                //播放音频
                mPlayer.start();
                start.setVisibility(View.GONE);
                stop.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                Log.e("Audio Tag", "播放失败");
            }
            // The task reads mPlayer on every tick, so after a replay it reports the newest
            // player's position. The task is created only once until the refresh event cancels it.
            if (mTimerTask == null && time != null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs on its own thread, so the text update is posted to run on the
                        // UI thread of the time view.
                        time.post(new Runnable() {
                            @Override
                            public void run() {
                                showTime(mPlayer.getCurrentPosition() / 1000);
                            }
                        });
                    }
                };
                // First run at once, then every 1000 ms; each run shows the position in whole
                // seconds.
                mTimer.schedule(mTimerTask, 0, 1000);
            }

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of playback the start button returns, so the recording can be
                    // replayed.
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
        public void onClick(View view) {
            // Stopping leaves this player unusable; the next start press replaces it with a new
            // one.
            if (mPlayer != null) {
                mPlayer.stop();
                start.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setViews() {
        // The check avoids registering the same subscriber twice, which EventBus rejects.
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
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @InjectView fields and click bindings through the generated injector for this
        // class.
        ButterKnife.inject(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with setViews; after this the fragment receives no refresh events until it
        // registers again.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @OnClick({R.id.nextTv, R.id.sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextTv:
                //当播放的时候暂停播放
                if (mPlayer != null) {
                    mPlayer.stop();
                }

                LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
                // Both positions advance, but only the word position wraps: with 5 words, position
                // 4 becomes 5 and then 0. The fragment position goes to setDefaultFragment
                // unwrapped.
                activity.currentFragmentPosition++;
                activity.currentWordPosition++;
                if (activity.currentWordPosition >= activity.wordList.size()) {
                    activity.currentWordPosition = 0;
                }
                activity.setDefaultFragment(false, activity.currentFragmentPosition);
                break;
            case R.id.sound:
                // Replays the current word's audio; it relies on wordFragmentBean having been set
                // by a refresh event.
                Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
                break;
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly; priority 100 orders it ahead of
     * lower-priority subscribers for the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event2222) {
        if (event2222.getState() == EventBuss.REFRESH_FRGAMENT4) {
            // Dropping the progress task lets the next play press schedule a new one.
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

            //当前切换到其他页面的时候就暂停播放音乐，免得冲突
            Mp3PlayerUtils.stop();
            //重置所有条目为初始状态
            initViewData();
        }
    }

    /**
     * Reads the word at the activity's current position; a null activity, as when the fragment is
     * detached, leaves the views unchanged.
     */
    private void initViewData() {
        LearnNewWordsThreeActivity activity = (LearnNewWordsThreeActivity) getActivity();
        if (activity != null) {
            wordFragmentBean = activity.wordList.get(activity.currentWordPosition);
            Log.e("录音当前单词", wordFragmentBean.getName());
            Log.e("录音当前单词位置", activity.currentWordPosition + "");
            word.setText(wordFragmentBean.getName());
            Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(), false);
            // The alias line is shown only for a non-empty alias and is hidden otherwise.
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
     * Returns to the state before recording: only the record button is visible, and the replay,
     * timer, label and next controls are hidden.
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

    /**
     * Left empty, so granting permission starts nothing; the user must long-press again.
     */
    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(List<String> perms) {

    }

    //用于显示
    private void showTime(long time_mis) {

        // Seconds are formatted as minutes:seconds with a two-digit second field. For example, 7
        // gives "0:07", 42 gives "0:42", and 125 gives minutes 2 and remainder 5, shown as "2:05".
        if (time_mis < 10) {
            time.setText("0:0" + time_mis);
        } else if (10 <= time_mis && time_mis < 60) {
            time.setText("0:" + time_mis);
        } else if (time_mis >= 60) {//分

            long second = time_mis / 60;
            long third = time_mis % 60;
            if (third < 10) {
                time.setText(second + ":0" + third);
            } else if (10 <= third && third < 60) {
                time.setText(second + ":" + third);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops all of its scheduled tasks. The player and any unfinished
        // recorder are released so they do not hold the audio device after the fragment is gone.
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
