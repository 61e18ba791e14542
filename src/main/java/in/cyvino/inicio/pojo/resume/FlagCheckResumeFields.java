/*
 * Keeps six booleans, one each for achievements, hobby, projects, references, skills and work
 * experience, that a caller sets and reads back. All start false, so a newly built object reports
 * every section as false until its setter is called.
 */
package in.cyvino.inicio.pojo.resume;

public class FlagCheckResumeFields
{
  private boolean achievements;
  private boolean hobby;
  private boolean projects;
  private boolean references;
  private boolean skills;
  private boolean workExperience;
  
  public FlagCheckResumeFields() {}
  
  public boolean isAchievements()
  {
    return this.achievements;
  }
  
  public boolean isHobby()
  {
    return this.hobby;
  }
  
  public boolean isProjects()
  {
    return this.projects;
  }
  
  public boolean isReferences()
  {
    return this.references;
  }
  
  public boolean isSkills()
  {
    return this.skills;
  }
  
  /**
   * Snake_case accessor pair for workExperience; bean-style lookup sees the property as
   * work_experience.
   */
  public boolean isWork_experience()
  {
    return this.workExperience;
  }
  
  public void setAchievements(boolean achievements)
  {
    this.achievements = achievements;
  }
  
  public void setHobby(boolean hobby)
  {
    this.hobby = hobby;
  }
  
  public void setProjects(boolean projects)
  {
    this.projects = projects;
  }
  
  public void setReferences(boolean references)
  {
    this.references = references;
  }
  
  public void setSkills(boolean skills)
  {
    this.skills = skills;
  }
  
  public void setWork_experience(boolean workExperience)
  {
    this.workExperience = workExperience;
  }
}
