/*
 * Runs a spelling drill for the word the hosting LearnActivity has selected: a REFRESH_REMENBER
 * event loads that word, plays its audio and fills a shuffled letter grid (spellAdapter) above an
 * answer row (editAdapter). Tapping a letter toggles it into or out of the answer and plays a
 * right or wrong sound. Once the answer is as long as the word, it waits activity.stayTime and
 * then either repeats the round or moves on, counting rounds in clearTimes against activity.time.
 * The collect button toggles a favourite through the server, and certain failure codes log the
 * user out. setViews must create both adapters before the first refresh event arrives.
 */
package com.lanravan.morelanguage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanravan.morelanguage.R;
import com.lanravan.morelanguage.activity.LearnActivity;
import com.lanravan.morelanguage.activity.LoginActivity;
import com.lanravan.morelanguage.adapter.EditAdapter;
import com.lanravan.morelanguage.adapter.SpellAdapter;
import com.lanravan.morelanguage.application.MyApplication;
import com.lanravan.morelanguage.base.BaseFragment;
import com.lanravan.morelanguage.base.MyBaseAdapter;
import com.lanravan.morelanguage.bean.CharBean;
import com.lanravan.morelanguage.bean.WordFragmentBean;
import com.lanravan.morelanguage.callback.Mp3Complect;
import com.lanravan.morelanguage.event.EventBuss;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;
import com.lanravan.morelanguage.utils.Mp3PlayerUtils;
import com.lanravan.morelanguage.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

public class LearnWordSpellFragment extends BaseFragment {

	@InjectView(R.id.word)
	TextView word;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.content)
	TextView content;
	@InjectView(R.id.addressLL)
	LinearLayout addressLL;
	@InjectView(R.id.lcardview)
	LCardView lcardview;
	@InjectView(R.id.recyclerview)
	RecyclerView recyclerview;

	@InjectView(R.id.wordRecyclerView)
	RecyclerView wordRecyclerView;
	@InjectView(R.id.collect)
	ImageView collect;
	@InjectView(R.id.againText)
	TextView againText;
	@InjectView(R.id.sound)
	ImageView sound;
	private EditAdapter editAdapter;
	/**
	 * Incremented after each completed round and compared with activity.time; it goes back to 0
	 * only when the drill moves straight on to the next fragment.
	 */
	public int clearTimes = 0;// 清除错误输入次数

	@Override
	public int getRootViewId() {
		return R.layout.fragment_word_spell;
	}

	@Override
	public void initData() {

	}

	@Override
	public void setViews() {
		// EventBus rejects a second registration of the same subscriber, so it checks first in
		// case setViews runs again.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		initXRecyclerView();
		initwordRecyclerView();
	}

	private void initwordRecyclerView() {
		editAdapter = new EditAdapter(getActivity(), null);
		wordRecyclerView.setAdapter(editAdapter);
		// Ten vertical columns, so the answer row shows up to ten letters per line (the
		// constructor's 1 is already VERTICAL).
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(
				10, 1);
		mLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
		wordRecyclerView.setLayoutManager(mLayoutManager);

	}

	private SpellAdapter spellAdapter;

	private void initXRecyclerView() {
		spellAdapter = new SpellAdapter(getActivity(), null);
		recyclerview.setAdapter(spellAdapter);
		// The shuffled letter grid uses five columns.
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(
				5, 1);
		mLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(mLayoutManager);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding or re-showing the fragment drops any leftover "again" hint.
		againText.setVisibility(View.INVISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The @InjectView fields stay null until this runs on the view inflated by the base class.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// After this the view fields are null, which is why the hint timer in showAgain checks
		// againText before using it.
		ButterKnife.reset(this);
	}

	@OnClick({ R.id.collect, R.id.sound })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.collect:
			collect();
			break;
		case R.id.sound:
			Mp3PlayerUtils.play(getContext(), sound,
					wordFragmentBean.getMp3(), false);
			break;
		}
	}

	public void collect() {
		// Uses the grade chosen in the app if there is one, otherwise the logged-in user's grade.
		NetUtils.getInstance().actSaveCollection(wordFragmentBean.getWordId(),
				MyApplication.getInstance().getCurrentGrade() == null ? MyApplication
						.getInstance().user.getGrade() : MyApplication
						.getInstance().getCurrentGrade(),
				DateUtil.getCurrentTime(), new NetCallBack() {
					@Override
					public void onSuccess(String code, String msg,
							ResultModel result) {
						// On success the local flag and icon are flipped, e.g. "0" becomes "1" and
						// shows the collected icon; any other value goes back to "0".
						if (TextUtils.equals("0", wordFragmentBean
								.getIsCollection())) {
							wordFragmentBean.setIsCollection("1");
							collect.setBackgroundResource(R.mipmap.collected);
						} else {
							wordFragmentBean.setIsCollection("0");
							collect.setBackgroundResource(R.mipmap.collect);
						}
					}

					@Override
					public void onFail(String error, String code, String msg) {
						if (!TextUtils.isEmpty(msg))
							ToastUtil.showToast(getContext(), msg);
						// Error codes 2, 4 and 5 end the session: clear the push alias, drop the
						// saved user, broadcast LOGIN_OUT, then replace this activity with the
						// login screen.
						if (TextUtils.equals("2", error)
								|| TextUtils.equals("4", error)
								|| TextUtils.equals("5", error)) {
							JPushInterface.setAlias(getContext(), 1, "");
							MyApplication.getInstance().saveUser(null);
							EventBus.getDefault().post(
									new EventBuss(EventBuss.LOGIN_OUT));
							getActivity().finish();
							startActivity(new Intent(getContext(),
									LoginActivity.class));
						} else if (TextUtils.equals("404", error)) {

						}
					}
				}, String.class);
	}

	private WordFragmentBean wordFragmentBean;

	/**
	 * Priority 100 lets this subscriber receive the event ahead of lower-priority main-thread
	 * subscribers.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
	public void onDataSynEvent(EventBuss eventBuss) {
		if (eventBuss.getState() == EventBuss.REFRESH_REMENBER) {
			// Stops the previous word's audio before the new word starts playing.
			Mp3PlayerUtils.stop();
			initViewData();

		}
	}

	/**
	 * Set to false once the answer is full, so taps are ignored during the stayTime pause.
	 */
	private boolean canSelect = true;// 是否可以选择

	/**
	 * Reads activity.wordList at currentWordPosition, plays the word's mp3 and, when that
	 * finishes, its mp3Cn, then fills the text views and both letter lists.
	 */
	private void initViewData() {
		final LearnActivity activity = (LearnActivity) getActivity();
		wordFragmentBean = activity.wordList
				.get(activity.currentWordPosition);
		Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(),
				true);
		Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
			@Override
			public void Mp3ComplectNotify() {
				Mp3PlayerUtils.play(getContext(), sound,
						wordFragmentBean.getMp3Cn(), false);
			}
		});

		word.setText(wordFragmentBean.getName());
		if (TextUtils.equals("0", wordFragmentBean.getIsCollection()))
			collect.setBackgroundResource(R.mipmap.collect);
		else
			collect.setBackgroundResource(R.mipmap.collected);
		if (!TextUtils.isEmpty(wordFragmentBean.getAlias())) {
			title.setVisibility(View.VISIBLE);
			title.setText(wordFragmentBean.getAlias());
		} else
			title.setVisibility(View.GONE);
		content.setText(wordFragmentBean.getChinese());

		// Builds one CharBean per character and puts the same instances in both lists, so
		// rightList keeps spelling order while list is shuffled; for "cat", rightList is c,a,t and
		// the grid might show t,c,a.
		char[] charss = wordFragmentBean.getName().toCharArray();
		List<CharBean> list = new ArrayList<CharBean>();
		final List<CharBean> rightList = new ArrayList<CharBean>();
		for (int i = 0; i < wordFragmentBean.getName().length(); i++) {
			CharBean bean = new CharBean();
			bean.setTitle("" + charss[i]);
			bean.setSelect(false);
			list.add(bean);
			rightList.add(bean);
		}
		editAdapter.setRightWords(rightList);
		Collections.shuffle(list);
		spellAdapter.appendAll(list);
		spellAdapter
				.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, final List data,
							final int position) {
						final LearnActivity activity = (LearnActivity) getActivity();
						if (canSelect) {
							// Taps are accepted while clearTimes is at most activity.time, which
							// covers the final round where clearTimes equals it.
							if(clearTimes <= activity.time){
							CharBean bean = (CharBean) data.get(position);
							bean.setSelect(!bean.isSelect());
							data.set(position, bean);
							spellAdapter.notifyDataSetChanged();
							if (bean.isSelect()) {
								editAdapter.appendOne(bean);
								// Compares the newest answer letter with the correct letter at the
								// same index; for "cat", tapping c then t compares t with
								// rightList[1] 'a' and plays the wrong sound. Titles are compared,
								// so repeated letters are interchangeable.
								if (TextUtils.equals(editAdapter.data.get(
										editAdapter.data.size() - 1).getTitle(),
										rightList.get(editAdapter.data.size()-1)
												.getTitle())) {
									// 正确
									Mp3PlayerUtils.playLocalMp3(getContext(),
											R.raw.right);
								} else {
									// 错误
									Mp3PlayerUtils.playLocalMp3(getContext(),
											R.raw.wrong);
								}
							} else
								editAdapter.clearOne(bean);
							if (editAdapter.data.size() >= wordFragmentBean
									.getName().length()) {
								canSelect = false;

								// The Handler posts to the thread the click arrived on, so the
								// delayed code can touch views directly.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										// With activity.time = 2, rounds end with clearTimes at 0
										// and then 1, both of which repeat the round; the third
										// round, ending at 2, moves on, so the word is spelled
										// three times.
										if (clearTimes >= activity.time) {
											// 下一步
											if (!activity.showToPractise) {
												// 不显示下一步 默认进入下一个
												activity.currentFragmentPosition++;
												activity.setDefaultFragment(
														false,
														activity.currentFragmentPosition);
												editAdapter.clear();
												clearTimes = 0;
												canSelect = true;
											} else {
												// clearTimes is already at least activity.time here,
												// so after the increment the check below always
												// passes and the practice prompt is shown while
												// input stays locked.
												canSelect = false;
												clearTimes++;
												if (clearTimes >= activity.time) {
													activity.ShowNextToPractise();
												}
											}
										} else {
											showAgain();
											editAdapter.clear();
											clearTimes++;
											canSelect = true;
											// Deselects every grid letter so the whole word can be
											// spelled again.
											for (int i = 0; i < data.size(); i++) {
												CharBean bean = (CharBean) data
														.get(i);
												bean.setSelect(false);
												spellAdapter
														.notifyDataSetChanged();
											}
										}
									}
								}, activity.stayTime);
							}
						}
					}
					}
				});
	}

	/**
	 * Shows the "again" hint, replays the word audio followed by the mp3Cn audio, and hides the
	 * hint after activity.stayTime. The Timer fires on its own thread, so hiding goes through
	 * runOnUiThread, and cancel ends the timer after its single run.
	 */
	private void showAgain() {
		againText.setVisibility(View.VISIBLE);
		Mp3PlayerUtils.play(getContext(), sound, wordFragmentBean.getMp3(),
				true);
		Mp3PlayerUtils.setMp3Complect(new Mp3Complect() {
			@Override
			public void Mp3ComplectNotify() {
				Mp3PlayerUtils.play(getContext(), sound,
						wordFragmentBean.getMp3Cn(), false);
			}
		});
		final LearnActivity activty = (LearnActivity) getActivity();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activty.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (againText != null)
							againText.setVisibility(View.INVISIBLE);
					}
				});
				timer.cancel();
			}
		}, activty.stayTime);

	}

}
