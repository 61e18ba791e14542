/*
 * Carries one job's details as received: every id, count, date and salary is kept as text, and the
 * three flags as booleans. Only the company id, job id, name, place, interview date, salary bounds
 * and hide_salary have getters; the other fields can be set but are not read back through this
 * class.
 */
package in.cyvino.inicio.pojo;

/**
 * A job of the home lists (recent, recently added, premium), filled from the server's JSON.
 */
public class Recent_Model {

    /**
     * Salaries, ids and the recruitment count are strings, so callers that compare or format them
     * have to parse them first; an empty or non-numeric value is passed through unchanged.
     */
    private String company_id, country, createdDate, department_id, jobid, interviewDate, name,
            companylogo, no_of_recruitment, place, salary_max, salary_min, state_id;
    /**
     * These start false, so a model whose setter is never called reports hide_salary as false and
     * the salary as visible.
     */
    private boolean hide_salary, inicio_exam, premium_status;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public boolean getHide_salary() {
        return hide_salary;
    }

    public void setHide_salary(boolean hide_salary) {
        this.hide_salary = hide_salary;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setInicio_exam(boolean inicio_exam) {
        this.inicio_exam = inicio_exam;
    }

    public String getInterviewDate() {
        return interviewDate;
    }

    public void setInterviewDate(String interviewDate) {
        this.interviewDate = interviewDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public void setNo_of_recruitment(String no_of_recruitment) {
        this.no_of_recruitment = no_of_recruitment;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Returned exactly as set, which may be null if setSalary_max was never called.
     */
    public String getSalary_max() {
        return salary_max;
    }

    public void setSalary_max(String salary_max) {
        this.salary_max = salary_max;
    }

    public String getSalary_min() {
        return salary_min;
    }

    public void setSalary_min(String salary_min) {
        this.salary_min = salary_min;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setPremium_status(boolean premium_status) {
        this.premium_status = premium_status;
    }
}
