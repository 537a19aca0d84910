package app.di.inject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.invite2.AppPreferences;

import com.daltedor.videos.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the app's list adapters: inflating rows, a trailing loading row while hasMore is set,
 * and loadMoreAction, run when the list is scrolled to its end while more can be loaded.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int contentViewType = 0;
    /**
     * Apart from every item type the adapters give their rows: notification rows 0 to 6, user rows
     * 0 and 1 (search lists 1), songs 1 and 2, feeds 2 to 12.
     */
    public final int loadingViewType = 99;
    public final int videoType = 2;

    /** The list's context, known once the adapter is attached to its RecyclerView. */
    protected Context context;
    public boolean hasMore;
    public Function0<Unit> loadMoreAction;

    public Context getContext() {
        return context;
    }

    public Context context() {
        return context;
    }

    /** The logged-in user's id. */
    public String getUserId() {
        return AppPreferences.INSTANCE.getAccessId();
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflate(R.layout.item_loader, parent)) { };
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                boolean atEnd = dy > 0 ? !view.canScrollVertically(1) : dx > 0 && !view.canScrollHorizontally(1);
                if (hasMore && atEnd && loadMoreAction != null) {
                    loadMoreAction.invoke();
                }
            }
        });
    }
}
