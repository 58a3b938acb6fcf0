package shopapp.myrealket.adapter;

import android.content.Context;

import java.util.List;

import shopapp.myrealket.models.Category;

/** A cell per subcategory, showing its name. */
public class SubCategoryAdapter extends CategoryAdapter {

    public SubCategoryAdapter(Context context, List<Category> subCategories) {
        super(context, subCategories);
    }
}
