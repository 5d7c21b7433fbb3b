package com.hc.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * A fragment that loads its data only when first shown: initPrepare once its view exists, initData the first
 * time it is visible with a view, then onVisible / onInvisible as it is shown and hidden (in a ViewPager or
 * by show / hide).
 */
public abstract class BaseLazyFragment extends Fragment {

    private boolean prepared;
    private boolean firstLoad = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepared = true;
        initPrepare();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden);
    }

    private void visibilityChanged(boolean visible) {
        if (visible) {
            lazyLoad();
            if (prepared) {
                onVisible();
            }
        } else if (prepared) {
            onInvisible();
        }
    }

    private void lazyLoad() {
        if (prepared && firstLoad && getUserVisibleHint() && !isHidden()) {
            firstLoad = false;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        prepared = false;
        firstLoad = true;
    }

    protected abstract void initPrepare();

    protected abstract void initData();

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
