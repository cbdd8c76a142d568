package com.zaltavia.android.zaltavia.data.bean.home_page_config;

import java.io.Serializable;
import java.util.List;

/**
 * Home page configuration: the two banners and the module tiles in their fixed slot order. A
 * ModulesBean travels as an Intent extra, so every type here is Serializable.
 */
public class ConfigBean implements Serializable {

    private List<BannersBean> banners;
    private List<ModulesBean> modules;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    /**
     * One home banner: its image path, the target type and id, a web url, and the Android
     * setting used by type "5".
     */
    public static class BannersBean implements Serializable {

        private String id;
        private String type;
        private String banner;
        private String url;
        private String android;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getBanner() {
            return banner;
        }

        public String getUrl() {
            return url;
        }

        public String getAndroid() {
            return android;
        }
    }

    /**
     * One home tile. type tells what a tap opens: "0" a tabbed product screen built from subModules,
     * "1" the product list of the first prodInfos category, "2" the one product prodInfo, "3" the
     * package list, "4" the screen or page in urlSetting.
     */
    public static class ModulesBean implements Serializable {

        private String name;
        private String type;
        private String icon;
        private List<SubModulesBean> subModules;
        private List<ProdInfosBean> prodInfos;
        private ProdInfoBean prodInfo;
        private UrlSettingBean urlSetting;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public List<SubModulesBean> getSubModules() {
            return subModules;
        }

        public List<ProdInfosBean> getProdInfos() {
            return prodInfos;
        }

        public ProdInfoBean getProdInfo() {
            return prodInfo;
        }

        public UrlSettingBean getUrlSetting() {
            return urlSetting;
        }

        /**
         * One tab of a type "0" module: its label, tab icons, banner and the product category it lists
         * (or, when empty, its parent category).
         */
        public static class SubModulesBean implements Serializable {

            private String name;
            private String icon;
            private String selectIcon;
            private String banner;
            private String category;
            private String parentCategory;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getSelectIcon() {
                return selectIcon;
            }

            public String getBanner() {
                return banner;
            }

            public String getCategory() {
                return category;
            }

            public String getParentCategory() {
                return parentCategory;
            }
        }

        public static class ProdInfosBean implements Serializable {

            private String id;
            private String category;

            public String getId() {
                return id;
            }

            public String getCategory() {
                return category;
            }
        }

        public static class ProdInfoBean implements Serializable {

            private String id;

            public String getId() {
                return id;
            }
        }

        public static class PackageInfosBean implements Serializable {
        }

        /**
         * android is a native screen key ("一键创业" or "4") or a url, absolute or relative to the base
         * url.
         */
        public static class UrlSettingBean implements Serializable {

            private String android;

            public String getAndroid() {
                return android;
            }
        }
    }
}
