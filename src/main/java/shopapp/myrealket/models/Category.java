package shopapp.myrealket.models;

import java.util.List;

/** A category or, inside a category's "subcategory" list, one of its subcategories. */
public class Category {
    private String cat_id, cat_name;
    private List<Category> subcategory;

    public String getCat_id() {
        return cat_id;
    }

    public List<Category> getSubCategoryArrayList() {
        return subcategory;
    }

    /** The name shown in the category lists. */
    @Override
    public String toString() {
        return cat_name;
    }
}
