/*
 * Models one chat message with its timing, routing ids, text or file content and an optional
 * nested data payload. The sample records in the class comment show two shapes: a NORMAL message
 * with text in content and a friendId, and a PICTURE message with a file name in message and a
 * userId. The class and every nested type implement Serializable, so a message and its payload can
 * be serialized as one object graph. All fields are public and carry no logic, so callers read and
 * set them directly.
 */
package com.zaltavia.android.zaltavia.data.bean.message.chat;

import java.io.Serializable;
import java.util.List;

/**
 * 发送聊天消息所需的实体类
 */
public class MessageBean implements Serializable {

    /**
     * sendTime : 0
     * recvTime : 1518002513101
     * sendTimeToMark : 1517979708000
     * id : 18
     * type : NORMAL
     * content : 阿地火狐防护
     * phones : []
     * friendId : 135
     * roomId : 0
     * tags : []
     * _et : GoogleUnivCodeWebSocketMsgTag
     * _content : {"sendTime":"0","recvTime":"1518002513101","sendTimeToMark":"1517979708000","id":"18","type":"NORMAL","content":"阿地火狐防护","phones":"[]","friendId":"135","roomId":"0","tags":"[]"}
     * circleId :
     * avatarOtherGroup :
     * circleDynamicId : 481
     * circleDynamicLikeId : 30
     * circleDynamicCommentId :
     *
     *sendTime : 0
     * recvTime : 1518003162366
     * sendTimeToMark : 1518003162366
     * id : 440
     * type : PICTURE
     * content :
     * message : 2941f9bc-d9bf-481e-9b93-7bb17deb1eac.jpg
     * userId : 154
     * roomId : 0
     * _et : GoogleUnivCodeWebSocketMsgTag
     * _content : {"sendTime":"0","recvTime":"1518003162366","sendTimeToMark":"1518003162366","id":"440","type":"PICTURE","content":"","message":"2941f9bc-d9bf-481e-9b93-7bb17deb1eac.jpg","userId":"154","roomId":"0"}
     */

    public long sendTime;
    /**
     * Primitive timestamps default to 0 when unset; the sample recvTime 1518002513101 exceeds the
     * int maximum of 2147483647, so long is needed.
     */
    public long recvTime;
    /**
     * Boxed Long, unlike sendTime and recvTime, so it can be null for an absent value; unboxing it
     * into a long while null throws NullPointerException.
     */
    public Long sendTimeToMark;
    public long createTime;
    public int id;
    /**
     * A string tag for the message kind; the samples use NORMAL and PICTURE.
     */
    public String type;
    /**
     * In the samples, _content repeats the message's other fields as one JSON-formatted string,
     * with every value quoted as text.
     */
    public String _et;
    public String _content;
    public String content;
    /**
     * friendId is an int, so a message without a friend reads as 0.
     */
    public int friendId;
    public String itId;
    public String orderId;

    public String circleId;
    public String avatarOtherGroup;
    public String circleDynamicId;
    public String circleDynamicLikeId;
    public String circleDynamicCommentId;



    /**
     * roomId is 0 in both samples; as a primitive int it also reads 0 when absent, so a real 0
     * cannot be told apart from unset.
     */
    public int roomId;
    public List<String> phones;
    /**
     * The wildcard type means elements can only be read as Object and nothing but null can be
     * added.
     */
    public List<?> tags;

    /**
     * data :
     * id : 440
     * message : 2941f9bc-d9bf-481e-9b93-7bb17deb1eac.jpg
     * url :
     * kind : 0
     * userId : 154
     */

    public DataBean data;
    /**
     * In the PICTURE sample, message carries a file name while content is empty.
     */
    public String message;
    public String url;
    public int kind;
    /**
     * kind and userId are ints defaulting to 0; the PICTURE sample sets userId where the NORMAL
     * one uses friendId.
     */
    public int userId;

    /**
     * Boxed Boolean has three states: true, false, or null when never set; testing it in an if
     * while null throws NullPointerException.
     */
    public Boolean unread;

    /**
     * Nearly every field in this payload is a String, numeric-looking ids included, so arithmetic
     * needs parsing first and unset fields read as null.
     */
    public static class DataBean implements Serializable{
        public String type;
        public String fileId;
        public String id;
        public String status;
        public String message;
        public String activityId;
        public String activityUserId;
        public String desc;
        public String avatar;
        /**
         * The only primitive flag in this payload, so it reads false rather than null when unset.
         */
        public boolean sendFailedMark;


        public String userId;
        public String name;
        public String logo;
        public String intro;
        public String scale;
        public String url;
        public List<DataBean.PicturesBean> pictures;
        public List<DataBean.FinancingsBean> financings;
        public String comments;
        public List<EventsBean> events;
        public String duration;
        public String projectId;
        public String stageId;
        public String itId;
        public List<MembersBean> members;
        public String lon;
        public String lat;
        public String site;
        public String cityId;
        public String cityName;
        public String orderId;
        public String authClientId;
        public String userAuthTokenId;
        public ProjFinancingBean projFinancing;
        public List<DomainsBean> domains;
        public OperationDataBean operationData;
        public String pros;
        public String articleId;
        public String sessionId;
        public String phones;
        public String friendId;
        public String investorId;


        public String createTime;
        public String roomId;
        public String _et;
        public String _content;
        public String isHideBp;
        public String investStageId;
        public String isStartFinancing;//是否正在融资
        public String headlineId;
        public String isCollect;//是否收藏


        /**
         * These CircleMessageNeed fields sit beside the plain circle id fields below and the
         * same-named fields on MessageBean itself; nothing in these classes copies values between
         * them.
         */
        public String nameCircleMessageNeed;
        public String avatarCircleMessageNeed;
        public String timeCircleMessageNeed;
        public String imageUrlCircleMessageNeed;
        public String userIdCircleMessageNeed;
        public String interviewNum;
        public String deliverNum;

        public String contentCircleMessageNeed;
        public String circleId;
        public String circleDynamicId;
        public String circleDynamicLikeId;
        public String circleDynamicCommentId;

        public String projectCommentId;
        public String projectOwnerId;
        public String notInterestNum;
        public String projectBpId;





        /**
         * Wraps a list of id and value pairs, both held as strings.
         */
        public static class OperationDataBean implements Serializable {

            public List<DataBean1> data;

            public static class DataBean1 implements Serializable {
                /**
                 * id : 1
                 * value : 68
                 */

                public String id;
                public String value;
            }
        }

        /**
         * financingNum is a String because values such as the sample's carry non-digit text after
         * the number.
         */
        public static class ProjFinancingBean implements Serializable {
            /**
             * id : 1
             * financingNum : 1000万
             * createTime : 2018-03-12 19:49:14 +0000
             * sellShare : 1
             * investStageName : ALibaba
             * surplusDateNum : 10
             * investStageId : 1
             */

            public String id;
            public String financingNum;
            public String createTime;
            public String sellShare;
            public String investStageName;
            public String surplusDateNum;
            public String investStageId;
        }

        public static class DomainsBean implements Serializable{
            /**
             * id : 3
             * name : 媒体
             */

            public String id;
            public String name;
        }


        /**
         * A member profile whose nested history and project classes are distinct from same-named
         * classes in other beans; unlike OtherUserDetailBean, its ids here are Strings.
         */
        public static class MembersBean implements Serializable {
            /**
             * avatar :
             * id : 1
             * investorId : 1
             * name :
             * cityId : 741
             * cityName : 天津
             * companyName :
             * companyPosition :
             * educationHistory : [{"startTime":"2005-09-01","schoolName":"北京大学","major":"经济学院","endTime":"2014-09-10"}]
             * workHistory : [WorkHistoryBean]
             * projects : [{"id":88,"name":"创新工场","intro":"互联网"}]
             */

            public String avatar;
            public String id;
            public String investorId;
            public String name;
            public String cityId;
            public String cityName;
            public String companyName;
            public String companyPosition;

            public List<EducationHistoryBean> educationHistory;

            public List<WorkHistoryBean> workHistory;

            public List<ProjectsBean> projects;

            public static class EducationHistoryBean implements Serializable{
                /**
                 * startTime : 2005-09-01
                 * schoolName : 北京大学
                 * major : 经济学院
                 * endTime : 2014-09-10
                 */

                public String startTime;
                public String schoolName;
                public String major;
                public String endTime;
            }

            public static class WorkHistoryBean implements Serializable{
                /**
                 * position : rd
                 * startTime : 2016-10-01
                 * company :
                 * endTime : 2013-09-02
                 */

                public String position;
                public String startTime;
                public String company;
                public String endTime;
            }

            public static class ProjectsBean implements Serializable{
                /**
                 * id : 88
                 * name : 创新工场
                 * intro : 互联网
                 */

                public String id;
                public String name;
                public String intro;
            }
        }

        /**
         * One dated event of a project, every value held as a string.
         */
        public static class EventsBean implements Serializable{
            /**
             * projectId : 21
             * date : 1987-06-05
             * id : 8
             * event : 事件信息6
             */

            public String projectId;
            public String date;
            public String id;
            public String event;
        }

        /**
         * A funding round with its amount and stage, plus the institutions in insts; amount is a
         * String, so an empty amount stays empty text rather than zero.
         */
        public static class FinancingsBean implements Serializable{
            /**
             * date : 2018-02-0
             * id : 1
             * investStageId : 1
             * insts : [{"name":"投资机构名称","investInstId":"1"}]
             * amount :
             */

            public String date;
            public String id;
            public String investStageId;
            public String amount;
            public List<InstsBean> insts;

            public static class InstsBean implements Serializable{
                /**
                 * name : 投资机构名称
                 * investInstId : 1
                 */

                public String name;
                public String investInstId;
            }
        }

        /**
         * A picture entry pairing an id with a url string.
         */
        public static class PicturesBean implements Serializable{
            /**
             * id : 1
             * url :
             */

            public String id;
            public String url;
        }
    }
}
