/*
 * Holds thirty text values, each behind one getter and setter pair that reads and assigns the
 * private field directly with no parsing or checks. All fields start as null, and nothing relates
 * one field to another, so paired values such as provinceId and provinceName can disagree if set
 * separately.
 */
package com.zaltavia.android.zaltavia.data.bean.tax_report;

public class TaxReportCompanyListBean {

    /**
     * Field names mix camelCase (cityId, provinceId, provinceName) with short lowercase names;
     * each accessor follows its name as written, so getDjzclxDm keeps its capital D.
     */
    private String cityId;
    private String cwlxfs;
    private String cwlxr;
    private String djzclxDm;
    private String dqbm;
    private String dqmc;
    private String dz;
    private String fddbrmc;
    /**
     * fdqjsnf, fdqjsyf, fdqksnf and fdqksyf are four separate strings; the class does not compare
     * them or check that they are numeric.
     */
    private String fdqjsnf;
    private String fdqjsyf;
    private String fdqksnf;
    private String fdqksyf;
    private String frlxfs;
    private String hylxid;
    private String jsfw;
    private String lxrlxfs;
    private String nsrzgdm;
    private String nsrzgmc;
    private String provinceId;
    private String provinceName;
    private String qyid;
    private String qylxr;
    private String qymc;
    /**
     * sffdq is typed as String, so callers compare exact text and must allow for null.
     */
    private String sffdq;
    private String sszb;
    /**
     * tyKjnd, tyKjqj and tyZt share the ty prefix but are independent fields with no grouping
     * object, unlike the nested holders in ReportInfoBean.
     */
    private String tyKjnd;
    private String tyKjqj;
    private String tyZt;
    /**
     * zcrq and zczb are plain text; nothing parses them here, so any content, including malformed
     * text, is stored as given.
     */
    private String zcrq;
    private String zczb;

    /**
     * Each getter returns the field as stored, with no default substituted for null.
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * Each setter overwrites the field unconditionally, accepting null or empty text.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCwlxfs() {
        return cwlxfs;
    }

    public void setCwlxfs(String cwlxfs) {
        this.cwlxfs = cwlxfs;
    }

    public String getCwlxr() {
        return cwlxr;
    }

    public void setCwlxr(String cwlxr) {
        this.cwlxr = cwlxr;
    }

    public String getDjzclxDm() {
        return djzclxDm;
    }

    public void setDjzclxDm(String djzclxDm) {
        this.djzclxDm = djzclxDm;
    }

    public String getDqbm() {
        return dqbm;
    }

    public void setDqbm(String dqbm) {
        this.dqbm = dqbm;
    }

    public String getDqmc() {
        return dqmc;
    }

    public void setDqmc(String dqmc) {
        this.dqmc = dqmc;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getFddbrmc() {
        return fddbrmc;
    }

    public void setFddbrmc(String fddbrmc) {
        this.fddbrmc = fddbrmc;
    }

    public String getFdqjsnf() {
        return fdqjsnf;
    }

    public void setFdqjsnf(String fdqjsnf) {
        this.fdqjsnf = fdqjsnf;
    }

    public String getFdqjsyf() {
        return fdqjsyf;
    }

    public void setFdqjsyf(String fdqjsyf) {
        this.fdqjsyf = fdqjsyf;
    }

    public String getFdqksnf() {
        return fdqksnf;
    }

    public void setFdqksnf(String fdqksnf) {
        this.fdqksnf = fdqksnf;
    }

    public String getFdqksyf() {
        return fdqksyf;
    }

    public void setFdqksyf(String fdqksyf) {
        this.fdqksyf = fdqksyf;
    }

    public String getFrlxfs() {
        return frlxfs;
    }

    public void setFrlxfs(String frlxfs) {
        this.frlxfs = frlxfs;
    }

    public String getHylxid() {
        return hylxid;
    }

    public void setHylxid(String hylxid) {
        this.hylxid = hylxid;
    }

    public String getJsfw() {
        return jsfw;
    }

    public void setJsfw(String jsfw) {
        this.jsfw = jsfw;
    }

    public String getLxrlxfs() {
        return lxrlxfs;
    }

    public void setLxrlxfs(String lxrlxfs) {
        this.lxrlxfs = lxrlxfs;
    }

    public String getNsrzgdm() {
        return nsrzgdm;
    }

    public void setNsrzgdm(String nsrzgdm) {
        this.nsrzgdm = nsrzgdm;
    }

    public String getNsrzgmc() {
        return nsrzgmc;
    }

    public void setNsrzgmc(String nsrzgmc) {
        this.nsrzgmc = nsrzgmc;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * qyid is a String, so comparing companies by it must use equals rather than == to match by
     * content.
     */
    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getQylxr() {
        return qylxr;
    }

    public void setQylxr(String qylxr) {
        this.qylxr = qylxr;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getSffdq() {
        return sffdq;
    }

    public void setSffdq(String sffdq) {
        this.sffdq = sffdq;
    }

    public String getSszb() {
        return sszb;
    }

    public void setSszb(String sszb) {
        this.sszb = sszb;
    }

    public String getTyKjnd() {
        return tyKjnd;
    }

    public void setTyKjnd(String tyKjnd) {
        this.tyKjnd = tyKjnd;
    }

    public String getTyKjqj() {
        return tyKjqj;
    }

    public void setTyKjqj(String tyKjqj) {
        this.tyKjqj = tyKjqj;
    }

    public String getTyZt() {
        return tyZt;
    }

    public void setTyZt(String tyZt) {
        this.tyZt = tyZt;
    }

    public String getZcrq() {
        return zcrq;
    }

    public void setZcrq(String zcrq) {
        this.zcrq = zcrq;
    }

    /**
     * getZczb and setZczb close the alphabetical run of accessors, which follows the field order
     * above.
     */
    public String getZczb() {
        return zczb;
    }

    public void setZczb(String zczb) {
        this.zczb = zczb;
    }
}
