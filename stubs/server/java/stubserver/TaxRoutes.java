// Part of the stand-in backend (see StubServer): the financial and tax report. "taxCompanies" are the
// companies a phone number files taxes for; "taxLedgers" hold a company's monthly books (income, cost, expense, taxes,
// salaries, receivables, payables, cash in and out); "ydzAccounts" mark the phone numbers whose books are kept by the
// cloud bookkeeping (YDZ). Report, profit and YDZ answers are worked out from the ledger of the month.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.HttpError;

import static stubserver.AccountRoutes.str;

class TaxRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        // phone: the number the companies list as a contact (the signed-in user's by default); taxpayerCode: one
        // company's credit code.
        server.route("GET", "yunzhangfang/company", true, r -> {
            String phone = r.query.get("phone") == null ? str(r.user, "phone") : r.query.get("phone");
            String code = r.query.get("taxpayerCode");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : store.list("taxCompanies")) {
                boolean contact = phone.equals(str(c, "frlxfs")) || phone.equals(str(c, "lxrlxfs")) || phone.equals(str(c, "cwlxfs"));
                if (contact && (code == null || code.equals(str(c, "taxpayerCode")))) found.add(c);
            }
            return Store.array(found);
        });

        server.route("GET", "yunzhangfang/profit", true, r -> {
            String period = r.query.get("accountantYear") + r.query.get("accountantPeriod");
            JsonObject l = ledger(store, r.query.get("companyId"), period);
            double opening = 0;
            for (JsonObject e : store.filter("taxLedgers", "companyId", str(l, "companyId"))) {
                String p = str(e, "period");
                if (p.startsWith(period.substring(0, 4)) && p.compareTo(period) < 0) opening += profit(e) - num(e, "incomeTax");
            }
            JsonObject o = new JsonObject();
            o.addProperty("profit_total", money(profit(l)));
            o.addProperty("retain_profits", money(profit(l) - num(l, "incomeTax")));
            o.addProperty("open_profit", money(opening));
            o.addProperty("fiscal_year", r.query.get("accountantYear"));
            o.addProperty("fiscal_period", r.query.get("accountantPeriod"));
            o.addProperty("custom_id", str(l, "companyId"));
            return o;
        });

        // filingDate: the month, yyyyMM.
        server.route("GET", "yunzhangfang/report-info", true, r -> report(store, ledger(store, r.query.get("companyId"), r.query.get("filingDate"))));

        // Whether the user's books are kept by YDZ, and the company's name.
        server.route("GET", "userAccountingInfo/isYDZ", true, r -> {
            JsonObject account = store.find("ydzAccounts", "phone", str(r.user, "phone"));
            JsonObject company = account == null ? null : store.find("taxCompanies", "id", str(account, "companyId"));
            JsonObject result = new JsonObject();
            result.addProperty("isYDZ", company != null);
            result.add("name", company == null ? null : company.get("qymc"));
            return OrderRoutes.code("00", "成功", result);
        });

        // respCode 01 when the month has no books.
        server.route("GET", "userAccountingInfo/query/{date}", true, r -> {
            JsonObject account = store.find("ydzAccounts", "phone", str(r.user, "phone"));
            if (account == null) return OrderRoutes.code("01", "未开通云代账", null);
            JsonObject l = null;
            for (JsonObject e : store.filter("taxLedgers", "companyId", str(account, "companyId"))) if (r.params.get("date").equals(str(e, "period"))) l = e;
            if (l == null) return OrderRoutes.code("01", "暂时无法查询该月数据", null);
            double taxes = num(l, "vat") + num(l, "cityTax") + num(l, "incomeTax");
            JsonObject o = new JsonObject();
            o.add("name", store.find("taxCompanies", "id", str(l, "companyId")).get("qymc"));
            o.addProperty("zhu_ying_shou_ru", money(num(l, "income")));
            o.addProperty("ying_ye_cheng_ben", money(num(l, "cost")));
            o.addProperty("fei_yong", money(num(l, "expense")));
            o.addProperty("ying_ye_li_run", money(profit(l)));
            o.addProperty("li_run_zong_e", money(profit(l)));
            o.addProperty("jing_li_run", money(profit(l) - num(l, "incomeTax")));
            o.addProperty("liu_ru_e", money(num(l, "inflow")));
            o.addProperty("liu_chu_e", money(num(l, "outflow")));
            o.addProperty("yu_e", money(balance(store, l)));
            o.addProperty("ying_shou_zhang_kuan", money(num(l, "receivable")));
            o.addProperty("qi_ta_ying_fu_kuan", money(num(l, "payable")));
            o.addProperty("ying_jiao_shui_jin", money(taxes));
            o.addProperty("qi_ta_shui", money(0));
            o.addProperty("tax_table_zeng_zhi_shui", money(num(l, "vat")));
            o.addProperty("tax_table_cheng_jian_shui", money(num(l, "cityTax")));
            o.addProperty("tax_table_qi_ye_suo_de_shui", money(num(l, "incomeTax")));
            o.addProperty("tax_table_qi_ta_shui", money(0));
            o.addProperty("tax_table_shui_fei_zong_e", money(taxes));
            o.addProperty("ying_jiao_yin_hua_shui", money(num(l, "income") * 0.0003));
            o.addProperty("salary_table_gong_zi_zong_e", money(num(l, "salary")));
            o.addProperty("salary_table_she_bao_gong_ji_jin", money(num(l, "socialSecurity") + num(l, "housingFund")));
            o.addProperty("salary_table_ge_ren_suo_de_shui", money(num(l, "personalTax")));
            o.addProperty("salary_table_shi_fa_gong_zi", money(num(l, "salary") - num(l, "socialSecurity") - num(l, "housingFund") - num(l, "personalTax")));
            o.addProperty("isYDZ", true);
            return OrderRoutes.code("00", "成功", o);
        });
    }

    /** ReportInfoBean: the month's filing, section by section. */
    static JsonObject report(Store store, JsonObject l) {
        JsonObject o = new JsonObject();
        JsonArray taxes = new JsonArray();
        String[][] kinds = {{"1", "增值税", "vat"}, {"2", "城市维护建设税", "cityTax"}, {"3", "企业所得税", "incomeTax"}};
        double total = 0;
        for (String[] k : kinds) {
            JsonObject tax = new JsonObject();
            tax.addProperty("ynseId", k[0]);
            tax.addProperty("ynsemc", k[1]);
            tax.addProperty("je", money(num(l, k[2])));
            taxes.add(tax);
            total += num(l, k[2]);
        }
        JsonObject yjse = new JsonObject();
        yjse.addProperty("skjehj", money(total));
        yjse.add("sbszmcMapList", taxes);
        o.add("dyyjse", yjse);
        JsonObject wages = new JsonObject();
        wages.addProperty("yfgzjehj", money(num(l, "salary")));
        wages.addProperty("dksbjehj", money(num(l, "socialSecurity")));
        wages.addProperty("dkgjjjehj", money(num(l, "housingFund")));
        wages.addProperty("dkgsjehj", money(num(l, "personalTax")));
        wages.addProperty("qyzzygzs", str(l, "staff"));
        JsonObject gz = new JsonObject();
        gz.add("dygzxzchj", wages);
        gz.add("dygzmx", new JsonArray());
        o.add("dygzxzc", gz);
        o.add("dyzysr", one("zysrhjje", money(num(l, "income"))));
        o.add("dyzycb", one("zycbhjje", money(num(l, "cost"))));
        o.add("dyfyzc", one("fyhjje", money(num(l, "expense"))));
        o.add("dyys", one("yshjje", account("ys", upTo(store, l, "receivable"), num(l, "receivable"))));
        o.add("dyyf", one("yfhjje", account("yf", upTo(store, l, "payable"), num(l, "payable"))));
        JsonObject cash = new JsonObject();
        cash.addProperty("lrhjje", money(num(l, "inflow")));
        cash.addProperty("lchjje", money(num(l, "outflow")));
        cash.addProperty("ye", money(balance(store, l)));
        o.add("dyls", cash);
        o.add("dyxx", invoices(num(l, "salesInvoices"), num(l, "income") + num(l, "vat")));
        o.add("dyjx", invoices(num(l, "purchaseInvoices"), num(l, "cost")));
        o.add("dyqmld", new JsonArray());
        o.add("dyqszt", new JsonArray());
        return o;
    }

    /** Invoices of the month, all of them special VAT invoices. */
    static JsonObject invoices(double count, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("zzszyfpzs", String.valueOf((int) count));
        o.addProperty("zzszyfpjshj", money(amount));
        o.addProperty("zzsptfpzs", "0");
        o.addProperty("zzsptfpjshj", money(0));
        o.addProperty("hwysyzzszyfpzs", "0");
        o.addProperty("hwysyzzszyfpjshj", money(0));
        return o;
    }

    /** A receivable or payable account: added this month (debit), and the balance up to it. */
    static JsonObject account(String prefix, double balance, double added) {
        JsonObject o = new JsonObject();
        o.addProperty(prefix + "jfhjje", money(added));
        o.addProperty(prefix + "dfhjje", money(0));
        o.addProperty(prefix + "bqye", money(balance));
        return o;
    }

    static JsonObject ledger(Store store, String companyId, String period) throws HttpError {
        for (JsonObject l : store.filter("taxLedgers", "companyId", companyId)) if (str(l, "period").equals(period)) return l;
        throw new HttpError(404, "暂时无法查询该月数据");
    }

    static double profit(JsonObject l) {
        return num(l, "income") - num(l, "cost") - num(l, "expense");
    }

    /** Cash at the month's end: all cash in less cash out up to that month. */
    static double balance(Store store, JsonObject l) {
        return upTo(store, l, "inflow") - upTo(store, l, "outflow");
    }

    /** A field added up over the months up to the ledger's. */
    static double upTo(Store store, JsonObject l, String field) {
        double b = 0;
        for (JsonObject e : store.filter("taxLedgers", "companyId", str(l, "companyId"))) {
            if (str(e, "period").compareTo(str(l, "period")) <= 0) b += num(e, field);
        }
        return b;
    }

    static JsonObject one(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    static JsonObject one(String name, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    static double num(JsonObject o, String name) {
        return o.get(name) == null || o.get(name).isJsonNull() ? 0 : o.get(name).getAsDouble();
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
