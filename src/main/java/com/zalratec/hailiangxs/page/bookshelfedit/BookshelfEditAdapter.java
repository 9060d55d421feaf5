/*
 * Runs the bookshelf edit list. Each row shows a shelf book with its cover, title, pay tag and a
 * selected or unselected mark, and the picks are kept in selectedBooks. Tapping a row toggles that
 * book and reports the new count to the listener, while selectAll, unselectAll and setBooks
 * rewrite the selection and redraw the list. deleteSelectedBooks sends the picked ids to the
 * server; on success it removes them from the app-wide shelf list, rebuilds books from that list,
 * and closes the host screen once the shelf is empty. The context is cast to BaseActivity for the
 * loading dialog and finish, so it must be one.
 */
package com.zalratec.hailiangxs.page.bookshelfedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.hailiangxs.BaseActivity;
import com.zalratec.hailiangxs.R;
import com.zalratec.hailiangxs.XsApp;
import com.zalratec.hailiangxs.api.BookApiClient;
import com.zalratec.hailiangxs.bean.BaseBean;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.cache.CacheStore;
import com.zalratec.hailiangxs.cache.EventPoster;
import com.zalratec.hailiangxs.observer.ResponseObserver;
import com.zalratec.hailiangxs.utils.StatsReporter;
import com.zalratec.hailiangxs.utils.ResultChecker;
import com.zalratec.hailiangxs.utils.ScrollListenerUtils;
import com.zalratec.hailiangxs.utils.ToastUtils;
import com.zalratec.hailiangxs.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookshelfEditAdapter extends RecyclerView.Adapter<BookshelfEditAdapter.BookViewHolderBase> {
    private Context context;
    private OnSelectedCountListener listener;
    /**
     * Rows on screen, replaced by setBooks or rebuilt after a delete; adapter positions index this
     * list.
     */
    private List<Books.Book> books = new ArrayList<>();
    /**
     * Books picked for removal, matched against rows with contains, so a row's mark follows its
     * Book object across rebinds.
     */
    private final List<Books.Book> selectedBooks = new ArrayList<>();

    public static interface OnSelectedCountListener {
        void onSelectedCountChanged(int count);
    }

    public BookshelfEditAdapter(Context context) {
        this.context = context;
    }

    /**
     * Drops the picks without redrawing or notifying the listener; setBooks calls it and then
     * redraws itself.
     */
    protected void clearSelected() {
        selectedBooks.clear();
    }

    /**
     * One pass over the picks builds three strings. For ids 12 and 34 it gives "[12,34]" for the
     * request, "12,34" for the stats report, and the matching category names joined by commas.
     * Each book also logs a tracking event labelled with its name followed by its id.
     */
    public void deleteSelectedBooks() {
        ((BaseActivity) context).showLoading();
        StringBuilder sb = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        StringBuilder categoryNames = new StringBuilder();
        sb.append("[");
        for (Books.Book book : selectedBooks) {
            sb.append(book.book_id);
            sb.append(",");
            ids.append(book.book_id);
            ids.append(",");
            categoryNames.append(book.category_name);
            categoryNames.append(",");
            XsApp.getInstance().trackEventWithLabel("书架-移除书架书籍排行", book.book_name + book.book_id);
        }
        // Replaces the last comma with the closing bracket, so "[12,34," becomes "[12,34]".
        int index = sb.lastIndexOf(",");
        sb.replace(index, sb.length(), "]");
        String bookIds = sb.toString();
        // Drops the trailing comma, so "12,34," becomes "12,34"; the category names are trimmed
        // the same way.
        String id = ids.toString().substring(0, ids.toString().length() - 1);
        String name = categoryNames.toString().substring(0, categoryNames.toString().length() - 1);
        StatsReporter.StatsReporterCompanion.reportBookType(6, ScrollListenerUtils.Companion.getBOOK_RACK_SHELF(), name, id);

        BookApiClient.getMainInstance().deleteShelfBooks(bookIds)
                .subscribe(new ResponseObserver<BaseBean>() {
                    @Override
                    public void onFinished(boolean success, BaseBean bean, Throwable throwable) {
                        // Hides the loading dialog that was shown at the top of this method.
                        super.onFinished(success, bean, throwable);
                        ((BaseActivity) context).dismissLoading();
                    }

                    @Override
                    public void onResponse(BaseBean result) {
                        super.onResponse(result);
                        if (ResultChecker.isSuccess(result.code)) {
                            // The picks are removed from the shared shelf list first and books is
                            // then refilled from it, so the adapter and the app-wide list hold the
                            // same books.
                            XsApp.getInstance().getShelfBooks().removeAll(selectedBooks);
                            selectedBooks.clear();
                            books.clear();
                            books.addAll(XsApp.getInstance().getShelfBooks());
                            notifyDataSetChanged();
                            if (listener != null) {
                                // The selection was just cleared, so this reports 0.
                                listener.onSelectedCountChanged(selectedBooks.size());
                            }
                            // With nothing left on the shelf, the cached shelf books are cleared
                            // and the edit screen closes.
                            if (books.size() == 0) {
                                CacheStore.clearShujiaBooks();
                                ((BaseActivity) context).finish();
                            }
                            // Tells other screens that the shelf changed.
                            EventPoster.postUpdateShuJia();
                        } else {
                            ToastUtils.showShortToast(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public int getSelectedCount() {
        return selectedBooks.size();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * True only if every row is in selectedBooks; an empty list returns true. Each contains call
     * scans the picks, so the cost is rows × picks.
     */
    public boolean isAllSelected() {
        int count = books.size();
        for (int i = 0; i <= count - 1; i++) {
            if (!selectedBooks.contains(books.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(BookViewHolderBase holder, int position) {
        holder.bind(books.get(position));
    }

    @Override
    public BookViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shujia, parent, false);
        return new BookViewHolder(view);
    }

    public void selectAll() {
        // Clears the picks before copying, so calling this twice does not add duplicates.
        selectedBooks.clear();
        selectedBooks.addAll(books);
        notifyDataSetChanged();
    }

    public void setBooks(List<Books.Book> data) {
        // The selection is always reset, and a null list leaves the adapter empty; the count
        // listener is not called here.
        clearSelected();
        books.clear();
        if (data != null) {
            books.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnSelectedCountListener(OnSelectedCountListener listener) {
        this.listener = listener;
    }

    public void unselectAll() {
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    class BookViewHolder extends BookViewHolderBase {
        private Books.Book currentBook;
        private ImageView coverView;
        private ImageView freeTagView;
        private ImageView selectedView;
        private TextView titleView;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(com.iyoule.wawashuwu.R.id.iv_book_icon);
            freeTagView = itemView.findViewById(com.iyoule.wawashuwu.R.id.img_tag_free);
            selectedView = itemView.findViewById(com.iyoule.wawashuwu.R.id.iv_selected);
            titleView = itemView.findViewById(com.iyoule.wawashuwu.R.id.tv_book_title);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Books.Book itemData) {
            currentBook = itemData;
            ImageLoader.INSTANCE.loadBookCover(coverView, itemData.book_cover, 0);
            titleView.setText(currentBook.book_name);
            ResultChecker.showPayTag(freeTagView, currentBook.pay_type);
            // The mark reflects the selection at bind time; onClick re-binds this row through
            // notifyItemChanged to refresh it.
            if (selectedBooks.contains(currentBook)) {
                selectedView.setImageResource(R.drawable.ic_selected);
            } else {
                selectedView.setImageResource(R.drawable.ic_unselected);
            }
        }

        @Override
        public void onClick(View v) {
            // Toggles the picked state, so a second tap on the same row unpicks it.
            if (selectedBooks.contains(currentBook)) {
                selectedBooks.remove(currentBook);
            } else {
                selectedBooks.add(currentBook);
            }

            if (listener != null) {
                listener.onSelectedCountChanged(selectedBooks.size());
            }

            // Redraws only this row, which runs bind again and updates its mark.
            notifyItemChanged(getAdapterPosition());
        }
    }

    /**
     * Each holder is its own click listener; BookViewHolder registers itself on its item view.
     */
    abstract class BookViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BookViewHolderBase(View itemView) {
            super(itemView);
        }

        abstract void bind(Books.Book book);
    }
}
