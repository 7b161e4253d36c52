/*
 * Defers a subclass's lazyLoad until two things are true: the view has been created (flagged in
 * onActivityCreated) and the fragment is visible to the user (flagged in setUserVisibleHint).
 * Whichever of these arrives second triggers the load through loadIfNeeded. The loaded flag limits
 * the automatic path to one call, while tryLoad(true) can run it again.
 */
package com.brareto.rich_text_editor.fragment.base;

import android.os.Bundle;

public abstract class LazyLoadFragment extends BaseFragment2 {

	/**
	 * 是否显示给用户
	 */
	protected boolean visibleToUser;

	/**
	 * 视图是否创建完成
	 */
	protected boolean viewCreated;

	/**
	 * 是否已加载
	 */
	protected boolean loaded;

	/**
	 * 实现懒加载
	 */
	public abstract void lazyLoad();

	/**
	 * 加载，forceNeeded为false，则判断条件需要加载，true则不用判断
	 *
	 * @param forceNeeded false：判断条件需要加载，true：不用判断
	 * @return 是否执行了加载
	 */
	public boolean tryLoad(boolean forceNeeded) {
		// forceNeeded skips all three checks, so a forced call runs lazyLoad even after an earlier
		// load.
		if ((visibleToUser && viewCreated && !loaded) || forceNeeded) {
			lazyLoad();
			loaded = true;
			return true;
		}
		return false;
	}

	/**
	 * 满足条件时加载
	 *
	 * @return 是否执行了加载
	 */
	public boolean loadIfNeeded() {
		return tryLoad(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Visibility may already be true here, so this call covers the case where the hint arrived
		// before the view was ready.
		viewCreated = true;
		loadIfNeeded();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		visibleToUser = isVisibleToUser;
		loadIfNeeded();
	}


}
