/*
 * Shows each CategoryModel of a list as a row with its title in a RecyclerView, and a tap on a row
 * opens ListfilmActivity for that category. The constructor keeps the caller's list by reference
 * without copying it, so getItemCount and onBindViewHolder always read the caller's current list.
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

import com.garvidex.movie.R;
import com.garvidex.movie.activities.ListfilmActivity;
import com.garvidex.movie.model.CategoryModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder>{

    ArrayList<CategoryModel> categories=new ArrayList<>();
    private Context context;


    public CategoryAdapter(Context c, ArrayList<CategoryModel> categories) {
        this.categories=categories;
        context=c;

    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the root is cast to
        // ViewGroup because the holder keeps it as the row's click target.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category, parent, false);
        return new CategoryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, final int position) {
        // item is final so the click listener below can capture the category this row is bound to.
        final CategoryModel item = categories.get(position);

        try {

            holder.title.setText(item.getTitle());
            // The listener is set again on every bind, so a recycled holder opens the category it
            // now shows rather than the one it showed before.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i=new Intent(context,ListfilmActivity.class);
                    i.putExtra("id",item.getId());
                    // startActivity needs FLAG_ACTIVITY_NEW_TASK when context is not an Activity,
                    // such as the application context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });

        }catch (Exception ex) {
            // An exception while binding is only logged, so the row may stay partly bound instead
            // of the list crashing.
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private LinearLayout btnWatch;
        private TextView des;
        private ImageView poster;
        private ViewGroup container;

        /**
         * Looks up the views once per holder so each bind only sets values; only the poster and
         * title views are looked up here.
         */
        public ViewHolder(ViewGroup _cont) {
            super(_cont);
            container = _cont;
            poster=container.findViewById(R.id.imgbanner);
            title=container.findViewById(R.id.tvTitle);

        }

    }

}
