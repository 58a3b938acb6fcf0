/*
 * Describes each endpoint as a void method in Retrofit's callback style. Retrofit builds the
 * request from the annotations, and the answer reaches the caller only through the Callback, so
 * the call returns before the answer arrives. Every method sends an action field besides its own
 * fields.
 */
package shopapp.myrealket.Interface;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The shop's web API. Every call is a form-encoded POST answered with JSON; the caller reads the
 * raw body. A null argument is left out of the form.
 */
public interface RetrofitInterface {

    @FormUrlEncoded
    @POST("/api/signup")
    void signUp(@Field("email") String email, @Field("password") String password,
                @Field("name") String name, @Field("lname") String lname,
                @Field("address") String address, @Field("phone") String phone,
                @Field("action") String action, Callback<Response> callback);

    /**
     * As in signUp, the phone number goes under phone; refer_code is a separate field, and a null
     * argument omits it.
     */
    @FormUrlEncoded
    @POST("/api/signup_otp")
    void signUpOTP(@Field("action") String action, @Field("phone") String phone,
                   @Field("refer_code") String referCode, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/send_notification")
    void sendNotification(@Field("action") String action, Callback<Response> callback);

    /**
     * Here the phone number goes under mobile rather than phone as in signUp and signUpOTP.
     */
    @FormUrlEncoded
    @POST("/api/wallet_amount")
    void FetchWalletAmount(@Field("action") String action, @Field("mobile") String mobile,
                           Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/seller_policy")
    void FetchSellerPolicy(@Field("action") String action, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/sliding_images")
    void LoadSlidingImages(@Field("action") String action, Callback<Response> callback);

    /**
     * Posts only a category id; Get_prolist1 also narrows by subcategory, child category and
     * search text.
     */
    @FormUrlEncoded
    @POST("/api/product_list")
    void Get_prolist(@Field("cat_id") String catId, @Field("action") String action,
                     Callback<Response> callback);

    /**
     * Same fields as Get_prolist1 plus last_id, posted to product_list_more instead of
     * product_list_page.
     */
    @FormUrlEncoded
    @POST("/api/product_list_more")
    void Get_prolist_load(@Field("cat_id") String catId, @Field("sub_cat_id") String subCatId,
                          @Field("child_cat_id") String childCatId, @Field("search") String search,
                          @Field("last_id") String lastId, @Field("action") String action,
                          Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/product_list_page")
    void Get_prolist1(@Field("cat_id") String catId, @Field("sub_cat_id") String subCatId,
                      @Field("child_cat_id") String childCatId, @Field("search") String search,
                      @Field("action") String action, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/category_list")
    void Get_catlist(@Field("action") String action, Callback<Response> callback);

    /**
     * Same single action field as Get_catlist, posted to category_tree instead of category_list.
     */
    @FormUrlEncoded
    @POST("/api/category_tree")
    void Get_catlist1(@Field("action") String action, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/login")
    void Login(@Field("email") String email, @Field("password") String password,
               @Field("action") String action, Callback<Response> callback);
}
