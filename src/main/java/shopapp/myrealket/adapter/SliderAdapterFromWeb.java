/*
 * Each page is a new ImageView that instantiateItem adds to the pager and returns as the page's
 * key. destroyItem removes that same view, and isViewFromObject matches a view to its key by
 * identity.
 */
package shopapp.myrealket.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/** A slider page per image URL. */
public class SliderAdapterFromWeb extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;

    public SliderAdapterFromWeb(Context context, List<String> imageUrls) {
        this.context = context;
        // Kept by reference, not copied, so later edits to the caller's list need
        // notifyDataSetChanged.
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims the overflow instead of letterboxing.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(imageUrls.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
