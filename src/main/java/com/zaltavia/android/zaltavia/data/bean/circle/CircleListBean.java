/*
 * Holds one page of circles, each with an intro, a creator userId, a member count and a tag list.
 * In the sample, totalElements 4 at size 10 gives totalPages 1, and page number 0 holds all 4, so
 * first and last are both true.
 */
package com.zaltavia.android.zaltavia.data.bean.circle;

import java.util.List;

public class CircleListBean {


    /**
     * totalPages : 1
     * totalElements : 4
     * last : true
     * size : 10
     * number : 0
     * first : true
     * numberOfElements : 4
     */

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String size;
    public String number;
    public boolean first;
    public String numberOfElements;
    public List<ContentBean> content;


    public static class ContentBean {
        /**
         * tags : [{"id":"6","tagCode":"12","tagName":"分享好书"},{"id":"5","tagCode":"11","tagName":"艺术"},{"id":"4","tagCode":"10","tagName":"微商大咖"}]
         * intro : 周五私董会讨论下融资的策略
         * id : 1
         * createTime : 2018-02-06 15:18:33
         * name : Test圈子,非管理员测试专用
         * userId : 74
         */

        public String intro;
        public String avatar;
        public String id;
        public String createTime;
        public String name;
        public String userId;
        public String isCheckUser;
        public String userCount;
        /**
         * Each tag pairs a tagCode with a tagName, and its id differs from the code (id 6 has code
         * 12 in the sample), so the two must not be swapped.
         */
        public List<TagsBean> tags;

        public static class TagsBean {
            /**
             * id : 6
             * tagCode : 12
             * tagName : 分享好书
             */

            public String id;
            public String tagCode;
            public String tagName;
        }
    }
}
