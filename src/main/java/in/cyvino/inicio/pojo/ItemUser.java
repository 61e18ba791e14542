/*
 * Holds one user's profile: text fields for display, each paired where it applies with an int id
 * or value (gender with genderVal, courseState with courseStateVal, university, college, course,
 * department and semester with their ids). Instances are built either empty and filled through
 * setters, or in one step through the 27-argument constructor, which App.signIn uses to seed a
 * login. The password is outside that constructor and enters only through setPassword, and this
 * class has no getter for it. Nothing here keeps a name and its id in step; whoever changes one
 * must change the other.
 */
package in.cyvino.inicio.pojo;

/**
 * The logged-in user's profile, as MyPreferenceManager stores it. Ids that were never set are -1.
 */
public class ItemUser {

    /**
     * Unlike the other ids this one is text; App.signIn fills it from the account's "id" read as a
     * string.
     */
    private String uId;
    /**
     * An int rather than a boolean; App.signIn stores 0.
     */
    private int premium;
    private String fName;
    private String lName;
    private String mail;
    private String phone;
    /**
     * Kept as the text received; nothing here parses or checks its format.
     */
    private String dob;
    /**
     * Display text for genderVal below; App.signIn writes "Male" when genderVal is 0 and "Female"
     * for any other value, and the setters do not keep the pair aligned.
     */
    private String gender;
    private String country;
    private String city;
    private String state;
    /**
     * Display text for courseStateVal; App.signIn passes it empty with courseStateVal 0.
     */
    private String courseState;
    private String passingYear;
    private String university;
    private String college;
    private String course;
    private String department;
    private String semester;
    private String referralId;
    /**
     * Each id pairs with the name field of the same subject above; App.signIn passes 0 for all of
     * them except departmentId, which it sets to -1.
     */
    private int universityId;
    private int countryId;
    private int collegeId;
    private int courseId;
    private int departmentId;
    private int semesterId;
    private int genderVal;
    private int courseStateVal;
    private String password;

    /**
     * Leaves every int at 0 and every String null, so any other default has to be written by the
     * caller.
     */
    public ItemUser() {
    }

    /**
     * All arguments are positional, and many adjacent ones share a type (17 Strings from fName to
     * referralId, then 8 ints), so swapping two of them compiles without error and stores values
     * in the wrong fields. The password is not among them and stays null.
     */
    public ItemUser(String uId, int premium, String fName, String lName, String mail, String phone, String dob, String gender, String country, String city, String state, String courseState, String passingYear, String university, String college, String course, String department, String semester, String referralId, int universityId, int countryId, int collegeId, int courseId, int departmentId, int semesterId, int genderVal, int courseStateVal) {
        this.uId = uId;
        this.premium = premium;
        this.fName = fName;
        this.lName = lName;
        this.mail = mail;
        this.phone = phone;
        this.dob = dob;
        this.gender = gender;
        this.country = country;
        this.city = city;
        this.state = state;
        this.courseState = courseState;
        this.passingYear = passingYear;
        this.university = university;
        this.college = college;
        this.course = course;
        this.department = department;
        this.semester = semester;
        this.referralId = referralId;
        this.universityId = universityId;
        this.countryId = countryId;
        this.collegeId = collegeId;
        this.courseId = courseId;
        this.departmentId = departmentId;
        this.semesterId = semesterId;
        this.genderVal = genderVal;
        this.courseStateVal = courseStateVal;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCourseState() {
        return courseState;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public String getPassingYear() {
        return passingYear;
    }

    public void setPassingYear(String passingYear) {
        this.passingYear = passingYear;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getReferralId() {
        return referralId;
    }

    public void setReferralId(String referralId) {
        this.referralId = referralId;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(int collegeId) {
        this.collegeId = collegeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    public int getGenderVal() {
        return genderVal;
    }

    public void setGenderVal(int genderVal) {
        this.genderVal = genderVal;
    }

    public int getCourseStateVal() {
        return courseStateVal;
    }

    public void setCourseStateVal(int courseStateVal) {
        this.courseStateVal = courseStateVal;
    }

    /**
     * The only way a password is stored; objects from either constructor hold null here until this
     * is called.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
