/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that calls the subclass's loadMore
 * when the last adapter item becomes visible, at most once per distinct item count.
 */
package com.ralberel.variousbook.edit.imaging;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    private int previousItemCount;
    private int lastVisibleItem;
    private int itemCount;
    private LinearLayoutManager layoutManager;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();   //当前adapter的item个数
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();  //当前屏幕可见的最后一个item的索引
            //当这次加载的item总数和上次的不同且列表最后一个item可见（item的positon）为adapter数据集的最后一个的位置则为滑到底部
            if (previousItemCount != itemCount && lastVisibleItem == itemCount - 1) {
                //上次item总数处理完后，为了不再次触发，重新设置
                previousItemCount = itemCount;
                // previousItemCount starts at 0, so an empty adapter never fires; if loadMore adds
                // no items the count stays the same and reaching the end again triggers nothing.
                loadMore();
            }
        } else {
            Log.e("OnLoadMoreListener", "The OnLoadMoreListener only support LinearLayoutManager");
        }
    }

    public abstract void loadMore();
}
