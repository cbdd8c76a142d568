/*
 * Pairs an uploaded contact's name and phone with a friend flag and, in user, a matching account's
 * profile.
 */
package com.zaltavia.android.zaltavia.data.bean.message;

public class ContactAfterUploadServerBean {

    /**
     * name :
     * phone :
     * friend : true
     * user : UserBean
     */

    public String name;
    public String phone;
    public boolean friend;
    public UserBean user;



    /**
     * A separate class from the other same-shaped UserBean types, so instances cannot be assigned
     * across them without copying.
     */
    public static class UserBean {
        /**
         * username :
         * id : 6336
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
