/*
 * Lists, in a grid, the sub-categories of the category picked earlier. The shared category data
 * object is loaded from PrefUtils, and its stored position string selects one category whose
 * sub-category list feeds the adapter. Tapping a cell records that cell's position in the same
 * object, saves it back and opens ChildOfSubCategoryActivity. The toolbar badge shows the cart
 * size and is refreshed on every resume.
 */
package shopapp.myrealket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import shopapp.myrealket.adapter.SubCategoryAdapter;
import shopapp.myrealket.models.Category;
import shopapp.myrealket.models.Category_DataArray;
import shopapp.myrealket.models.PrefUtils;

public class SubCategoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private GridView subCategryList;
    private SubCategoryAdapter subCategoryAdapter;
    private int positionOfCategory;
    private Category_DataArray category_dataArray;
    private CartListArray myCartListArray;
    TextView count;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.textViewTitle);
        title.setText("SUB CATEGORY");
        UIReferences();
        UIEventListeners();
        tool();
        category_dataArray = PrefUtils.getcategory_DataArray(this);
        Log.e("pos", category_dataArray.getCategoryPosition());
        // The position is stored as a string; for example "2" selects the third category. A
        // non-numeric value throws NumberFormatException, and an out-of-range one fails in get
        // below.
        positionOfCategory = Integer.parseInt(category_dataArray.getCategoryPosition());
        subCategryList = (GridView) findViewById(R.id.subCategryList);
        subCategoryAdapter = new SubCategoryAdapter(SubCategoryActivity.this, category_dataArray.getCategoryArrayList().
                get(positionOfCategory).getSubCategoryArrayList());
        subCategryList.setAdapter(subCategoryAdapter);
        subCategryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SubCategoryActivity.this, ChildOfSubCategoryActivity.class);
                // The object is saved after the position is set and before the next activity
                // starts, so the stored copy already holds this choice.
                category_dataArray.setSubCategoryPosition(position + "");
                PrefUtils.setcategory_Data(category_dataArray, SubCategoryActivity.this);
                startActivity(intent);
            }
        });

    }

    private void UIReferences() {
        back = (ImageView) toolbar.findViewById(R.id.back);
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when coming back from another screen, where the cart may have
        // changed.
        tool();
    }

    /**
     * Reads the stored cart list. When none is stored the badge shows "0"; otherwise it shows the
     * entry count, so three items give "3".
     */
    void tool() {
        myCartListArray = PrefUtils.getCartList(this);
        if (PrefUtils.getCartList(this) != null) {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("" + myCartListArray.getCartListArrayList().size());

        } else {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("0");

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
