/*
 * Binds MoviesModel items to movie rows showing poster, title and description, and a tap on a row
 * opens DetailActivity with the movie's fields passed as intent extras. ViewHolder looks up the
 * row views once, and each bind fills them, clearing any view whose field is null so a recycled
 * row keeps none of its old content. Posters load through Glide, which is tied to the adapter's
 * context. The constructor keeps the caller's list by reference, so item count and bound data
 * follow that list.
 */
package com.garvidex.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvidex.movie.R;
import com.garvidex.movie.activities.DetailActivity;
import com.garvidex.movie.model.MoviesModel;

import java.util.ArrayList;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder>{

    ArrayList<MoviesModel> movieArray=new ArrayList<>();
    private Context context;


    public MoviesAdapter(Context c, ArrayList<MoviesModel> movies) {
        this.movieArray=movies;
        context=c;

    }

    @Override
    public MoviesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_items, parent, false);
        return new MoviesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MoviesAdapter.ViewHolder holder, final int position) {
        // position indexes movieArray directly and must be less than getItemCount.
        final MoviesModel item = movieArray.get(position);

        try {
            // A null poster clears the old image from a recycled holder.
            if (item.getPoster() != null)
                Glide.with(context).load(item.getPoster()).into(holder.poster);
            else
                Glide.clear(holder.poster);

            // titles may carry the HTML entity for a right single quote
            if (item.getTitle() != null)
                holder.title.setText(item.getTitle().replaceAll("&#8217;","'"));
            else
                holder.title.setText("");
            // A null title or description empties its field, so a recycled holder shows none of
            // the previous row's text.
            if (item.getDescription() != null)
                try{

                    // An exception from this setText is swallowed here, so the outer catch is not
                    // reached and the click listener below is still set.
                    holder.des.setText(item.getDescription());
                }catch (Exception e){ }
            else
                holder.des.setText("");

            // The listener is replaced on every bind, so a recycled holder opens the movie it
            // currently shows.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {

                        Intent intent = new Intent(context, DetailActivity.class);
                        // The id is a String, as NewAdapter's String.valueOf(id) is, so the
                        // receiver's getStringExtra reads both.
                        intent.putExtra("id", item.getId());
                        // The server links go as a String ArrayList, so the receiver reads them
                        // with getStringArrayListExtra.
                        intent.putStringArrayListExtra("server", item.getArLink());
                        intent.putExtra("link", item.getLink());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("banner", item.getBanner());
                        intent.putExtra("poster", item.getPoster());
                        intent.putExtra("description", item.getDescription());
                        intent.putExtra("views", item.getViews());
                        intent.putExtra("rate", item.getRate());
                        intent.putExtra("quality", item.getQuality());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intent);

                    }
                }
            });

        }catch (Exception ex) {
            // Any other binding failure is only logged; the row then keeps whatever was set before
            // the exception.
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return movieArray.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private LinearLayout btnWatch;
        private TextView des;
        private ImageView poster;
        private ViewGroup container;

        /**
         * Looks up the poster, title and description views once for each holder, so later binds
         * only set their contents.
         */
        public ViewHolder(ViewGroup _cont) {
            super(_cont);
            container = _cont;
            poster=container.findViewById(R.id.imgBanner);
            title=container.findViewById(R.id.tvTitle);
            des=container.findViewById(R.id.tvDescription);

        }

    }

}
