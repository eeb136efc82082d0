/*
 * Turns a site response body into MoviesModel objects. Any JSONException, from a body that is not
 * JSON or from a missing "posts" or "id", makes the whole result null, not a partial list.
 */
package com.garvidex.movie.ultis;

import com.garvidex.movie.model.MoviesModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the site's JSON API responses.
 */
public class DataUtil {

    /**
     * Returns the movies of a response's "posts", or null when the body is not such a response.
     */
    public ArrayList<MoviesModel> convert(String data) {
        try {
            // A body such as "<html>Bad gateway</html>", or an object without "posts", throws here
            // and gives null, as DataUtilTest checks.
            JSONArray posts = new JSONObject(data).getJSONArray("posts");
            ArrayList<MoviesModel> movies = new ArrayList<>();
            // An empty "posts" array gives an empty list, not null.
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                MoviesModel movie = new MoviesModel();
                // id is read with getString, so one post without an id makes the whole response
                // null. The other fields use optString and fall back to "".
                movie.setId(post.getString("id"));
                movie.setTitle(post.optString("title"));
                movie.setDescription(post.optString("description"));
                movie.setLink(post.optString("link"));
                movie.setBanner(post.optString("banner"));
                movie.setPoster(post.optString("poster"));
                movie.setViews(post.optString("views"));
                movie.setRate(post.optString("rate"));
                movie.setQuality(post.optString("quality"));
                ArrayList<String> servers = new ArrayList<>();
                JSONArray links = post.optJSONArray("servers");
                // A post without a "servers" array keeps an empty server list.
                for (int j = 0; links != null && j < links.length(); j++) {
                    servers.add(links.getString(j));
                }
                movie.setArLink(servers);
                movies.add(movie);
            }
            return movies;
        } catch (JSONException e) {
            return null;
        }
    }
}
