/*
 * ArrayAdapter takes each row's text from toString, which Category overrides to return its
 * cat_name, and shows it in the platform's one-line row.
 */
package shopapp.myrealket.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import shopapp.myrealket.models.Category;

/** A row per category, showing its name. */
public class CategoryAdapter extends ArrayAdapter<Category> {

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }
}
