/*
 * Holds a global search reply as a tree of read-only objects: the top level has one field per kind
 * of entry (products, packages, activities, investors, investment institutions, projects,
 * hatchers, headlines), each page pairs a total with a list of hits, and each hit class carries
 * only the fields shown for that kind. No class here has setters, so code outside these classes
 * can only read the values.
 */
package com.zaltavia.android.zaltavia.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the global search: one page of hits for each kind of entry. Each page gives the
 * server's total count for its kind and the first hits. Image paths (banner, bannerUrl, logo,
 * avatar) are absolute or relative to the base URL. The bean travels as an Intent extra, so every
 * nested type is Serializable too.
 */
public class GlobalSearchBean implements Serializable {

    /**
     * Each page field stays null unless the reply fills it, so callers check a page before reading
     * its total or hits.
     */
    private ProductPageBean productPage;
    private PackageInfoBean packageInfo;
    private ActivityPageBean activityPage;
    private InvestorPageBean investorPage;
    private InvestInstPageBean investInstPage;
    private ProjectPageBean projectPage;
    private HatcherPageBean hatcherPage;
    private HeadlinePageBean headlinePage;

    /**
     * Getters return the stored objects themselves, so a list changed through them changes inside
     * this bean too.
     */
    public ProductPageBean getProductPage() {
        return productPage;
    }

    public PackageInfoBean getPackageInfo() {
        return packageInfo;
    }

    public ActivityPageBean getActivityPage() {
        return activityPage;
    }

    public InvestorPageBean getInvestorPage() {
        return investorPage;
    }

    public InvestInstPageBean getInvestInstPage() {
        return investInstPage;
    }

    public ProjectPageBean getProjectPage() {
        return projectPage;
    }

    public HatcherPageBean getHatcherPage() {
        return hatcherPage;
    }

    public HeadlinePageBean getHeadlinePage() {
        return headlinePage;
    }

    /**
     * Product page: a text total plus the product hits.
     */
    public static class ProductPageBean implements Serializable {

        /**
         * The total is text, such as "12", so it needs Integer.parseInt before any arithmetic or
         * comparison with the hit count.
         */
        private String totalElements;
        private List<ContentBeanXXXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBeanXXXXXX> getContent() {
            return content;
        }

        /**
         * One product hit; price is text as well, so sums or formatting need an explicit parse.
         */
        public static class ContentBeanXXXXXX implements Serializable {

            private String id;
            private String title;
            private String slogan;
            private String price;
            /**
             * Product image path; the package hit names the same role banner, so the two item
             * classes are not interchangeable.
             */
            private String bannerUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getPrice() {
                return price;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }
        }
    }

    /**
     * Package page, shaped like the product page but with its own item class.
     */
    public static class PackageInfoBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBeanXXXXX> getContent() {
            return content;
        }

        /**
         * One package hit: the same fields as a product hit except for the name of the image
         * field.
         */
        public static class ContentBeanXXXXX implements Serializable {

            private String id;
            private String title;
            private String slogan;
            private String price;
            private String banner;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getPrice() {
                return price;
            }

            public String getBanner() {
                return banner;
            }
        }
    }

    /**
     * Activity page; its hits carry a theme where the other kinds carry a title or name.
     */
    public static class ActivityPageBean implements Serializable {

        private String totalElements;
        private List<ContentBean> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One activity hit: id to open it, theme as its heading and banner as its image.
         */
        public static class ContentBean implements Serializable {

            private String id;
            private String theme;
            private String banner;

            public String getId() {
                return id;
            }

            public String getTheme() {
                return theme;
            }

            public String getBanner() {
                return banner;
            }
        }
    }

    /**
     * Investor page; each hit lists the investor's stages and domains as id and name pairs.
     */
    public static class InvestorPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBeanXXXX> getContent() {
            return content;
        }

        /**
         * One investor hit; avatar is the portrait path and companyPosition the role text shown
         * beside the name.
         */
        public static class ContentBeanXXXX implements Serializable {

            private String id;
            private String name;
            private String avatar;
            private String companyPosition;
            /**
             * The stage and domain lists can each be null or empty; each entry gives an id plus a
             * display name.
             */
            private List<StagesBean> stages;
            private List<DomainsBean> domains;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCompanyPosition() {
                return companyPosition;
            }

            public List<StagesBean> getStages() {
                return stages;
            }

            public List<DomainsBean> getDomains() {
                return domains;
            }

            /**
             * Declared inside this hit class, so an investor StagesBean is a different type from
             * the institution or project one despite equal fields.
             */
            public static class StagesBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * Same fields as StagesBean, but a separate type, so stages and domains cannot share
             * one typed list.
             */
            public static class DomainsBean implements Serializable {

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

    /**
     * Investment-institution page; like the investor page, but hits show a logo and no position.
     */
    public static class InvestInstPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBeanXXX> getContent() {
            return content;
        }

        public static class ContentBeanXXX implements Serializable {

            private String id;
            private String name;
            private String logo;
            /**
             * These lists use the StagesBean and DomainsBean nested in ContentBeanXXX, not the
             * investor ones.
             */
            private List<StagesBean> stages;
            private List<DomainsBean> domains;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public List<StagesBean> getStages() {
                return stages;
            }

            public List<DomainsBean> getDomains() {
                return domains;
            }

            public static class StagesBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class DomainsBean implements Serializable {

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

    /**
     * Project page; each project hit has a single stage but a list of domains.
     */
    public static class ProjectPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXXXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBeanXXXXXXX> getContent() {
            return content;
        }

        public static class ContentBeanXXXXXXX implements Serializable {

            private String id;
            private String name;
            private String logo;
            private String intro;
            /**
             * A single stage object, unlike the stage lists of investors and institutions; null
             * when the reply gives none.
             */
            private StageBean stage;
            private List<DomainsBean> domains;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getIntro() {
                return intro;
            }

            public StageBean getStage() {
                return stage;
            }

            public List<DomainsBean> getDomains() {
                return domains;
            }

            public static class StageBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class DomainsBean implements Serializable {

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

    /**
     * Hatcher page; its hits have only id, name and banner.
     */
    public static class HatcherPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBeanX> getContent() {
            return content;
        }

        public static class ContentBeanX implements Serializable {

            private String id;
            private String name;
            private String banner;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBanner() {
                return banner;
            }
        }
    }

    /**
     * Headline page; each hit is an article with tags and a view count.
     */
    public static class HeadlinePageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public List<ContentBeanXX> getContent() {
            return content;
        }

        public static class ContentBeanXX implements Serializable {

            private String id;
            private String title;
            private String banner;
            /**
             * View count as text, like the totals; parse it before comparing or sorting by number.
             */
            private String browseCount;
            /**
             * Tags are id and name pairs, again of a type nested in this hit class.
             */
            private List<TagsBean> tags;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBanner() {
                return banner;
            }

            public String getBrowseCount() {
                return browseCount;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public static class TagsBean implements Serializable {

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
}
