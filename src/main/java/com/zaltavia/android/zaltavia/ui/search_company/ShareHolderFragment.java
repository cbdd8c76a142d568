/*
 * Fragment that loads a company's details and lists them through CompanyShareholderInfoAdapter in
 * mode 5. It shows an empty view instead when the get股东信息 list is present but empty. onCreateView
 * inflates the layout, sets up the RecyclerView and then calls loadData. loadData takes the "id"
 * extra from the host activity's intent and, if that id exists, posts it through this fragment's
 * own CompanyInfoPresenter, whose result comes back to postCompanyInfo.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.CompanyInfoView;
import com.zaltavia.android.zaltavia.mvp.presenter.CompanyInfoPresenter;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.data.new_http.CompanyShareholderInfoAdapter;
import com.zaltavia.android.zaltavia.view.FullyLinearLayoutManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ShareHolderFragment extends Fragment implements CompanyInfoView{

    RecyclerView recyclerView;
    private RelativeLayout emptyView;

    FullyLinearLayoutManager layoutManager;
    String companyId;

    CompanyShareholderInfoAdapter adapter;
    private CompanyInfoPresenter presenter;

    CompanyDetailBean detailBean;

    @SuppressLint("ValidFragment")
    public ShareHolderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_holder, container, false);
        recyclerView = view.findViewById(R.id.recycleView);
        emptyView = view.findViewById(R.id.empty_view);


        layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // loadData must run after the views are found, because both of its branches and the later
        // callback change their visibility.
        loadData();

        return view;
    }

    private void loadData() {

        // The id comes from the host activity's intent, not from fragment arguments.
        companyId = getActivity().getIntent().getStringExtra("id");

        // Without an id, no presenter is attached and no request is sent, so the empty view is
        // shown at once and postCompanyInfo gets no result for this instance.
        if (companyId!=null) {
            presenter = new CompanyInfoPresenter();
            presenter.attachView(this);

            JSONObject object = new JSONObject();
            try {
                object.put("id", companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is a single-field JSON object, for example {"id":"123"}, sent as
            // application/json.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
            presenter.doPostFeedbackRequest(requestBody);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void postCompanyInfo(CompanyDetailBean bean) {
        if (bean != null) {
            // Only a list that is present and empty shows the empty view; a null list still goes
            // to the adapter branch.
            if (bean.getData().get股东信息()!=null && bean.getData().get股东信息().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // The adapter is built once, from the first non-null bean, with mode 5; later
                // results only set the same adapter again.
                if (adapter == null) {
                    adapter = new CompanyShareholderInfoAdapter(getActivity(),bean, 5);
                }
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
