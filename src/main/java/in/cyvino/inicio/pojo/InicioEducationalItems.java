/*
 * Holds one education record as ten strings, from institute and qualification to marks, dates,
 * percentage, cgpa, university and passing status, each stored and returned unchanged by a getter
 * and setter pair.
 */
package in.cyvino.inicio.pojo;

public class InicioEducationalItems {

    /**
     * Numeric-looking values such as percentage, cgpa and passingyear are kept as text, so any
     * arithmetic or comparison needs parsing first; every field is null until set.
     */
    String id,institute,qualification,markin,passingyear,joiningdate,percentage,cgpa,university,passingstatus;

    public String getCgpa() {
        return cgpa;
    }

    public String getId() {
        return id;
    }

    public String getInstitute() {
        return institute;
    }

    public String getJoiningdate() {
        return joiningdate;
    }

    public String getMarkin() {
        return markin;
    }

    public String getPassingstatus() {
        return passingstatus;
    }

    public String getPassingyear() {
        return passingyear;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getQualification() {
        return qualification;
    }

    /**
     * Returns the university field; its accessor pair is named getUnicersity and setUnicersity.
     */
    public String getUnicersity() {
        return university;
    }

    public void setCgpa(String cgpa) {
        this.cgpa = cgpa;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public void setJoiningdate(String joiningdate) {
        this.joiningdate = joiningdate;
    }

    public void setMarkin(String markin) {
        this.markin = markin;
    }

    public void setPassingstatus(String passingstatus) {
        this.passingstatus = passingstatus;
    }

    public void setPassingyear(String passingyear) {
        this.passingyear = passingyear;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * Writes the parameter into the university field.
     */
    public void setUnicersity(String unicersity) {
        this.university = unicersity;
    }
}
