/*
 * Supplies the pages of a ViewPager. Each page is a newspage view showing a movie's banner or
 * poster, a shadow overlay, its rank as position plus one, and its quality. instantiateItem builds
 * each page, adds it to the container and returns the view itself as the page key;
 * isViewFromObject compares that key by identity and destroyItem removes it. Tapping a page's
 * image opens DetailActivity with the same extra keys that MoviesAdapter sends.
 */
package com.garvidex.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvidex.movie.R;
import com.garvidex.movie.activities.DetailActivity;
import com.garvidex.movie.model.MoviesModel;

import java.util.List;

public class NewAdapter extends android.support.v4.view.PagerAdapter {

    Context context;
    List<MoviesModel> items;
    /**
     * Reassigned by every instantiateItem call, so these fields refer to the most recently built
     * page; the click listener reads items by its captured position, not these fields.
     */
    ImageView imgBanner,imgShadow;
    TextView tvTitle,tvQuality;

    public NewAdapter(Context context, List<MoviesModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // attachToRoot is false because the page is added to the container explicitly further
        // down.
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.newspage, container, false);
        imgBanner = v.findViewById(R.id.imgBanner);
        imgShadow = v.findViewById(R.id.imgShadow);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvQuality = v.findViewById(R.id.tvQuality);

        // tablets show the wide banner, phones the poster
        if (context.getResources().getBoolean(R.bool.isTablet)){
            Glide.with(container.getContext()).load(items.get(position).getBanner()).into(imgBanner);
        }else
            Glide.with(container.getContext()).load(items.get(position).getPoster()).into(imgBanner);

        Glide.with(container.getContext()).load(R.drawable.ic_bg_shadow).into(imgShadow);

        // Shows a 1-based rank, so the page at position 0 reads "1".
        tvTitle.setText(String.valueOf(position+1));
        // A failure while setting quality is swallowed, so the page is still added and its click
        // listener is still set.
        try {
        tvQuality.setText(items.get(position).getQuality());

        }catch (Exception e){ }

        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(v);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is captured when the page is built, while items is read at click time,
                // so the extras come from whatever the list holds at that index when the user
                // taps.
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("id", String.valueOf(items.get(position).getId()));
                intent.putStringArrayListExtra("server", items.get(position).getArLink());
                intent.putExtra("link", items.get(position).getLink());
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("banner", items.get(position).getBanner());
                intent.putExtra("poster", items.get(position).getPoster());
                intent.putExtra("description", items.get(position).getDescription());
                intent.putExtra("views", items.get(position).getViews());
                intent.putExtra("rate", items.get(position).getRate());
                intent.putExtra("quality", items.get(position).getQuality());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

        return v;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so removing it detaches that page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key is its own view, so identity is the only match needed.
        return view == object;
    }

    private static class Item {


        private final int color;

        private Item(int color) {
            this.color = color;
        }
    }

}
