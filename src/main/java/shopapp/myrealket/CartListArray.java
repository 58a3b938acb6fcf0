/*
 * Gson fills this from the JSON that PrefUtils.getCartList reads under cart_list.
 */
package shopapp.myrealket;

import java.util.List;

import shopapp.myrealket.models.Product;

/** The stored shopping cart. */
public class CartListArray {
    private List<Product> cartListArrayList;

    public List<Product> getCartListArrayList() {
        return cartListArrayList;
    }
}
