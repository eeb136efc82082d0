/*
 * Lists CategoryModel streams as title rows in a RecyclerView, using the layout_stream layout, and
 * passes the tapped stream to the OnItemClickListener supplied by the caller. Binding only sets
 * the title and a listener, so the caller decides what a tap does. The constructor keeps the
 * caller's list by reference, so the row count and contents follow that list.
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

public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.ViewHolder>{

    ArrayList<CategoryModel> streams=new ArrayList<>();
    private Context context;
    /**
     * Invoked on every tap without a null check, so the caller must pass a non-null listener.
     */
    OnItemClickListener listener;


    public StreamAdapter(Context c, ArrayList<CategoryModel> streams , OnItemClickListener listener) {
        this.streams=streams;
        context=c;
        this.listener = listener;
    }

    @Override
    public StreamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_stream, parent, false);
        return new StreamAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StreamAdapter.ViewHolder holder, final int position) {
        final CategoryModel item = streams.get(position);

        try {
            holder.title.setText(item.getTitle());
            // Rebinding replaces the listener, so a recycled holder reports the stream it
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
        return streams.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private LinearLayout btnWatch;
        private TextView des;
        private ImageView poster;
        private ViewGroup container;

        /**
         * Looks up the views once per holder so each bind only sets values; only the poster and
         * title views are looked up.
         */
        public ViewHolder(ViewGroup _cont) {
            super(_cont);
            container = _cont;
            poster=container.findViewById(R.id.imgbanner);
            title=container.findViewById(R.id.tvTitle);

        }

    }

    /**
     * Receives the CategoryModel of the tapped stream row.
     */
    public interface OnItemClickListener{
        void onItemClick(CategoryModel item);
    }

}
