/*
 * Wraps the product list that Gson fills from a product array.
 */
package shopapp.myrealket.models;

import java.util.List;

public class Product_Data {
    private List<Product> product;

    public List<Product> getProduct() {
        return product;
    }
}
