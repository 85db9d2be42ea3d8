package com.lanravan.morelanguage.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template for every fragment. onCreateView inflates getRootViewId; subclasses call super and
 * then ButterKnife.inject on the returned view. setViews and then initData run in onViewCreated,
 * so the injected views are ready by then.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getRootViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        initData();
    }

    public abstract int getRootViewId();
    public abstract void setViews();
    public abstract void initData();
}
