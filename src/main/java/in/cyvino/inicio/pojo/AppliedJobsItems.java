/*
 * Keeps one applied-job row as mutable state: a job name, an action date and title, an active flag
 * and a job id. Each value is read and written through a matching getter and setter that stores or
 * returns it unchanged.
 */
package in.cyvino.inicio.pojo;

public class AppliedJobsItems {
    String jobName;
    String dateAction;
    String titleAction;
    /**
     * Starts false until setActive is called.
     */
    boolean active;
    String jobid;

    public String getDateAction() {
        return dateAction;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobid() {
        return jobid;
    }

    public String getTitleAction() {
        return titleAction;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDateAction(String dateAction) {
        this.dateAction = dateAction;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setTitleAction(String titleAction) {
        this.titleAction = titleAction;
    }
}
