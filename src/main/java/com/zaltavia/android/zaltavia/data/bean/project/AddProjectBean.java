/*
 * Gathers a project's fields: basics, members, pictures, financing rounds, events and operating
 * data. Every nested class also implements Serializable. Serializing the outer object walks into
 * each non-null list element and would throw NotSerializableException without it.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

import java.io.Serializable;
import java.util.List;

public class AddProjectBean implements Serializable{

    public List<MembersBean> members;

    public String name;//项目名称
    /**
     * Ints default to 0 when never set, so 0 here, as in stageId and investStageId, means unset as
     * much as a real id.
     */
    public int cityId;//项目所在城市
    public String site;//项目网址
    /**
     * Holds bare domain ids, not names; the list stays null until assigned.
     */
    public List<Integer> domains;//所属领域
    public int stageId;//项目阶段
    public String desc;//项目简介
    public String intro;//项目介绍

    public String scale;//项目规模

    public String logo;

    public int status;

    public List<PicturesBean> pictures;//项目图片，里面有图片的id和Url

    public List<FinancingsBean> financings;

    public List<EventsBean> events;

    public int id;

    public OperationDataBean operationData;

    public int investStageId;


    public static class PicturesBean implements Serializable {
        public int id;
        public String url;
    }

    public static class MembersBean implements Serializable {
        public String intro;
        public int userId;
    }

    public static class FinancingsBean implements Serializable {

        public int id;
        public String amount;//融资金额
        public List<InstsBean> insts;
        public String date;
        /**
         * Each round carries its own stage id, separate from the project-level investStageId.
         */
        public int investStageId;

        public static class InstsBean implements Serializable {
            public int investInstId;
            public String name;

        }
    }

    public static class EventsBean implements Serializable {
        public String date;
        public String event;//内容
    }

    public static class OperationDataBean implements Serializable {

        public List<DataBean> data;

        public static class DataBean implements Serializable {
            public int id;
            public String value;
        }
    }
}
