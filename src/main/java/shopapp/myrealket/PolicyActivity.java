/*
 * Builds a four-tab policy screen. The ViewPager's FragmentPagerAdapter creates the fragment for
 * each position on demand and names it from TITLES, and setupWithViewPager makes the TabLayout
 * read those names and follow the pager.
 */
package shopapp.myrealket;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/** The seller's policies, a tab each. */
public class PolicyActivity extends AppCompatActivity {
    /**
     * Order must match the switch in getItem: tab i is labelled TITLES[i] and shows the fragment
     * for case i.
     */
    private static final String[] TITLES = {"Delivery & Shipping", "Privacy Policy",
            "Refund & Cancellation", "Terms & Conditions"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new TabDeliveryAndShipping();
                    case 1:
                        return new TabPrivacyPolicy();
                    case 2:
                        return new TabRefundAndCancellation();
                    // Position 3 lands here; getCount keeps positions within 0 to 3.
                    default:
                        return new TabTermAndCondition();
                }
            }

            @Override
            public int getCount() {
                // The count comes from TITLES, so adding a tab needs a title and a case together.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
