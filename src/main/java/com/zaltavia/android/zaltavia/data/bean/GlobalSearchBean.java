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

    private ProductPageBean productPage;
    private PackageInfoBean packageInfo;
    private ActivityPageBean activityPage;
    private InvestorPageBean investorPage;
    private InvestInstPageBean investInstPage;
    private ProjectPageBean projectPage;
    private HatcherPageBean hatcherPage;
    private HeadlinePageBean headlinePage;

    public ProductPageBean getProductPage() {
        return productPage;
    }

    public void setProductPage(ProductPageBean productPage) {
        this.productPage = productPage;
    }

    public PackageInfoBean getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfoBean packageInfo) {
        this.packageInfo = packageInfo;
    }

    public ActivityPageBean getActivityPage() {
        return activityPage;
    }

    public void setActivityPage(ActivityPageBean activityPage) {
        this.activityPage = activityPage;
    }

    public InvestorPageBean getInvestorPage() {
        return investorPage;
    }

    public void setInvestorPage(InvestorPageBean investorPage) {
        this.investorPage = investorPage;
    }

    public InvestInstPageBean getInvestInstPage() {
        return investInstPage;
    }

    public void setInvestInstPage(InvestInstPageBean investInstPage) {
        this.investInstPage = investInstPage;
    }

    public ProjectPageBean getProjectPage() {
        return projectPage;
    }

    public void setProjectPage(ProjectPageBean projectPage) {
        this.projectPage = projectPage;
    }

    public HatcherPageBean getHatcherPage() {
        return hatcherPage;
    }

    public void setHatcherPage(HatcherPageBean hatcherPage) {
        this.hatcherPage = hatcherPage;
    }

    public HeadlinePageBean getHeadlinePage() {
        return headlinePage;
    }

    public void setHeadlinePage(HeadlinePageBean headlinePage) {
        this.headlinePage = headlinePage;
    }

    public static class ProductPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBeanXXXXXX> getContent() {
            return content;
        }

        public void setContent(List<ContentBeanXXXXXX> content) {
            this.content = content;
        }

        public static class ContentBeanXXXXXX implements Serializable {

            private String id;
            private String title;
            private String slogan;
            private String price;
            private String bannerUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSlogan() {
                return slogan;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }
        }
    }

    public static class PackageInfoBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBeanXXXXX> getContent() {
            return content;
        }

        public void setContent(List<ContentBeanXXXXX> content) {
            this.content = content;
        }

        public static class ContentBeanXXXXX implements Serializable {

            private String id;
            private String title;
            private String slogan;
            private String price;
            private String banner;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSlogan() {
                return slogan;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }
        }
    }

    public static class ActivityPageBean implements Serializable {

        private String totalElements;
        private List<ContentBean> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {

            private String id;
            private String theme;
            private String banner;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTheme() {
                return theme;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }
        }
    }

    public static class InvestorPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBeanXXXX> getContent() {
            return content;
        }

        public void setContent(List<ContentBeanXXXX> content) {
            this.content = content;
        }

        public static class ContentBeanXXXX implements Serializable {

            private String id;
            private String name;
            private String avatar;
            private String companyPosition;
            private List<StagesBean> stages;
            private List<DomainsBean> domains;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCompanyPosition() {
                return companyPosition;
            }

            public void setCompanyPosition(String companyPosition) {
                this.companyPosition = companyPosition;
            }

            public List<StagesBean> getStages() {
                return stages;
            }

            public void setStages(List<StagesBean> stages) {
                this.stages = stages;
            }

            public List<DomainsBean> getDomains() {
                return domains;
            }

            public void setDomains(List<DomainsBean> domains) {
                this.domains = domains;
            }

            public static class StagesBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class DomainsBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    public static class InvestInstPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBeanXXX> getContent() {
            return content;
        }

        public void setContent(List<ContentBeanXXX> content) {
            this.content = content;
        }

        public static class ContentBeanXXX implements Serializable {

            private String id;
            private String name;
            private String logo;
            private List<StagesBean> stages;
            private List<DomainsBean> domains;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public List<StagesBean> getStages() {
                return stages;
            }

            public void setStages(List<StagesBean> stages) {
                this.stages = stages;
            }

            public List<DomainsBean> getDomains() {
                return domains;
            }

            public void setDomains(List<DomainsBean> domains) {
                this.domains = domains;
            }

            public static class StagesBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class DomainsBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    public static class ProjectPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXXXXXXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBeanXXXXXXX> getContent() {
            return content;
        }

        public void setContent(List<ContentBeanXXXXXXX> content) {
            this.content = content;
        }

        public static class ContentBeanXXXXXXX implements Serializable {

            private String id;
            private String name;
            private String logo;
            private String intro;
            private StageBean stage;
            private List<DomainsBean> domains;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public StageBean getStage() {
                return stage;
            }

            public void setStage(StageBean stage) {
                this.stage = stage;
            }

            public List<DomainsBean> getDomains() {
                return domains;
            }

            public void setDomains(List<DomainsBean> domains) {
                this.domains = domains;
            }

            public static class StageBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class DomainsBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    public static class HatcherPageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBeanX> getContent() {
            return content;
        }

        public void setContent(List<ContentBeanX> content) {
            this.content = content;
        }

        public static class ContentBeanX implements Serializable {

            private String id;
            private String name;
            private String banner;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }
        }
    }

    public static class HeadlinePageBean implements Serializable {

        private String totalElements;
        private List<ContentBeanXX> content;

        public String getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(String totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBeanXX> getContent() {
            return content;
        }

        public void setContent(List<ContentBeanXX> content) {
            this.content = content;
        }

        public static class ContentBeanXX implements Serializable {

            private String id;
            private String title;
            private String banner;
            private String browseCount;
            private List<TagsBean> tags;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getBrowseCount() {
                return browseCount;
            }

            public void setBrowseCount(String browseCount) {
                this.browseCount = browseCount;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            public static class TagsBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
