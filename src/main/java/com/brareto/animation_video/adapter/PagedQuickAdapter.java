/*
 * Bridges a paging list into the quick-adapter base. Submitted PagedLists go to an
 * AsyncPagedListDiffer, whose count and items drive the adapter, while the base class's data list
 * is kept in step with a snapshot of the differ's current list. Subclasses bind rows in convert
 * and can override createDiffer to change how updates reach the RecyclerView.
 */
package com.brareto.animation_video.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class PagedQuickAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    private final AsyncPagedListDiffer.PagedListListener<T> listChangedListener = this::onCurrentListChanged;

    final AsyncPagedListDiffer<T> differ;

    public PagedQuickAdapter(int layoutResId) {
        super(layoutResId);
        // createDiffer runs during construction, before any subclass field initialisers, so an
        // override must not depend on subclass instance state.
        differ = createDiffer();
        differ.addPagedListListener(listChangedListener);
    }

    protected AsyncPagedListDiffer<T> createDiffer() {
        // Because both callbacks return false, DiffUtil matches no old item to any new one. Each
        // submitted list is therefore dispatched as removal of all old rows and insertion of all
        // new ones.
        return new AsyncPagedListDiffer<>(this, new DiffUtil.ItemCallback<T>() {
            @Override public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }

            @Override public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }
        });
    }

    public void submitPagedList(PagedList<T> newData) {
        differ.submitList(newData);
    }

    public void onCurrentListChanged(@Nullable PagedList<T> previousList, @Nullable PagedList<T> currentList) {}

    /**
     * Keeps the base adapter's data list matched to the differ's item count, replacing it with a
     * fresh snapshot whenever the sizes differ; the count returned is always the differ's.
     */
    @Override protected int getDefItemCount() {
        if (differ.getItemCount() != this.getData().size()) {
            if (differ.getItemCount() < this.getData().size()) {
                // When the differ's count shrinks, the base list is emptied first. If the differ
                // then has no current list, the data stays empty rather than holding stale rows.
                this.getData().clear();
            }

            PagedList<T> list = differ.getCurrentList();
            if (list != null) {
                List<T> newList = list.snapshot();
                this.getData().clear();
                this.getData().addAll(newList);
            }
        }
        return differ.getItemCount();
    }

    @Override
    public T getItem(int position) {
        // Reading through the differ lets the PagedList load pages around the requested position;
        // placeholders may come back as null.
        return differ.getItem(position);
    }
}
