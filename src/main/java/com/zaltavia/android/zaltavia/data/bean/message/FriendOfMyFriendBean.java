/*
 * Describes a user, a friend flag and the users listed in from; the outer class and both nested
 * types are Serializable so a whole instance can be serialized at once.
 */
package com.zaltavia.android.zaltavia.data.bean.message;

import java.io.Serializable;
import java.util.List;

public class FriendOfMyFriendBean implements Serializable {

    /**
     * friend : true
     * from : [FromBean]
     * user : UserBean
     */

    public boolean friend;
    public UserBean user;
    public List<FromBean> from;


    /**
     * Must stay Serializable: serializing the outer object throws NotSerializableException when a
     * non-null field's type does not implement it.
     */
    public static class UserBean implements Serializable {
        /**
         * username :
         * id : 166
         * avatar :
         * companyPosition :
         * companyName :
         */

        public String username;
        public String id;
        public String avatar;
        public String companyPosition;
        public String companyName;
    }

    /**
     * The same rule applies to each element of the from list.
     */
    public static class FromBean implements Serializable {
        /**
         * username : 管理员
         * id : 1
         * avatar :
         * companyPosition :
         * companyName :
         */

        public String username;
        public String id;
        public String avatar;
        public String companyPosition;
        public String companyName;


    }
}
