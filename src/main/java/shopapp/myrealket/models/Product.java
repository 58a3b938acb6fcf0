/*
 * Gson fills the four string fields; price is a string too, which the grid shows as is after "Rs.
 * ".
 */
package shopapp.myrealket.models;

public class Product {
    private String product_id, name, price, image;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
