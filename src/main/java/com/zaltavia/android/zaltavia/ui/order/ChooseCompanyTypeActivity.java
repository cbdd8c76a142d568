/*
 * Lets the user pick one value for each of the one or two attributes of a price section, then
 * writes the picks back. The section and a position string come from the intent. Each attribute
 * gets its own list, whose adapter reports the chosen id on click. Starting picks come from each
 * attribute's stored chosenId, and the confirm button turns red and works only when every shown
 * attribute has a pick. Confirming stores the picks in the section and passes it, with the
 * position, to the product list adapter held by ConfirmOrderPackageActivity before closing.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.order.ChooseCompanyTypeRecycleViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.product.PriceSectionBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

public class ChooseCompanyTypeActivity extends SlidingActivity {

    /**
     * Section being edited, taken from the intent; confirming writes the picks into its attrs and
     * passes this same object on.
     */
    private PriceSectionBean priceSection;
    private static final String TAG = ChooseCompanyTypeActivity.class.getSimpleName();
    private String position;
    private TextView backIcon;
    private TextView titleView;
    private RecyclerView firstRecycler;
    private ChooseCompanyTypeRecycleViewAdapter firstAdapter;
    private RecyclerView secondRecycler;
    private ChooseCompanyTypeRecycleViewAdapter secondAdapter;
    private TextView firstTitle;
    private TextView secondTitle;
    private NestedScrollView scrollView;
    private LinearLayout secondPlace;
    private Button confirmButton;
    /**
     * Current pick for each attribute; null means no pick, and a stored empty chosenId also
     * becomes null.
     */
    private String firstChosenId;
    private String secondChosenId;
    /**
     * Set only by updateConfirmButton; the confirm click does nothing while it is false.
     */
    private boolean canConfirm;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must run first because every later step reads priceSection;
        // fillTitlesAndSelection sets the button state from the stored picks before the adapters
        // are built.
        readIntent();
        initViews();
        fillTitlesAndSelection();
        bindAdapters();
        bindListeners();
    }

    /**
     * Builds one list per attribute and passes the attribute index to its adapter; the second list
     * is built only when there are two attributes, and other counts build none.
     */
    private void bindAdapters() {
        if (priceSection.attrs.size()==1){
            firstAdapter = new ChooseCompanyTypeRecycleViewAdapter(this);
            LinearLayoutManager firstLayoutManager = new LinearLayoutManager(this);
            firstRecycler.setLayoutManager(firstLayoutManager);
            firstRecycler.setAdapter(firstAdapter);
            firstAdapter.addAllData(priceSection,0);

        }else if (priceSection.attrs.size()==2){

            firstAdapter = new ChooseCompanyTypeRecycleViewAdapter(this);
            LinearLayoutManager firstLayoutManager = new LinearLayoutManager(this);
            firstRecycler.setLayoutManager(firstLayoutManager);
            firstRecycler.setAdapter(firstAdapter);
            firstAdapter.addAllData(priceSection,0);

            secondAdapter = new ChooseCompanyTypeRecycleViewAdapter(this);
            LinearLayoutManager secondLayoutManager = new LinearLayoutManager(this);
            secondRecycler.setLayoutManager(secondLayoutManager);
            secondRecycler.setAdapter(secondAdapter);
            secondAdapter.addAllData(priceSection,1);
        }

    }

    private void bindListeners() {

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies each pick into its attribute's chosenId, for one or two attributes.
                if (canConfirm){
                    if (priceSection.attrs.size()==1){
                        priceSection.attrs.get(0).chosenId = firstChosenId;
                    }else if (priceSection.attrs.size()==2){
                        priceSection.attrs.get(0).chosenId = firstChosenId;
                        priceSection.attrs.get(1).chosenId = secondChosenId;
                    }

                    // The edited section goes back through ConfirmOrderPackageActivity's static
                    // accessor, identified by the position string from the intent, and not through
                    // setResult.
                    ConfirmOrderPackageActivity.getProductListAdapter().setDataFromChooseCompanyTypeActivity(position,priceSection);
                    finish();

                }

            }
        });

        firstAdapter.setOnItemClickListener(new ChooseCompanyTypeRecycleViewAdapter.OnItemClickListener2(){


            @Override
            public void onClick(int pos) {
                // Reads the adapter's current pick after the tap and rechecks whether confirming
                // is allowed.
                firstChosenId = firstAdapter.getChosenId() ;

                updateConfirmButton();

            }
        });

        // Null when there is a single attribute, since bindAdapters built no second adapter.
        if (secondAdapter!=null){
            secondAdapter.setOnItemClickListener(new ChooseCompanyTypeRecycleViewAdapter.OnItemClickListener2(){
                @Override
                public void onClick(int pos) {

                    secondChosenId = secondAdapter.getChosenId() ;
                    updateConfirmButton();

                }
            });
        }
    }

    /**
     * Red and enabled when every attribute in use has a non-null pick, gray and disabled
     * otherwise. For example, with two attributes where the first is picked and the second is
     * null, the button is gray; picking the second turns it red. Below API 16 neither branch runs,
     * so canConfirm keeps its default of false.
     */
    private void updateConfirmButton() {
        if (priceSection.attrs.size()==1){
            if (firstChosenId!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.square_red));
                    canConfirm = true;
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.square_gray));
                    canConfirm = false;
                }
            }
        }else if (priceSection.attrs.size()==2){
            if (firstChosenId!=null&&secondChosenId!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.square_red));
                    canConfirm = true;
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.square_gray));
                    canConfirm = false;
                }
            }
        }
    }

    private void fillTitlesAndSelection() {

        if (priceSection.attrs.size()==1){
            // With a single attribute the second section is hidden entirely.
            secondPlace.setVisibility(View.GONE);
            firstTitle.setText(priceSection.attrs.get(0).name);
            // An empty stored chosenId becomes null, so updateConfirmButton treats it as no pick.
            firstChosenId = !StringUtils.isEmpty(priceSection.attrs.get(0).chosenId)?priceSection.attrs.get(0).chosenId:null;
        }else if (priceSection.attrs.size()==2){
            secondPlace.setVisibility(View.VISIBLE);
            firstTitle.setText(priceSection.attrs.get(0).name);
            firstChosenId = !StringUtils.isEmpty(priceSection.attrs.get(0).chosenId)?priceSection.attrs.get(0).chosenId:null;
            secondTitle.setText(priceSection.attrs.get(1).name);
            secondChosenId = !StringUtils.isEmpty(priceSection.attrs.get(1).chosenId)?priceSection.attrs.get(1).chosenId:null;
        }
        updateConfirmButton();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        setContentView(R.layout.activity_choose_company_type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        secondPlace = (LinearLayout)findViewById(R.id.secondPlace);
        scrollView =  (NestedScrollView)findViewById(R.id.scrollView);
        secondRecycler = (RecyclerView)findViewById(R.id.secondRecyclerView);
        secondTitle = (TextView)findViewById(R.id.secondTv);
        firstRecycler = (RecyclerView)findViewById(R.id.firstRecyclerView);
        firstTitle = (TextView)findViewById(R.id.firstTv);
        backIcon = (TextView)findViewById(R.id.icon_01_02_back);
        titleView = (TextView)findViewById(R.id.activity_container_textview_title);
        confirmButton = (Button)findViewById(R.id.confirm);
        // Starts gray; updateConfirmButton sets the real state once the picks are known. This
        // unguarded setBackground call needs API 16, which is why this method and onCreate carry
        // that requirement.
        confirmButton.setBackground(getResources().getDrawable(R.drawable.square_gray));
        titleView.setText("请选择类型");
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(),"iconfont/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);

    }

    private void readIntent() {
        Intent intent = getIntent();

        // Cast of the serialized extra; position stays a string and is passed back unchanged on
        // confirm.
        priceSection = (PriceSectionBean)intent.getSerializableExtra("PriceSectionBean");
        position = intent.getStringExtra("position");

        Log.d(TAG, "initIntent: "+GsonUtil.createGsonString(priceSection));
    }


}
