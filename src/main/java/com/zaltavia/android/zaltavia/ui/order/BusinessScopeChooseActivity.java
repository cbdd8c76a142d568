/*
 * Lets the user pick business scopes for an order from a two-level list, then saves them. Industry
 * types are loaded by area name into the left list. Picking a type fills the right list with that
 * type's scopes, and a scope is checked when its id is in chosenIds. chosenIds and chosenNames are
 * parallel lists: they start from the intent ids and the loaded names, change through
 * addChosenString and deleteChosenString, and are shown in a toggled panel with a count badge.
 * Saving patches the ids to the order; getNormalResponseBeanRes then fetches the completed order
 * info, and that callback returns the ids and scope description to the caller and closes the
 * screen.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.order.BusinessScopeChooseChildAdapter;
import com.zaltavia.android.zaltavia.adapter.order.BusinessScopeChooseParentAdapter;
import com.zaltavia.android.zaltavia.adapter.order.CheckChosenStringsAdapter;
import com.zaltavia.android.zaltavia.data.bean.industry.IndustryScopeBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.BusinessScopeBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.data.bean.order.IsChosenBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.presenter.industry.IndustryScopePresenter;
import com.zaltavia.android.zaltavia.presenter.order.BusinessScopePresenter;
import com.zaltavia.android.zaltavia.presenter.order.OrderDetailPresenter2;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.industry.IndustryScopeView;
import com.zaltavia.android.zaltavia.view.order.BusinessScopeView;
import com.zaltavia.android.zaltavia.view.order.CompleteOrderInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three view interfaces so the three presenters can call back into this screen; only
 * the industry-scope, normal-response and complete-order callbacks do any work.
 */
public class BusinessScopeChooseActivity extends SlidingActivity implements IndustryScopeView ,BusinessScopeView ,CompleteOrderInfoView{

    private static final String TAG = BusinessScopeChooseActivity.class.getSimpleName();

    private IndustryScopePresenter industryScopePresenter;
    private TextView backIcon;
    private TextView titleView;
    private Typeface iconTypeface;
    private RecyclerView parentRecycler;
    private RecyclerView childRecycler;
    private BusinessScopeChooseParentAdapter parentAdapter;
    private BusinessScopeChooseChildAdapter childAdapter;
    private RelativeLayout clickPlace;
    private RecyclerView chosenRecycler;
    private RelativeLayout chosenContainer;
    private CheckChosenStringsAdapter chosenAdapter;
    private ImageView chosenArrow;
    /**
     * Loaded industry types; stays null until a non-empty scope response arrives, and
     * toggleChosenPanel checks this before doing anything.
     */
    private List<IndustryScopeBean.IndustryTypesBean> industryTypes;
    /**
     * Index of the industry type whose scopes are shown; defaults to 0, which matches the first
     * type being marked on load, and is reused when the panel toggles.
     */
    private int selectedParentIndex;
    /**
     * Selected scope ids in the order they were added, kept in step with chosenNames; null when
     * the intent carried none, until addChosenString creates it.
     */
    private ArrayList<String> chosenIds;
    private ArrayList<String> chosenNames;
    /**
     * Result code passed to setResult after a successful save, so callers must check for this
     * value and not the standard OK code.
     */
    public static final int CHOOSE_RESULT_CODE  = 99099;

    private String areaName = null;
    private TextView tickIcon;
    private TextView redCountView;
    private TextView secondClickPlace;
    private TextView saveView;
    /**
     * Rebuilt from scratch on every load or parent click and handed whole to the adapters.
     */
    private List<IsChosenBean> parentItems;
    private List<IsChosenBean> childItems;
    private OrderDetailPresenter2 completeOrderPresenter;
    private String userId;
    private String orderId;
    private BusinessScopePresenter presenter;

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: readIntent supplies areaName for the scope request and chosenIds for the
        // badge in initViews, and bindListeners needs the adapters that initRecyclerViews creates.
        readIntent();
        initPresenters();
        initViews();
        initRecyclerViews();
        setIconTypeface();
        bindListeners();
    }

    /**
     * Appends without a duplicate check, so adding the same id twice counts it twice in the badge.
     * Creates both lists when the intent carried no ids; replacing chosenNames loses nothing then,
     * because names are only filled in when ids were given.
     */
    public void  addChosenString(String id,String name){
        if (chosenIds==null){
            chosenIds=new ArrayList<>();
            chosenNames =new ArrayList<>();
        }

        chosenIds.add(id);
        chosenNames.add(name);

        Log.d(TAG, "addChosenString: "+chosenIds.size());

        if (chosenIds!=null&&chosenIds.size()>0){
            redCountView.setText(String.valueOf(chosenIds.size()));
        }
    }

    /**
     * Removes the first equal entry from each list, matched by value and independently of each
     * other. The badge falls back to "0" once no ids remain. Expects chosenIds to exist, either
     * from the intent or from an earlier add.
     */
    public void  deleteChosenString(String id,String name){

        chosenIds.remove(id);
        chosenNames.remove(name);

        Log.d(TAG, "addChosenString: "+chosenIds.size());

        if (chosenIds!=null&&chosenIds.size()>0){
            redCountView.setText(String.valueOf(chosenIds.size()));
        }else if (chosenIds == null ||chosenIds.size() == 0){
            redCountView.setText("0");
        }
    }

    /**
     * Sets the badge text directly without touching chosenIds, so the badge can differ from the
     * real count.
     */
    public void setRedTv(String count){

        redCountView.setText(count);
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized list; null when the extra is absent.
        chosenIds = (ArrayList<String>) intent.getSerializableExtra("ChosenIDs");

        // Starts empty; getIndustryScopeRes adds one name for each preselected id.
        chosenNames = new ArrayList<>();

        areaName = intent.getStringExtra("AreaNameFromServer");

        orderId = intent.getStringExtra("OrderID");
        userId = intent.getStringExtra("UserID");
    }

    private void bindListeners() {

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                // Sends the whole current selection under businessScopes; the screen stays open
                // until the later callbacks close it.
                jsonObject.put("businessScopes",chosenIds);
                completeOrderPresenter.doPatchCompleteOrderInfoRequest(userId,orderId,jsonObject);
            }
        });

        parentAdapter.setOnItemClickListener(new BusinessScopeChooseParentAdapter.OnItemClickListener2() {
            @Override
            public void onClick(int index) {
                // Remembered so that toggleChosenPanel can rebuild the same type's scopes.
                selectedParentIndex = index;
                loadChildItems(index);
            }
        });

        clickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               toggleChosenPanel();
            }
        });

        secondClickPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChosenPanel();
            }
        });

        chosenArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChosenPanel();
            }
        });
    }

    /**
     * Rebuilds both lists for the type at index: only that parent is marked, and a child is marked
     * when a linear scan finds its id in chosenIds. For example, with chosenIds [a, c] and scopes
     * a, b, c, rows a and c are checked. index must be a valid position in industryTypes, which
     * must already be loaded.
     */
    private void loadChildItems(int index) {

        parentItems = new ArrayList<>();

        for (int i=0;i<industryTypes.size();i++){
            IsChosenBean isChosenBeanParent = new IsChosenBean();
            isChosenBeanParent.subName = industryTypes.get(i).getName();
            if (i==index){
                isChosenBeanParent.isChosen = true;
            }
            parentItems.add(isChosenBeanParent);
        }
        parentAdapter.addAllData(parentItems);

        List<IndustryScopeBean.IndustryTypesBean.BusinessScopesBean> businessScopes = industryTypes.get(index).getBusinessScopes();

        childItems = new ArrayList<>();
        for (IndustryScopeBean.IndustryTypesBean.BusinessScopesBean businessScopesBean:businessScopes){

            IsChosenBean isChosenBean = new IsChosenBean();
            isChosenBean.subName = businessScopesBean.getName();
            isChosenBean.id = businessScopesBean.getId();
            // Both branches add the row; with no chosen ids every row is set to unchecked.
            if (chosenIds!=null&&chosenIds.size()>0){
                for (String chosedId:chosenIds){
                    if(chosedId.equals(businessScopesBean.getId())){
                        isChosenBean.isChosen = true;
                        break;
                    }
                }
                childItems.add(isChosenBean);
            }else {
                isChosenBean.isChosen = false;
                childItems.add(isChosenBean);
            }
        }

        childAdapter.addAllData(childItems);

    }

    /**
     * Does nothing while chosenIds is null or the scopes have not loaded. The panel data is
     * refreshed before the toggle. A
     * container that is INVISIBLE is neither shown nor hidden.
     */
    private void toggleChosenPanel() {

        if (chosenIds!=null&&industryTypes!=null){
            int op = chosenContainer.getVisibility();
            chosenAdapter.addAllData(chosenIds,chosenNames);
            if (op==View.VISIBLE){

                chosenContainer.setVisibility(View.GONE);
                chosenRecycler.setVisibility(View.GONE);
            }else if (op==View.GONE){

                chosenContainer.setVisibility(View.VISIBLE);
                chosenRecycler.setVisibility(View.VISIBLE);
            }

            // Runs whether the panel opened or closed, so the check marks in both lists are
            // recomputed from the current chosenIds.
            loadChildItems(selectedParentIndex);
        }
    }

    private void setIconTypeface() {
        // The back and tick glyphs come from this bundled icon font; must run after initViews has
        // found those views.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);
        tickIcon.setTypeface(iconTypeface);
    }

    private void initPresenters() {
        presenter = new BusinessScopePresenter();
        presenter.attachView(this);

        completeOrderPresenter = new OrderDetailPresenter2();
        completeOrderPresenter.attachView(this);


        industryScopePresenter = new IndustryScopePresenter();
        industryScopePresenter.attachView(this);
        // Only the area name is passed. The result arrives in getIndustryScopeRes, which writes
        // into the adapters, so those adapters must exist by the time it is delivered.
        industryScopePresenter.doGetIndustryScopeRequest(null, areaName, null, null, null);
    }

    private void initViews() {
        setContentView(R.layout.activity_business_scope_choose);
        // On API 23+ the status bar is made translucent with dark icons; on Xiaomi devices a
        // MIUI-specific call sets the same light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("经营范围");
        parentRecycler = (RecyclerView) findViewById(R.id.parent);
        childRecycler = (RecyclerView) findViewById(R.id.child);
        tickIcon = (TextView)findViewById(R.id.icon_tick_with_dotted_line);
        redCountView = (TextView)findViewById(R.id.red_tv);
        saveView = (TextView)findViewById(R.id.save);
        // Shows the preselected count at once; with no ids the badge keeps its layout text.
        if (chosenIds!=null&&chosenIds.size()>0){
            redCountView.setText(String.valueOf(chosenIds.size()));
        }
        clickPlace = (RelativeLayout) findViewById(R.id.clickPlace);
        secondClickPlace = (TextView)findViewById(R.id.clickPlace2);
        chosenRecycler = (RecyclerView) findViewById(R.id.checkChosenStringsRecyclerView);
        chosenContainer = (RelativeLayout) findViewById(R.id.checkChosenStringsRecyclerViewContainer);
        chosenArrow = (ImageView) findViewById(R.id.checkChosenStringsRecyclerViewImageView);
    }

    private void initRecyclerViews() {
        parentRecycler.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new BusinessScopeChooseParentAdapter(this);
        parentRecycler.setAdapter(parentAdapter);

        childRecycler.setLayoutManager(new LinearLayoutManager(this));
        childAdapter = new BusinessScopeChooseChildAdapter(this);
        childRecycler.setAdapter(childAdapter);

        chosenRecycler.setLayoutManager(new LinearLayoutManager(this));
        chosenAdapter= new CheckChosenStringsAdapter(this);
        chosenRecycler.setAdapter(chosenAdapter);
    }


    /**
     * Interface callback that this screen ignores.
     */
    @Override
    public void getRecommendIndustryScopeRes(IndustryScopeBean industryScopeBean) {

    }

    @Override
    public void getIndustryScopeRes(IndustryScopeBean industryScopeBean) {
        // A null or empty response changes nothing and leaves industryTypes null, so the panel
        // toggle does nothing.
        if (industryScopeBean==null||industryScopeBean.getIndustryTypes()==null||industryScopeBean.getIndustryTypes().size()<=0){

        }else {
            industryTypes = industryScopeBean.getIndustryTypes();

            if (industryTypes!=null&&industryTypes.size()>0){
                parentItems = new ArrayList<>();
                for (IndustryScopeBean.IndustryTypesBean industryTypes:industryTypes){
                    IsChosenBean isChosenBeanParent = new IsChosenBean();
                    isChosenBeanParent.subName = industryTypes.getName();
                    // Marks only the first type as selected, matching selectedParentIndex's
                    // starting value of 0.
                    if (parentItems.size()==0){
                        isChosenBeanParent.isChosen = true;
                    }
                    parentItems.add(isChosenBeanParent);
                }
                parentAdapter.addAllData(parentItems);

                // The right list first shows the first type's scopes, checked by the same rule as
                // in loadChildItems.
                List<IndustryScopeBean.IndustryTypesBean.BusinessScopesBean> businessScopes = industryTypes.get(0).getBusinessScopes();

                childItems = new ArrayList<>();
                for (IndustryScopeBean.IndustryTypesBean.BusinessScopesBean businessScopesBean:businessScopes){

                    IsChosenBean isChosenBean = new IsChosenBean();
                    isChosenBean.subName = businessScopesBean.getName();
                    isChosenBean.id = businessScopesBean.getId();

                    if (chosenIds!=null&&chosenIds.size()>0){
                        for (String chosedId:chosenIds){
                            if(chosedId.equals(businessScopesBean.getId())){
                                isChosenBean.isChosen = true;
                                break;
                            }
                        }
                        childItems.add(isChosenBean);
                    }else {
                        isChosenBean.isChosen = false;
                        childItems.add(isChosenBean);
                    }
                }
                childAdapter.addAllData(childItems);
            }

            // Scans every type so that preselected ids from the intent get their names, in the
            // order of chosenIds. An id found in no type gets an empty name.
            if (chosenIds!=null&&chosenIds.size()>0){
                for (String chosedId:chosenIds){
                    String chosenName = "";
                    findName:
                    for (IndustryScopeBean.IndustryTypesBean industryTypes:industryTypes){
                        List<IndustryScopeBean.IndustryTypesBean.BusinessScopesBean> businessScopes = industryTypes.getBusinessScopes();
                        for (IndustryScopeBean.IndustryTypesBean.BusinessScopesBean businessScopesBean:businessScopes){
                            if(chosedId.equals(businessScopesBean.getId())){
                                chosenName = businessScopesBean.getName();
                                // The labelled break leaves both loops at the first match, so an
                                // id listed under several types takes its name from the earliest
                                // one.
                                break findName;
                            }
                        }
                    }
                    // Added even when empty, so there is one name per id in the same order.
                    chosenNames.add(chosenName);
                }
            }
        }
    }

    /**
     * Interface callback that this screen ignores.
     */
    @Override
    public void getResBusinessScopeBean(BusinessScopeBean businessScopeBean) {
    }

    @Override
    public void getResOrderDetailBean(OrderDetailBean bean) {

    }

    /**
     * Last step of saving: sends back the current chosenIds under "ChosenIDs" and the returned
     * scope description under "经营范围desc", with CHOOSE_RESULT_CODE, then closes the screen.
     */
    @Override
    public void getCompleteOrderInfoResBean(CompleteOrderInfoResBean bean) {

        Intent intent=new Intent();
        intent.putExtra("ChosenIDs",chosenIds);
        intent.putExtra("经营范围desc",bean.businessScopeDescribe);
        setResult(CHOOSE_RESULT_CODE,intent);
        finish();
    }

    @Override
    public void getNormalResponseBeanRes(NormalResponseBean bean) {
        // Follows a normal response by fetching the completed order info for the same user and
        // order; that result is what closes the screen.
        completeOrderPresenter.doGetCompleteOrderInfoResBeanRequest(userId,orderId);
    }
}
