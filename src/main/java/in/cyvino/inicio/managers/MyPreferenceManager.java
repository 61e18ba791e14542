/*
 * Stores the app's login state, user profile, flags and payment values in one private
 * SharedPreferences file named "ait_pref". Its getters read from that file and its setters write
 * through a single shared editor. Most setters call apply() at once, so a value is readable in
 * memory right away and is saved to disk in the background. Missing keys fall back to fixed
 * defaults: "" or the literal string "false" for text, true or false for flags, and 0 or -1 for
 * numbers. setLogOut clears the whole file and then writes back a few chosen values.
 * addUserProfile and getUserProfile save and restore a whole ItemUser under matching keys.
 */
package in.cyvino.inicio.managers;

import android.content.Context;
import android.content.SharedPreferences;

import in.cyvino.inicio.pojo.ItemUser;

public class MyPreferenceManager {
    /**
     * Preference file handle that every getter reads from.
     */
    android.content.SharedPreferences p;
    /**
     * One editor created in the constructor and shared by every setter. Each apply() or commit()
     * writes whatever puts are pending on it, so a setter that put a value without applying would
     * have it saved by the next setter's apply().
     */
    android.content.SharedPreferences.Editor e;
    /**
     * Only this app can read the file.
     */
    int mode = Context.MODE_PRIVATE;
    /**
     * Key for the value written by setMsgOtp. It is public so other code can use the same key.
     */
    public static final String MSG_OTP = "num";
    Context context;

    public void updateAppPermissionCount() {

    }

    public int getAppPermissionCount() {
        return 0;
    }

    public MyPreferenceManager(Context context) {
        this.context = context;
        // Every instance opens the same named file, so separate MyPreferenceManager objects
        // (PremiumManager makes its own, for example) read and write the same data.
        p = context.getSharedPreferences("ait_pref", mode);
        e = p.edit();
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install, or a file with this key removed, counts as a first
        // launch until setFirstLaunch(false) is stored.
        return p.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean first_launch) {
        e.putBoolean("first_launch", first_launch);
        e.apply();
    }

    public String getUserNotificationTocken() {
        return p.getString("notification_tocken", "");
    }

    public boolean isEditPref() {
        return p.getBoolean("edit_pref", true);
    }

    public void setKeyEditPref(boolean first_launch) {
        e.putBoolean("edit_pref", first_launch);
        e.apply();
    }

    public void makeChange(boolean first_launch) {
        e.putBoolean("key_is_any_changes", first_launch);
        e.apply();
    }

    public boolean isAnyChanges() {
        return p.getBoolean("key_is_any_changes", false);
    }

    public void setEarnAmount(String amount) {
        e.putString("key_earn_amount", amount);
        e.apply();
    }

    public String getKeyInicioReferred() {
        // Several String getters here default to the text "false" rather than "", so callers
        // testing for "never set" must compare against "false".
        return p.getString("key_referred", "false");
    }

    public void setKeyInicioReferred(String num) {
        e.putString("key_referred", num);
        e.apply();
    }

    public void setKeyQatarId(String num) {
        e.putString("key_countryid", num);
        e.apply();
    }

    public String getKeyQatarId() {
        return p.getString("key_countryid", "false");
    }

    public String getKeyInicioEarned() {
        return p.getString("key_earned", "false");
    }

    public void setKeyInicioEarned(String num) {
        e.putString("key_earned", num);
        e.apply();
    }

    public String getKeyPayAmount() {
        return p.getString("key_pay_amount", "false");
    }

    public void setKeyPayAmount(String num) {
        e.putString("key_pay_amount", num);
        e.apply();
    }

    public String getKeyMinimumAmount() {
        return p.getString("key_minimum", "false");
    }

    public void setKeyMinimumAmount(String num) {
        e.putString("key_minimum", num);
        e.apply();
    }

    public int getKeyIsLogincount() {
        // Stored under the bare key "count", which setLogOut's clear() removes, so after logging
        // out this reads 0 again.
        return p.getInt("count", 0);
    }

    public void setKeyIsLogincount(int num) {
        e.putInt("count", num);
        e.apply();
    }

    // enroll otp number
    public void setMsgOtp(String msgnum) {
        // Unlike the other setters, this uses commit(), which writes to disk synchronously before
        // returning, so the value is saved before the call finishes.
        e.putString(MSG_OTP, msgnum);
        e.commit();

    }

    public String getMsgOtp() {
        return p.getString(MSG_OTP, "");
    }

    public void updatePremium(int prem) {
        e.putInt("key_is_premium", prem);
        e.apply();
    }

    public void updateLoginState(String login) {
        e.putString("key_devicel", login);
        e.apply();
    }

    /**
     * An int flag rather than a boolean. PremiumManager treats only 1 as premium, so 0 (the
     * default) and any other value mean basic.
     */
    public int isPremiumMember() {
        return p.getInt("key_is_premium", 0);
    }

    public String getUserImage() {
        return p.getString("key_user_image", "");
    }

    public void saveUserImage(String value) {
        e.putString("key_user_image", value);
        e.apply();
    }

    public void saveImage(String value) {
        e.putString("key_adv_image", value);
        e.apply();
    }

    public String getImage() {
        return p.getString("key_adv_image", "false");
    }

    public String getPaymentExpireDate() {
        return p.getString("key_payment_expire", "");
    }

    public void savePaymentExpireDate(String date) {
        e.putString("key_payment_expire", date);
        e.apply();
    }

    public void setLogOut() {
        // Must be read before clear(), because afterwards the ad image would be gone and
        // getImage() would return "false".
        String prevImage = getImage();
        // Clearing through the editor removes every key in the file, including the profile,
        // payment, wallet and job values.
        e.clear();
        e.apply();
        // Each of these calls runs its own apply() after the clear. So after logout,
        // isFirstLaunch() and isTargectingFirst() return false instead of their true defaults,
        // isLogin() returns false, and the saved ad image is kept.
        setFirstLaunch(false);
        setTargectingFirst(false);
        setLogIn(false);
        saveImage(prevImage);
    }

    public void isExamAtttentPage(boolean check) {
        e.putBoolean("key_is_exam_attented_page", check);
        e.apply();
    }

    public boolean isExamAttentedPage() {
        return p.getBoolean("key_is_exam_attented_page", false);
    }

    public void updateExamAtttent(boolean check) {
        e.putBoolean("key_is_exam_attented", check);
        e.apply();
    }

    public boolean isExamAttentedMember() {
        return p.getBoolean("key_is_exam_attented", false);
    }

    public void updateInicioPayment(int prem) {
        e.putInt("key_inicio_payed", prem);
        e.apply();
    }

    public int isInicioPaidMember() {
        return p.getInt("key_inicio_payed", 0);
    }

    public String getReferredBy() {
        return p.getString("invited_by", "");
    }

    public void setReferredBy(String num) {
        e.putString("invited_by", num);
        e.apply();
    }

    public void setPaidAmount(String num) {
        e.putString("key_payment", num);
        e.apply();
    }

    public String getWalletTransactionId() {
        return p.getString("walletSysTransactionId", "");
    }

    public void setWalletTransactionId(String num) {
        e.putString("walletSysTransactionId", num);
        e.apply();
    }

    public String getWalletOrderId() {
        return p.getString("orderId", "");
    }

    public void setWalletOrderId(String num) {
        e.putString("orderId", num);
        e.apply();
    }

    public String getWalletTransactionCharge() {
        return p.getString("transactionCharge", "");
    }

    public void setWalletTransactionCharge(String num) {
        e.putString("transactionCharge", num);
        e.apply();
    }

    public String getWalletTransactionDate() {
        return p.getString("date", "");
    }

    public void setWalletTransactionDate(String num) {
        e.putString("date", num);
        e.apply();
    }

    public void setLogIn(boolean value) {
        e.putBoolean("key_is_login", value);
        e.apply();
    }

    public boolean isLogin() {
        return p.getBoolean("key_is_login", false);
    }

    public boolean isTargectingFirst() {
        return p.getBoolean("key_targeting_first", true);
    }

    public void setTargectingFirst(boolean check) {
        e.putBoolean("key_targeting_first", check);
        e.apply();
    }

    public boolean isRegisterFirst() {
        return p.getBoolean("key_register_first", true);
    }

    public void setRegisterFirst(boolean check) {
        e.putBoolean("key_register_first", check);
        e.apply();
    }

    public boolean isViewed() {
        return p.getBoolean("key_is_viewed", false);
    }

    public void setViewed(boolean check) {
        e.putBoolean("key_is_viewed", check);
        e.apply();
    }

    public String getFilterType() {
        return p.getString("key_filter_type", "");
    }

    public void saveFilterType(String type) {
        e.putString("key_filter_type", type);
        e.apply();
    }

    public void setJobIdFromDeep(String id) {
        e.putString("job_id_set", id);
        e.apply();
    }

    public String getJobIdFromDeep() {
        // Defaults to the text "0", not "" or "false". Together with isJobSet() this tells callers
        // whether an id has been stored.
        return p.getString("job_id_set", "0");
    }

    public void jObIsSet(boolean b) {
        e.putBoolean("job_is_set", b);
        e.apply();
    }

    public boolean isJobSet() {
        return p.getBoolean("job_is_set", false);
    }

    //New user profile
    public void addUserProfile(ItemUser itemUser) {
        // These keys are the same ones read by isLogin() and isPremiumMember(), so saving a
        // profile also marks the user as logged in and updates the premium flag.
        e.putBoolean("key_is_login", true);
        e.putInt("key_is_premium", itemUser.getPremium());
        e.putString("key_uid", itemUser.getuId());
        e.putString("key_fname", itemUser.getfName());
        e.putString("key_lname", itemUser.getlName());
        e.putString("key_mail", itemUser.getMail());
        e.putString("key_phone", itemUser.getPhone());
        e.putString("key_dob", itemUser.getDob());
        e.putString("key_gender", itemUser.getGender());
        e.putString("key_country", itemUser.getCountry());
        e.putString("key_city", itemUser.getCity());
        e.putString("key_state", itemUser.getState());
        e.putString("key_referral", itemUser.getReferralId());
        e.putString("key_course_state", itemUser.getCourseState());
        e.putString("key_passing_year", itemUser.getPassingYear());
        e.putString("key_university", itemUser.getUniversity());
        e.putString("key_college", itemUser.getCollege());
        e.putString("key_course", itemUser.getCourse());
        e.putString("key_department", itemUser.getDepartment());
        e.putString("key_semester", itemUser.getSemester());
        e.putInt("key_university_id", itemUser.getUniversityId());
        e.putInt("key_country_id", itemUser.getCountryId());
        e.putInt("key_college_id", itemUser.getCollegeId());
        e.putInt("key_course_id", itemUser.getCourseId());
        e.putInt("key_department_id", itemUser.getDepartmentId());
        e.putInt("key_semester_id", itemUser.getSemesterId());
        e.putInt("key_gender_value", itemUser.getGenderVal());
        e.putInt("key_course_state_value", itemUser.getCourseStateVal());
        // All profile fields are put on the shared editor and then written together with this
        // single apply().
        e.apply();
    }

    //get user profile
    public ItemUser getUserProfile() {
        // Reads back every field that addUserProfile writes, except the login flag. With no saved
        // profile, the result has "" strings, 0 premium and -1 for every id and value field.
        ItemUser itemUser = new ItemUser();
        itemUser.setuId(p.getString("key_uid", ""));
        itemUser.setPremium(p.getInt("key_is_premium", 0));
        itemUser.setfName(p.getString("key_fname", ""));
        itemUser.setlName(p.getString("key_lname", ""));
        itemUser.setMail(p.getString("key_mail", ""));
        itemUser.setPhone(p.getString("key_phone", ""));
        itemUser.setDob(p.getString("key_dob", ""));
        itemUser.setGender(p.getString("key_gender", ""));
        itemUser.setCountry(p.getString("key_country", ""));
        itemUser.setCity(p.getString("key_city", ""));
        itemUser.setState(p.getString("key_state", ""));
        itemUser.setReferralId(p.getString("key_referral", ""));
        itemUser.setCourseState(p.getString("key_course_state", ""));
        itemUser.setPassingYear(p.getString("key_passing_year", ""));
        itemUser.setUniversity(p.getString("key_university", ""));
        itemUser.setCollege(p.getString("key_college", ""));
        itemUser.setCourse(p.getString("key_course", ""));
        itemUser.setDepartment(p.getString("key_department", ""));
        itemUser.setSemester(p.getString("key_semester", ""));
        // The id fields default to -1 so that an id that was never saved can be told apart from a
        // real id of 0.
        itemUser.setUniversityId(p.getInt("key_university_id", -1));
        // "key_country_id" is a different key from "key_countryid", which setKeyQatarId and
        // getKeyQatarId use, so the two values are stored separately.
        itemUser.setCountryId(p.getInt("key_country_id", -1));
        itemUser.setCollegeId(p.getInt("key_college_id", -1));
        itemUser.setDepartmentId(p.getInt("key_department_id", -1));
        itemUser.setSemesterId(p.getInt("key_semester_id", -1));
        itemUser.setCourseId(p.getInt("key_course_id", -1));
        itemUser.setGenderVal(p.getInt("key_gender_value", -1));
        itemUser.setCourseStateVal(p.getInt("key_course_state_value", -1));
        return itemUser;
    }

    public void saveInicioId(int id) {
        e.putInt("key_inicio_id", id);
        e.apply();
    }

    public int getInicioId() {
        return p.getInt("key_inicio_id", -1);
    }

    public void setLogmilliseconds(long l) {
        e.putLong("milli", l);
        e.apply();
    }

    public long getLOGMILLISECONDS() {
        // Returns 0 when no value has been saved. This includes after setLogOut, which clears the
        // key.
        return p.getLong("milli", 0);
    }

    public boolean profileIsChanged() {
        return p.getBoolean("key_is_profile_changed", false);
    }

    public void profileSetChange(boolean b) {
        e.putBoolean("key_is_profile_changed", b);
        e.apply();
    }

    public void setUserNotificationTocken(String tocken) {
        e.putString("notification_tocken", tocken);
        e.apply();
    }

    public boolean isChanged() {
        return p.getBoolean("key_is_changed", false);
    }

    public void setChange(boolean b) {
        e.putBoolean("key_is_changed", b);
        e.apply();
    }

}
