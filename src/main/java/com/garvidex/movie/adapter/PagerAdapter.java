/*
 * Lists CategoryModel pages as title rows in a RecyclerView and hands the tapped page to the
 * OnItemClickListener given at construction, leaving what a tap does to the caller. Rows use the
 * same layout_category layout as CategoryAdapter. The constructor keeps the caller's pages list by
 * reference, so the adapter's count and rows follow that list.
 */
package com.garvidex.movie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidex.movie.R;
import com.garvidex.movie.model.CategoryModel;

import java.util.ArrayList;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.ViewHolder>{

    ArrayList<CategoryModel> pages=new ArrayList<>();
    private Context context;
    /**
     * Called on every row tap without a null check, so it must be non-null.
     */
    private OnItemClickListener listener;


    public PagerAdapter(Context c, ArrayList<CategoryModel> pages, OnItemClickListener listener) {
        this.pages=pages;
        context=c;
        this.listener = listener;

    }

    @Override
    public PagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category, parent, false);
        return new PagerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PagerAdapter.ViewHolder holder, final int position) {
        final CategoryModel item = pages.get(position);

        try {
            holder.title.setText(item.getTitle());
            // The listener is set again on each bind, so a recycled holder reports the page it
            // currently shows.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });

        }catch (Exception ex) {
            // A binding failure is only logged, which can leave the row without a click listener.
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return pages.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private LinearLayout btnWatch;
        private TextView des;
        private ImageView poster;
        private ViewGroup container;

        /**
         * Looks up the views once per holder; only the poster and title views are looked up.
         */
        public ViewHolder(ViewGroup _cont) {
            super(_cont);
            container = _cont;
            poster=container.findViewById(R.id.imgbanner);
            title=container.findViewById(R.id.tvTitle);

        }

    }

    /**
     * Receives the CategoryModel of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(CategoryModel item);
    }

}
