package com.amsen.par.searchview;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * Stand-in for the par searchview library, which no registry serves: the support library's
 * SearchView under the library's name.
 */
public class AutoCompleteSearchView extends SearchView {

    public AutoCompleteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
