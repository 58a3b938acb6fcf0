/*
 * getView reuses a recycled cell or inflates item_product, then binds the Product at that position
 * into the cell's name, price and image views.
 */
package shopapp.myrealket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import shopapp.myrealket.R;
import shopapp.myrealket.models.Product;

/** A cell per product: its image, name and price. Shows the list it is given as that list grows. */
public class CustomGridViewAdapter extends ArrayAdapter<Product> {

    public CustomGridViewAdapter(Context context, List<Product> products) {
        super(context, R.layout.item_product, products);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell still holds the previous product, so all three views are set again on
        // every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_product, parent, false);
        Product product = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(product.getName());
        ((TextView) view.findViewById(R.id.price)).setText("Rs. " + product.getPrice());
        // Picasso fetches the image asynchronously; loading into a reused ImageView cancels that
        // view's earlier request, so a late image for the cell's old product does not replace the
        // new one.
        Picasso.with(getContext()).load(product.getImage()).into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
