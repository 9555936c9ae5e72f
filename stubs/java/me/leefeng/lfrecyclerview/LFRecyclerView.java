package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for me.leefeng.lfrecyclerview's LFRecyclerView (1.0), with the members the app calls:
 * a vertical RecyclerView that reports taps and long presses on its rows with their adapter
 * position, and asks its listener for more when scrolled down to the bottom, once until
 * stopLoadMore. It draws no pull-to-refresh header and no footer, so refresh is never asked for.
 */
public class LFRecyclerView extends RecyclerView {

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface LFRecyclerViewScrollChange {
        void onRecyclerViewScrollChange(View view, int dx, int dy);
    }

    private OnItemClickListener itemClickListener;
    private LFRecyclerViewListener listener;
    private LFRecyclerViewScrollChange scrollChange;
    private boolean loadMore;
    private boolean autoLoadMore;
    private boolean loading;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(v);
                        if (itemClickListener != null && position != NO_POSITION) {
                            itemClickListener.onClick(position);
                        }
                    }
                });
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = getChildAdapterPosition(v);
                        if (itemClickListener != null && position != NO_POSITION) {
                            itemClickListener.onLongClick(position);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollChange != null) {
                    scrollChange.onRecyclerViewScrollChange(LFRecyclerView.this, dx, dy);
                }
                // Only a scroll down that reaches the end asks for more (the real view's footer
                // comes into sight then); the layout passes of a new page do not.
                if (dy > 0 && loadMore && autoLoadMore && !loading && listener != null && !canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Pull-to-refresh: this stand-in has no pull header, so it never asks for a refresh. */
    public void setRefresh(boolean refresh) {
    }

    /** The real view then shows a "no more data" footer; this stand-in draws no footer. */
    public void setNoDateShow() {
    }

    /** Without it the real view waits for a tap on its footer, which this stand-in does not draw. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setScrollChangeListener(LFRecyclerViewScrollChange scrollChange) {
        this.scrollChange = scrollChange;
    }

    /** Ends a refresh; the flag only picks the real header's "refreshed" text. */
    public void stopRefresh(boolean success) {
        loading = false;
    }

    public void stopLoadMore() {
        loading = false;
    }
}
