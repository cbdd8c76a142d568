/*
 * Models a nested report as a tree of plain holders: the outer bean owns ten single sub-beans and
 * two lists, and every field in the nested classes is a String, a nested bean or a list. Reads go
 * top-down through getters, and every getter returns the stored reference, so a list handed out
 * can be changed by the caller and the change shows in the bean. No field has an initializer, so
 * any branch stays null until a setter fills it. The classes hold no logic, checks or conversions,
 * so parsing values and guarding against absent branches falls to the code that reads them.
 */
package com.zaltavia.android.zaltavia.data.bean.tax_report;

import java.util.List;

public class ReportInfoBean {

    /**
     * Chained reads such as getDyyjse().getSkjehj() throw NullPointerException when the parent
     * bean was never set, so check each level before descending.
     */
    private DyyjseBean dyyjse;
    private DygzxzcBean dygzxzc;
    /**
     * Sub-beans such as this one carry their values as text, so an absent value reads as null
     * rather than 0; code that sums them must tell the two apart.
     */
    private DyzysrBean dyzysr;
    private DyzycbBean dyzycb;
    private DyfyzcBean dyfyzc;
    private DyysBean dyys;
    private DyyfBean dyyf;
    private DylsBean dyls;
    private DyjxBean dyjx;
    private DyxxBean dyxx;
    /**
     * Null when never set, and an empty list passed to the setter stays empty rather than being
     * turned into null, so readers must handle both cases.
     */
    private List<DyqmldBean> dyqmld;
    /**
     * The wildcard type leaves elements untyped: reads yield Object, so callers must cast, and
     * through the getter's List<?> no element except null can be added.
     */
    private List<?> dyqszt;

    public DyyjseBean getDyyjse() {
        return dyyjse;
    }

    public void setDyyjse(DyyjseBean dyyjse) {
        this.dyyjse = dyyjse;
    }

    public DygzxzcBean getDygzxzc() {
        return dygzxzc;
    }

    public void setDygzxzc(DygzxzcBean dygzxzc) {
        this.dygzxzc = dygzxzc;
    }

    public DyzysrBean getDyzysr() {
        return dyzysr;
    }

    public void setDyzysr(DyzysrBean dyzysr) {
        this.dyzysr = dyzysr;
    }

    public DyzycbBean getDyzycb() {
        return dyzycb;
    }

    public void setDyzycb(DyzycbBean dyzycb) {
        this.dyzycb = dyzycb;
    }

    public DyfyzcBean getDyfyzc() {
        return dyfyzc;
    }

    public void setDyfyzc(DyfyzcBean dyfyzc) {
        this.dyfyzc = dyfyzc;
    }

    public DyysBean getDyys() {
        return dyys;
    }

    public void setDyys(DyysBean dyys) {
        this.dyys = dyys;
    }

    public DyyfBean getDyyf() {
        return dyyf;
    }

    public void setDyyf(DyyfBean dyyf) {
        this.dyyf = dyyf;
    }

    public DylsBean getDyls() {
        return dyls;
    }

    public void setDyls(DylsBean dyls) {
        this.dyls = dyls;
    }

    public DyjxBean getDyjx() {
        return dyjx;
    }

    public void setDyjx(DyjxBean dyjx) {
        this.dyjx = dyjx;
    }

    public DyxxBean getDyxx() {
        return dyxx;
    }

    public void setDyxx(DyxxBean dyxx) {
        this.dyxx = dyxx;
    }

    public List<DyqmldBean> getDyqmld() {
        return dyqmld;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also
     * appear here.
     */
    public void setDyqmld(List<DyqmldBean> dyqmld) {
        this.dyqmld = dyqmld;
    }

    public List<?> getDyqszt() {
        return dyqszt;
    }

    /**
     * Accepts a list of any element type, so nothing ties what is stored here to a particular bean
     * class.
     */
    public void setDyqszt(List<?> dyqszt) {
        this.dyqszt = dyqszt;
    }

    /**
     * Groups a single skjehj string with a list of SbszmcMapListBean rows; the bean does not
     * compute skjehj from the rows, so the two can disagree.
     */
    public static class DyyjseBean {

        private String skjehj;
        /**
         * May be null or empty independently of skjehj; a reader should handle both before
         * iterating.
         */
        private List<SbszmcMapListBean> sbszmcMapList;

        /**
         * Returns the stored string unchanged; an empty string and null are distinct results and
         * neither is replaced by a default.
         */
        public String getSkjehj() {
            return skjehj;
        }

        public void setSkjehj(String skjehj) {
            this.skjehj = skjehj;
        }

        public List<SbszmcMapListBean> getSbszmcMapList() {
            return sbszmcMapList;
        }

        public void setSbszmcMapList(List<SbszmcMapListBean> sbszmcMapList) {
            this.sbszmcMapList = sbszmcMapList;
        }

        /**
         * Each row holds three strings, je, ynseId and ynsemc, with no link back to its enclosing
         * bean, since the class is static and keeps no outer reference.
         */
        public static class SbszmcMapListBean {

            private String je;
            private String ynseId;
            private String ynsemc;

            public String getYnsemc() {
                return ynsemc;
            }

            public void setYnsemc(String ynsemc) {
                this.ynsemc = ynsemc;
            }

            public String getJe() {
                return je;
            }

            public void setJe(String je) {
                this.je = je;
            }

            public String getYnseId() {
                return ynseId;
            }

            public void setYnseId(String ynseId) {
                this.ynseId = ynseId;
            }
        }
    }

    /**
     * Pairs one DygzxzchjBean with a list of DygzmxBean rows; like the other holders, it keeps
     * them side by side and derives neither from the other.
     */
    public static class DygzxzcBean {

        private DygzxzchjBean dygzxzchj;
        private List<DygzmxBean> dygzmx;

        public DygzxzchjBean getDygzxzchj() {
            return dygzxzchj;
        }

        public void setDygzxzchj(DygzxzchjBean dygzxzchj) {
            this.dygzxzchj = dygzxzchj;
        }

        /**
         * Rows come back in whatever order the stored list holds them; the bean neither sorts nor
         * filters them.
         */
        public List<DygzmxBean> getDygzmx() {
            return dygzmx;
        }

        public void setDygzmx(List<DygzmxBean> dygzmx) {
            this.dygzmx = dygzmx;
        }

        /**
         * Five text values with no arithmetic among them; whatever relation they have to the
         * DygzmxBean rows is not enforced here.
         */
        public static class DygzxzchjBean {

            private String dkgjjjehj;
            private String dkgsjehj;
            private String dksbjehj;
            private String qyzzygzs;
            private String yfgzjehj;

            public String getDksbjehj() {
                return dksbjehj;
            }

            public void setDksbjehj(String dksbjehj) {
                this.dksbjehj = dksbjehj;
            }

            public String getYfgzjehj() {
                return yfgzjehj;
            }

            public void setYfgzjehj(String yfgzjehj) {
                this.yfgzjehj = yfgzjehj;
            }

            public String getDkgjjjehj() {
                return dkgjjjehj;
            }

            public void setDkgjjjehj(String dkgjjjehj) {
                this.dkgjjjehj = dkgjjjehj;
            }

            public String getDkgsjehj() {
                return dkgsjehj;
            }

            public void setDkgsjehj(String dkgsjehj) {
                this.dkgsjehj = dkgsjehj;
            }

            public String getQyzzygzs() {
                return qyzzygzs;
            }

            public void setQyzzygzs(String qyzzygzs) {
                this.qyzzygzs = qyzzygzs;
            }
        }

        /**
         * Fourteen text fields per row, including kjnd and kjqj, names also seen as tyKjnd and
         * tyKjqj in TaxReportCompanyListBean; nothing here joins the two classes.
         */
        public static class DygzmxBean {

            private String dkgs;
            private String grbcyl;
            private String grdbylbx;
            private String grgjj;
            private String grjbyanglao;
            private String grjbyiliao;
            private String grsybx;
            private String gzdynf;
            private String kjnd;
            private String kjqj;
            private String xctjid;
            private String yfgz;
            private String zjhm;
            private String zjlx;

            /**
             * Accessors appear in a different order from the fields above; the order has no effect
             * on how they behave.
             */
            public String getZjlx() {
                return zjlx;
            }

            public void setZjlx(String zjlx) {
                this.zjlx = zjlx;
            }

            public String getKjnd() {
                return kjnd;
            }

            public void setKjnd(String kjnd) {
                this.kjnd = kjnd;
            }

            public String getGrjbyiliao() {
                return grjbyiliao;
            }

            public void setGrjbyiliao(String grjbyiliao) {
                this.grjbyiliao = grjbyiliao;
            }

            public String getGrbcyl() {
                return grbcyl;
            }

            public void setGrbcyl(String grbcyl) {
                this.grbcyl = grbcyl;
            }

            public String getGzdynf() {
                return gzdynf;
            }

            public void setGzdynf(String gzdynf) {
                this.gzdynf = gzdynf;
            }

            public String getKjqj() {
                return kjqj;
            }

            public void setKjqj(String kjqj) {
                this.kjqj = kjqj;
            }

            public String getZjhm() {
                return zjhm;
            }

            public void setZjhm(String zjhm) {
                this.zjhm = zjhm;
            }

            public String getGrjbyanglao() {
                return grjbyanglao;
            }

            public void setGrjbyanglao(String grjbyanglao) {
                this.grjbyanglao = grjbyanglao;
            }

            public String getXctjid() {
                return xctjid;
            }

            public void setXctjid(String xctjid) {
                this.xctjid = xctjid;
            }

            public String getGrdbylbx() {
                return grdbylbx;
            }

            public void setGrdbylbx(String grdbylbx) {
                this.grdbylbx = grdbylbx;
            }

            public String getYfgz() {
                return yfgz;
            }

            public void setYfgz(String yfgz) {
                this.yfgz = yfgz;
            }

            public String getGrsybx() {
                return grsybx;
            }

            public void setGrsybx(String grsybx) {
                this.grsybx = grsybx;
            }

            public String getGrgjj() {
                return grgjj;
            }

            public void setGrgjj(String grgjj) {
                this.grgjj = grgjj;
            }

            public String getDkgs() {
                return dkgs;
            }

            public void setDkgs(String dkgs) {
                this.dkgs = dkgs;
            }
        }
    }

    /**
     * DyzysrBean, DyzycbBean and DyfyzcBean each wrap exactly one text field, so reading the value
     * needs both the wrapper and the field to be non-null.
     */
    public static class DyzysrBean {

        private String zysrhjje;

        public String getZysrhjje() {
            return zysrhjje;
        }

        public void setZysrhjje(String zysrhjje) {
            this.zysrhjje = zysrhjje;
        }
    }

    public static class DyzycbBean {

        private String zycbhjje;

        public String getZycbhjje() {
            return zycbhjje;
        }

        public void setZycbhjje(String zycbhjje) {
            this.zycbhjje = zycbhjje;
        }
    }

    public static class DyfyzcBean {

        private String fyhjje;

        public String getFyhjje() {
            return fyhjje;
        }

        public void setFyhjje(String fyhjje) {
            this.fyhjje = fyhjje;
        }
    }

    /**
     * Adds one more level than the single-field wrappers: the three values sit inside YshjjeBean,
     * so reads go through getYshjje() first and that result can be null.
     */
    public static class DyysBean {

        private YshjjeBean yshjje;

        public YshjjeBean getYshjje() {
            return yshjje;
        }

        public void setYshjje(YshjjeBean yshjje) {
            this.yshjje = yshjje;
        }

        /**
         * Holds ysbqye, ysdfhjje and ysjfhjje as independent strings; the class computes and
         * checks nothing between them.
         */
        public static class YshjjeBean {

            private String ysbqye;
            private String ysdfhjje;
            private String ysjfhjje;

            public String getYsdfhjje() {
                return ysdfhjje;
            }

            public void setYsdfhjje(String ysdfhjje) {
                this.ysdfhjje = ysdfhjje;
            }

            public String getYsbqye() {
                return ysbqye;
            }

            public void setYsbqye(String ysbqye) {
                this.ysbqye = ysbqye;
            }

            public String getYsjfhjje() {
                return ysjfhjje;
            }

            public void setYsjfhjje(String ysjfhjje) {
                this.ysjfhjje = ysjfhjje;
            }
        }
    }

    /**
     * Mirrors DyysBean's shape with yf-prefixed names in place of ys-prefixed ones, but the two
     * types share no supertype besides Object, so code handling both must treat them separately.
     */
    public static class DyyfBean {

        private YfhjjeBean yfhjje;

        public YfhjjeBean getYfhjje() {
            return yfhjje;
        }

        public void setYfhjje(YfhjjeBean yfhjje) {
            this.yfhjje = yfhjje;
        }

        public static class YfhjjeBean {

            private String yfbqye;
            private String yfdfhjje;
            private String yfjfhjje;

            public String getYfdfhjje() {
                return yfdfhjje;
            }

            public void setYfdfhjje(String yfdfhjje) {
                this.yfdfhjje = yfdfhjje;
            }

            public String getYfbqye() {
                return yfbqye;
            }

            public void setYfbqye(String yfbqye) {
                this.yfbqye = yfbqye;
            }

            public String getYfjfhjje() {
                return yfjfhjje;
            }

            public void setYfjfhjje(String yfjfhjje) {
                this.yfjfhjje = yfjfhjje;
            }
        }
    }

    /**
     * Three flat strings with no nested level, unlike DyysBean and DyyfBean, so a single null
     * check on getDyls() covers access to all three.
     */
    public static class DylsBean {

        private String lchjje;
        private String lrhjje;
        private String ye;

        public String getLrhjje() {
            return lrhjje;
        }

        public void setLrhjje(String lrhjje) {
            this.lrhjje = lrhjje;
        }

        public String getLchjje() {
            return lchjje;
        }

        public void setLchjje(String lchjje) {
            this.lchjje = lchjje;
        }

        /**
         * ye is returned as stored; nothing keeps it consistent with lchjje or lrhjje.
         */
        public String getYe() {
            return ye;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }
    }

    /**
     * Declares the same six field names as DyxxBean, yet the two are distinct types, so a value of
     * one cannot be assigned to the other and helpers must be written per type or over Object.
     */
    public static class DyjxBean {

        private String hwysyzzszyfpjshj;
        private String hwysyzzszyfpzs;
        private String zzsptfpjshj;
        private String zzsptfpzs;
        private String zzszyfpjshj;
        private String zzszyfpzs;

        /**
         * Getters and setters only read and assign; a value like zzszyfpzs arrives as text and
         * must be parsed before any comparison or sum.
         */
        public String getZzszyfpzs() {
            return zzszyfpzs;
        }

        public void setZzszyfpzs(String zzszyfpzs) {
            this.zzszyfpzs = zzszyfpzs;
        }

        public String getZzszyfpjshj() {
            return zzszyfpjshj;
        }

        public void setZzszyfpjshj(String zzszyfpjshj) {
            this.zzszyfpjshj = zzszyfpjshj;
        }

        public String getZzsptfpzs() {
            return zzsptfpzs;
        }

        public void setZzsptfpzs(String zzsptfpzs) {
            this.zzsptfpzs = zzsptfpzs;
        }

        public String getZzsptfpjshj() {
            return zzsptfpjshj;
        }

        public void setZzsptfpjshj(String zzsptfpjshj) {
            this.zzsptfpjshj = zzsptfpjshj;
        }

        public String getHwysyzzszyfpzs() {
            return hwysyzzszyfpzs;
        }

        public void setHwysyzzszyfpzs(String hwysyzzszyfpzs) {
            this.hwysyzzszyfpzs = hwysyzzszyfpzs;
        }

        public String getHwysyzzszyfpjshj() {
            return hwysyzzszyfpjshj;
        }

        public void setHwysyzzszyfpjshj(String hwysyzzszyfpjshj) {
            this.hwysyzzszyfpjshj = hwysyzzszyfpjshj;
        }
    }

    /**
     * Field-for-field twin of DyjxBean; a change to one class's fields is not reflected in the
     * other.
     */
    public static class DyxxBean {

        private String hwysyzzszyfpjshj;
        private String hwysyzzszyfpzs;
        private String zzsptfpjshj;
        private String zzsptfpzs;
        private String zzszyfpjshj;
        private String zzszyfpzs;

        public String getZzszyfpzs() {
            return zzszyfpzs;
        }

        public void setZzszyfpzs(String zzszyfpzs) {
            this.zzszyfpzs = zzszyfpzs;
        }

        public String getZzszyfpjshj() {
            return zzszyfpjshj;
        }

        public void setZzszyfpjshj(String zzszyfpjshj) {
            this.zzszyfpjshj = zzszyfpjshj;
        }

        public String getZzsptfpzs() {
            return zzsptfpzs;
        }

        public void setZzsptfpzs(String zzsptfpzs) {
            this.zzsptfpzs = zzsptfpzs;
        }

        public String getZzsptfpjshj() {
            return zzsptfpjshj;
        }

        public void setZzsptfpjshj(String zzsptfpjshj) {
            this.zzsptfpjshj = zzsptfpjshj;
        }

        public String getHwysyzzszyfpzs() {
            return hwysyzzszyfpzs;
        }

        public void setHwysyzzszyfpzs(String hwysyzzszyfpzs) {
            this.hwysyzzszyfpzs = hwysyzzszyfpzs;
        }

        public String getHwysyzzszyfpjshj() {
            return hwysyzzszyfpjshj;
        }

        public void setHwysyzzszyfpjshj(String hwysyzzszyfpjshj) {
            this.hwysyzzszyfpjshj = hwysyzzszyfpjshj;
        }
    }

    /**
     * A name and value pair of strings; the list holding these rows can carry duplicate sbszmc
     * entries, since nothing here keys or deduplicates them.
     */
    public static class DyqmldBean {

        private String sbszmc;
        private String value;

        public String getSbszmc() {
            return sbszmc;
        }

        public void setSbszmc(String sbszmc) {
            this.sbszmc = sbszmc;
        }

        /**
         * value is text even when it holds digits, so numeric sorting or sums need a parse step
         * first.
         */
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
