package shopapp.myrealket.models;

import java.util.List;

/** The categories with their subcategories, and the category and subcategory chosen from them. */
public class Category_DataArray extends Category_Data {
    private String categoryPosition, subCategoryPosition;

    public List<Category> getCategoryArrayList() {
        return getCategory();
    }

    public String getCategoryPosition() {
        return categoryPosition;
    }

    public void setCategoryPosition(String categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public void setSubCategoryPosition(String subCategoryPosition) {
        this.subCategoryPosition = subCategoryPosition;
    }
}
