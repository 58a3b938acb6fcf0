package shopapp.myrealket;

/** Opened like the cart: NavigationActivity finishes itself, so Back opens it again. */
public class SearchProdActivity extends CartActivity {
}
