package com.zaltavia.android.zaltavia.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * App-wide settings (app/config/common). v1 holds the bottom-bar menu, whose sub menus name each
 * tab and give its web icons, and param holds the company intro, phone and site. The bean travels
 * as an Intent extra, so every nested type is Serializable too.
 */
public class CommonConfigBean implements Serializable {

    private V1Bean v1;

    public V1Bean getV1() {
        return v1;
    }

    public static class V1Bean implements Serializable {

        private MenusBean menus;
        public ParamBean param;

        public MenusBean getMenus() {
            return menus;
        }

        public static class MenusBean implements Serializable {

            private List<SubMenusBean> subMenus;

            public List<SubMenusBean> getSubMenus() {
                return subMenus;
            }

            /**
             * One bottom-bar tab: its label and the icon paths, absolute or relative to the base
             * URL, for the plain and the selected state.
             */
            public static class SubMenusBean implements Serializable {

                private String name;
                private String icon;
                private String selectedIcon;

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getSelectedIcon() {
                    return selectedIcon;
                }
            }
        }

        public static class ParamBean implements Serializable {
            public String intro;
            public String tel;
            public String site;
        }
    }
}
