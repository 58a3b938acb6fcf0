package shopapp.myrealket.models;

/** A further page of products, read in the same form as the first. */
public class Product_Data1 extends Product_Data {
}
