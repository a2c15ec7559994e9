/*
 * Wraps a BaseRecyclerAdapter so that header views come before its items and footer views after
 * them in one list. Each position maps to header index, inner position or footer index. Header and
 * footer positions get their own view types, built by adding the index to a fixed base, and all
 * other types are passed to the inner adapter. Binding, item counts, full-width spans in grid and
 * staggered layouts, and data observers all use the same mapping.
 */
package hzy.app.networklibrary.view.headerrecycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HeaderViewAdapter extends RecyclerView.Adapter {
    private static final int HEADER_VIEW_TYPE = 17459216;
    private static final int FOOTER_VIEW_TYPE = 6689980;
    private BaseRecyclerAdapter tagAdapter;//数据源Adapter
    private List<View> headerView;
    private List<View> footerView;


    /**
     * 初始化HeaderViewAdapter
     *
     * @param tagAdapter
     */
    HeaderViewAdapter(BaseRecyclerAdapter tagAdapter, List<View> headerView, List<View> footerView) {
        this.tagAdapter = tagAdapter;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = headerView.size();
        int adapterCount;
        if (position < numHeaders) {
            return HEADER_VIEW_TYPE + position;
        }
        adapterCount = tagAdapter.getItemCount();
        position -= numHeaders;
        if (position < adapterCount) {
            return tagAdapter.getItemViewType(position);
        }
        return FOOTER_VIEW_TYPE + (position - adapterCount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inner adapter's view types must stay outside these two ranges, or its items would be
        // created as header or footer holders.
        if (viewType >= FOOTER_VIEW_TYPE && viewType < FOOTER_VIEW_TYPE + footerView.size()) {
            // Each footer and each header position has its own view type, offset by its index.
            return new HeaderOrFooterView(footerView.get(viewType - FOOTER_VIEW_TYPE));
        } else if (viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + headerView.size()) {
            return new HeaderOrFooterView(headerView.get(viewType - HEADER_VIEW_TYPE));
        } else {
            return tagAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemCount() {
        return tagAdapter.getItemCount() + headerView.size() + footerView.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, so it goes through the two-argument
            // method.
            onBindViewHolder(holder, position);
        } else {
            int numHeaderViews = headerView.size();
            int adapterCount;
            if (position < numHeaderViews) {
                return;
            }
            position -= numHeaderViews;
            adapterCount = tagAdapter.getItemCount();
            tagAdapter.setAddHeader(numHeaderViews > 0 ? true : false);
            if (position < adapterCount) {
                tagAdapter.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int numHeaderViews = headerView.size();
        int adapterCount;
        // Headers need no binding, and footers fall at or past adapterCount after the shift, so
        // they are skipped as well.
        if (position < numHeaderViews) {
            return;
        }
        position -= numHeaderViews;
        adapterCount = tagAdapter.getItemCount();
        // The inner adapter is told whether headers are present before it binds the shifted
        // position.
        tagAdapter.setAddHeader(numHeaderViews > 0 ? true : false);
        if (position < adapterCount) {
            tagAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers take the whole row, and items take one column; this
                    // replaces any lookup set on the manager before.
                    return (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            // In a staggered grid, headers and footers are made full-span when they are attached.
            if (isFooterView(holder.getLayoutPosition()) || isHeaderView(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
        if (tagAdapter != null) {
            tagAdapter.onViewAttachedToWindow(holder);
        }
    }


    private boolean isHeaderView(int position) {
        return position < headerView.size();
    }

    private boolean isFooterView(int position) {
        int numHeaderViews = headerView.size();
        int numFooterViews = footerView.size();
        int adapterCount = tagAdapter.getItemCount();
        // Footers lie in numHeaders + adapterCount up to that plus numFooters; with 2, 3 and 1
        // that is only position 5.
        return position >= numHeaderViews + adapterCount && position < numHeaderViews + numFooterViews + adapterCount;
    }

    /**
     * 注册数据观察者
     *
     * @param observer
     */
    void registerDataSetObserver(RecyclerView.AdapterDataObserver observer) {
        if (tagAdapter != null) {
            // The observer goes on the inner adapter, so it hears of changes made to the wrapped
            // data directly.
            tagAdapter.registerAdapterDataObserver(observer);
        }
    }

    /**
     * 解注册数据观察者
     *
     * @param observer
     */
    void unregisterDataSetObserver(RecyclerView.AdapterDataObserver observer) {
        if (tagAdapter != null) {
            tagAdapter.unregisterAdapterDataObserver(observer);
        }
    }

    /**
     * 通用HeaderOrFooterView的ViewHolder
     */
    class HeaderOrFooterView extends RecyclerView.ViewHolder {

        HeaderOrFooterView(@NonNull View itemView) {
            super(itemView);
        }
    }


}
