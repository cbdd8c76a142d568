package com.zaltavia.android.zaltavia.data.bean.company_query;

import com.zaltavia.android.zaltavia.data.new_http.KeyWordBean;

/**
 * Reply of the company lookup by name (api-tips-ajax). It is the same reply the company search
 * reads as KeyWordBean, so it takes its data list and DataBean (cid, name) from there.
 */
public class CompanyQueryInfoByKeyWordBean extends KeyWordBean {
}
