/*
 * Holds one job search result with the same kinds of job fields as InicioNearModel: mostly
 * strings, a numeric company id, a nullable hide-salary flag and primitive flags, plus an int
 * profile match value. Accessors store and return values unchanged with no parsing or range
 * checks. Being Serializable, a whole result can be written and restored with Java serialization.
 */
package in.cyvino.inicio.pojo;

import java.io.Serializable;

public class InicioSearch implements Serializable {

    /**
     * Ranges such as workMin to workMax, salary_min to salary_max and ageFrom to ageTo are kept as
     * strings. Nothing here parses them or checks their order, and each is null until set.
     */
    String jobid,workMax,companyLogo,skill,qualification,place,description,company_id,
            state_id,country,name,workMin,department_id,salary_max,interview_date,createdDate,
            no_of_recruitment,salary_min,ageFrom,ageTo,gender,cureentStat;

    int company_num_id;

    /**
     * Boxed, so it may be null as well as true or false; unboxing a null in a condition throws
     * NullPointerException.
     */
    Boolean hide_salary;

    /**
     * Primitive flags that read false until set. premiumJob and jobValue are written by
     * setPremium_status and setIJobvalue, whose names differ from the fields.
     */
    boolean inicio_exam,premiumJob,jobValue,saved,applied;

    /**
     * Reads 0 until setProfile_match_value runs; nothing here limits its range.
     */
    int profileMatchValue;


    public String getAgeFrom() {
        return ageFrom;
    }

    public String getAgeTo() {
        return ageTo;
    }

    public String getCompany_id() {
        return company_id;
    }

    public int getCompany_num_id() {
        return company_num_id;
    }

    /**
     * Reads companyLogo through the accessor pair getCompanylogo and setCompanylogo.
     */
    public String getCompanylogo() {
        return companyLogo;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCureentStat() {
        return cureentStat;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDescription() {
        return description;
    }

    public String getGender() {
        return gender;
    }

    /**
     * May return null; Boolean.TRUE.equals on the result treats null as false instead of throwing.
     */
    public Boolean getHide_salary() {
        return hide_salary;
    }

    /**
     * Reads interview_date via the camel-case accessor name.
     */
    public String getInterviewDate() {
        return interview_date;
    }

    public String getJobid() {
        return jobid;
    }

    public String getName() {
        return name;
    }

    public String getNo_of_recruitment() {
        return no_of_recruitment;
    }

    public String getPlace() {
        return place;
    }

    /**
     * Returns profileMatchValue; the accessor pair uses the snake-case name profile_match_value.
     */
    public int getProfile_match_value() {
        return profileMatchValue;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSalary_max() {
        return salary_max;
    }

    public String getSalary_min() {
        return salary_min;
    }

    public String getSkill() {
        return skill;
    }

    public String getState_id() {
        return state_id;
    }

    public boolean isInicio_exam() {
        return inicio_exam;
    }

    /**
     * Reads jobValue, which setIJobvalue writes.
     */
    public boolean isJobvalue() {
        return jobValue;
    }

    /**
     * Reads premiumJob, which setPremium_status writes; for example, after setPremium_status(true)
     * this returns true.
     */
    public boolean isPremiumJob() {
        return premiumJob;
    }

    public boolean isSaved() {
        return saved;
    }

    public String getWorkMax() {
        return workMax;
    }

    public String getWorkMin() {
        return workMin;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setAgeFrom(String ageFrom) {
        this.ageFrom = ageFrom;
    }

    public void setAgeTo(String ageTo) {
        this.ageTo = ageTo;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_num_id(int company_num_id) {
        this.company_num_id = company_num_id;
    }

    public void setCompanylogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCureentStat(String cureentStat) {
        this.cureentStat = cureentStat;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Accepts null, which getHide_salary then returns unchanged.
     */
    public void setHide_salary(Boolean hide_salary) {
        this.hide_salary = hide_salary;
    }

    /**
     * Writes jobValue, the flag isJobvalue returns.
     */
    public void setIJobvalue(boolean ijobvalue) {
        this.jobValue = ijobvalue;
    }

    public void setInicio_exam(boolean inicio_exam) {
        this.inicio_exam = inicio_exam;
    }

    public void setInterviewDate(String interview_date) {
        this.interview_date = interview_date;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo_of_recruitment(String no_of_recruitment) {
        this.no_of_recruitment = no_of_recruitment;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Writes premiumJob, the flag isPremiumJob returns.
     */
    public void setPremium_status(boolean premium_status) {
        this.premiumJob = premium_status;
    }

    public void setProfile_match_value(int profile_match_value) {
        this.profileMatchValue = profile_match_value;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setSalary_max(String salary_max) {
        this.salary_max = salary_max;
    }

    public void setSalary_min(String salary_min) {
        this.salary_min = salary_min;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setWorkMax(String workMax) {
        this.workMax = workMax;
    }

    public void setWorkMin(String workMin) {
        this.workMin = workMin;
    }
}
