/*
 * Holds a reply that nests business scopes two levels deep. The top object carries an optional
 * describing text and a list of industry types, and each type carries its own list of scopes, each
 * scope with an id and a name. All fields are private and have getters only, so nothing shown here
 * sets them after the reply is read.
 */
package com.zaltavia.android.zaltavia.data.bean.industry;

import java.util.List;

/**
 * Business scopes grouped by industry type. The recommend request also fills
 * businessScopeDescribe, the text that describes the recommended scope.
 */
public class IndustryScopeBean {

    private String businessScopeDescribe;
    /**
     * Stays null when the reply has no industryTypes key, so check it before iterating.
     */
    private List<IndustryTypesBean> industryTypes;

    public String getBusinessScopeDescribe() {
        return businessScopeDescribe;
    }

    public List<IndustryTypesBean> getIndustryTypes() {
        return industryTypes;
    }

    public static class IndustryTypesBean {

        private String id;
        private String name;
        /**
         * Like industryTypes above, this is null when absent, and a type may come with no scopes.
         */
        private List<BusinessScopesBean> businessScopes;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<BusinessScopesBean> getBusinessScopes() {
            return businessScopes;
        }

        public static class BusinessScopesBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
