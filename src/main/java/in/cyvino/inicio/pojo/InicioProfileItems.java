/*
 * Holds a user's full profile as one mutable object: personal, contact, job-preference and
 * education details as strings, plus ten lists of InicioProfileIDS that each carry only int ids.
 * Setters store each value or list reference as given, and getters return it unchanged, so a list
 * handed in stays shared between this object and whoever else holds it. Nothing is validated,
 * parsed or copied, and every field is null until set.
 */
package in.cyvino.inicio.pojo;

import java.util.List;

public class InicioProfileItems {

    /**
     * All scalar values are strings, even ones that look numeric or date-like such as dob,
     * salaryFrom, salaryTo, passingYear and pointsEarned; parse them before arithmetic or
     * comparison.
     */
    String firstName,lastName,dob,gender,mobilenumber,email,website,currentLocation,
    specialization,state,highestQualification,functionalArea,employmentType,salaryFrom,
    salaryTo,preferedWorkLocation,mailingAddress,jobType,maritalStatus,workExperiance,courseType,
     city,passingYear,course,university,profDescription,userStatus,photo,pointsEarned;
    /**
     * Each list holds InicioProfileIDS entries, each wrapping one int id; for example, a skillList
     * with three entries carries just three ints.
     */
    List<InicioProfileIDS> countryList,stateList,locationList,skillList,industryList,companyList,educationList,
            experianceList,projectList,languageList;

    public String getCity() {
        return city;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this profile; the same holds for every list getter here.
     */
    public List<InicioProfileIDS> getCompanyList() {
        return companyList;
    }

    public List<InicioProfileIDS> getCountryList() {
        return countryList;
    }

    public String getCourse() {
        return course;
    }

    public String getCourseType() {
        return courseType;
    }

    /**
     * currentLocation and preferedWorkLocation are separate strings from locationList, and setting
     * one does not update the others.
     */
    public String getCurrentLocation() {
        return currentLocation;
    }

    /**
     * dob is returned as the raw string that was set; no date format is enforced.
     */
    public String getDob() {
        return dob;
    }

    public List<InicioProfileIDS> getEducationList() {
        return educationList;
    }

    public String getEmail() {
        return email;
    }

    public String getEmploymentType() {
        return employmentType;
    }

    public List<InicioProfileIDS> getExperianceList() {
        return experianceList;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Reads the functionalArea field; its accessor pair is named getFunxtionalArea and
     * setFunxtionalArea.
     */
    public String getFunxtionalArea() {
        return functionalArea;
    }

    public String getGender() {
        return gender;
    }

    public String getHighestQualification() {
        return highestQualification;
    }

    public List<InicioProfileIDS> getIndustryList() {
        return industryList;
    }

    public String getJobType() {
        return jobType;
    }

    public List<InicioProfileIDS> getLanguageList() {
        return languageList;
    }

    public String getLastName() {
        return lastName;
    }

    public List<InicioProfileIDS> getLocationList() {
        return locationList;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    /**
     * Reads the maritalStatus field through the accessor pair getMaritialStatus and
     * setMaritialStatus.
     */
    public String getMaritialStatus() {
        return maritalStatus;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getPassingYear() {
        return passingYear;
    }

    /**
     * Returns photo as a string; this class holds no image data.
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * Returns the earned points as text, not a number.
     */
    public String getPointsEarned() {
        return pointsEarned;
    }

    public String getPreferedWorkLocation() {
        return preferedWorkLocation;
    }

    public String getProfDescription() {
        return profDescription;
    }

    public List<InicioProfileIDS> getProjectList() {
        return projectList;
    }

    /**
     * salaryFrom and salaryTo are separate strings with no check that the first is not above the
     * second.
     */
    public String getSalaryFrom() {
        return salaryFrom;
    }

    public String getSalaryTo() {
        return salaryTo;
    }

    public List<InicioProfileIDS> getSkillList() {
        return skillList;
    }

    public String getSpecialization() {
        return specialization;
    }

    /**
     * state holds a single string while stateList holds ids; the two are set independently, so
     * nothing keeps them in step.
     */
    public String getState() {
        return state;
    }

    public List<InicioProfileIDS> getStateList() {
        return stateList;
    }

    public String getUniversity() {
        return university;
    }

    /**
     * Returns userStatus as the raw string that was set; this class defines no fixed set of values
     * for it.
     */
    public String getUserStatus() {
        return userStatus;
    }

    public String getWebsite() {
        return website;
    }

    public String getWorkExperiance() {
        return workExperiance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stores the caller's list reference as is. A null argument leaves the field null, and later
     * changes the caller makes to the list show up through getCompanyList.
     */
    public void setCompanyList(List<InicioProfileIDS> companyList) {
        this.companyList = companyList;
    }

    public void setCountryList(List<InicioProfileIDS> countryList) {
        this.countryList = countryList;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Like the other list setters, this keeps the reference given, so the caller and this profile
     * share one list.
     */
    public void setEducationList(List<InicioProfileIDS> educationList) {
        this.educationList = educationList;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmploymentType(String employmentType) {
        this.employmentType = employmentType;
    }

    public void setExperianceList(List<InicioProfileIDS> experianceList) {
        this.experianceList = experianceList;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Writes into the functionalArea field.
     */
    public void setFunxtionalArea(String functionalArea) {
        this.functionalArea = functionalArea;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHighestQualification(String highestQualification) {
        this.highestQualification = highestQualification;
    }

    public void setIndustryList(List<InicioProfileIDS> industryList) {
        this.industryList = industryList;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setLanguageList(List<InicioProfileIDS> languageList) {
        this.languageList = languageList;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocationList(List<InicioProfileIDS> locationList) {
        this.locationList = locationList;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    /**
     * Writes into the maritalStatus field.
     */
    public void setMaritialStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setPassingYear(String passingYear) {
        this.passingYear = passingYear;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public void setPreferedWorkLocation(String preferedWorkLocation) {
        this.preferedWorkLocation = preferedWorkLocation;
    }

    public void setProfDescription(String profDescription) {
        this.profDescription = profDescription;
    }

    public void setProjectList(List<InicioProfileIDS> projectList) {
        this.projectList = projectList;
    }

    public void setSalaryFrom(String salaryFrom) {
        this.salaryFrom = salaryFrom;
    }

    public void setSalaryTo(String salaryTo) {
        this.salaryTo = salaryTo;
    }

    public void setSkillList(List<InicioProfileIDS> skillList) {
        this.skillList = skillList;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateList(List<InicioProfileIDS> stateList) {
        this.stateList = stateList;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Stores the work experience value as text; experianceList is a separate field set through
     * setExperianceList.
     */
    public void setWorkExperiance(String workExperiance) {
        this.workExperiance = workExperiance;
    }
}
