/*
 * Wraps the category list; PrefUtils stores it as JSON under category_data.
 */
package shopapp.myrealket.models;

import java.util.List;

public class Category_Data {
    private List<Category> category;

    public List<Category> getCategory() {
        return category;
    }
}
