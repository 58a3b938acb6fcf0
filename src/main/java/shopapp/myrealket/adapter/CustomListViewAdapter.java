/*
 * Passes its list straight to CategoryAdapter and adds nothing, so its rows look the same.
 */
package shopapp.myrealket.adapter;

import android.content.Context;

import java.util.List;

import shopapp.myrealket.models.Category;

public class CustomListViewAdapter extends CategoryAdapter {

    public CustomListViewAdapter(Context context, List<Category> categories) {
        super(context, categories);
    }
}
