/*
 * Reuses NameGroupActivity's screen by rewriting this activity's own intent before the parent's
 * onCreate runs.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.os.Bundle;

import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 在线起名推荐的名称列表，选中其中一个名称进行查名；与名称组页面相同，只是名称来自推荐结果
 * </pre>
 */
public class NameCompanyGetNameListActivity extends NameGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The suggested names become the name group that NameGroupActivity reads from its extras.
        RecommandNamesBean2nd recommandNamesBean = (RecommandNamesBean2nd) getIntent().getSerializableExtra("RecommandNamesBean2nd");
        // Each suggestion becomes an entry with only its name set, in order; suggests ["A", "B"]
        // give two entries, "A" first.
        List<NameGroupBean.DataBean.GeneratedNamesBean> names = new ArrayList<>();
        // Requires the RecommandNamesBean2nd extra with data and a suggests list; a missing one
        // throws here.
        for (String suggest : recommandNamesBean.getData().getSuggests()) {
            NameGroupBean.DataBean.GeneratedNamesBean name = new NameGroupBean.DataBean.GeneratedNamesBean();
            name.setName(suggest);
            names.add(name);
        }
        NameGroupBean nameGroupBean = new NameGroupBean();
        nameGroupBean.setData(new NameGroupBean.DataBean());
        nameGroupBean.getData().setGeneratedNames(names);
        // The group travels as a JSON string, and the district is copied from the lowercase key to
        // the capitalised one.
        getIntent().putExtra("NameGroupBean", GsonUtil.createGsonString(nameGroupBean));
        getIntent().putExtra("CheckDistrict", getIntent().getStringExtra("check_district"));
        // Called last so the rewritten extras are in place when the parent reads them.
        super.onCreate(savedInstanceState);
    }
}
