/*
 * Gathers every section of one resume into a single object: eight lists, one each for
 * achievements, education, hobbies, languages, projects, references, skills and work experience,
 * plus single career objective, contact information and declaration records. Callers fill it
 * through the setters and read it back through the matching getters; nothing is derived or checked
 * between the sections. The object owns no copies, since every accessor passes the same references
 * in and out.
 */
package in.cyvino.inicio.pojo.resume;

import java.util.ArrayList;

public class AllData {
	/**
	 * Every list and single section starts null, not empty; the no-argument constructor sets
	 * nothing.
	 */
	private ArrayList<Achievements> achievements;
	private ArrayList<EducationQualification> educationQualifications;
	private ArrayList<Hobby> hobbies;
	private ArrayList<Languages> languages;
	private ArrayList<ProjectDescription> projectDescriptions;
	private ArrayList<References> references;
	private ArrayList<Skills> skills;
	private ArrayList<WorkExperience> workExperiences;
	private CareerObjective careerObjective;
	private ContactInformation contactInformation;
	private Declaration declaration;

	public AllData() {
	}

	/**
	 * Returns the stored list itself, so additions or removals a caller makes show in this object
	 * too.
	 */
	public ArrayList<Achievements> getArrAchievementsData() {
		return this.achievements;
	}

	public ArrayList<EducationQualification> getArrEducationQualification() {
		return this.educationQualifications;
	}

	public ArrayList<Hobby> getArrHobbyData() {
		return this.hobbies;
	}

	public ArrayList<Languages> getArrLanguageData() {
		return this.languages;
	}

	public ArrayList<ProjectDescription> getArrProjectDescription() {
		return this.projectDescriptions;
	}

	public ArrayList<References> getArrReference() {
		return this.references;
	}

	public ArrayList<Skills> getArrSkillData() {
		return this.skills;
	}

	public ArrayList<WorkExperience> getArrWorkExperience() {
		return this.workExperiences;
	}

	public CareerObjective getCareerObjective() {
		return this.careerObjective;
	}

	public ContactInformation getContactInformation() {
		return this.contactInformation;
	}

	/**
	 * Reads the declaration field; setDeclatation writes the same field under the matching name.
	 */
	public Declaration getDeclatation() {
		return this.declaration;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes to that list
	 * are visible here.
	 */
	public void setArrAchievementsData(ArrayList<Achievements> achievements) {
		this.achievements = achievements;
	}

	public void setArrEducationQualification(
			ArrayList<EducationQualification> educationQualifications) {
		this.educationQualifications = educationQualifications;
	}

	public void setArrHobbyData(ArrayList<Hobby> hobbies) {
		this.hobbies = hobbies;
	}

	public void setArrLanguageData(ArrayList<Languages> languages) {
		this.languages = languages;
	}

	public void setArrProjectDescription(
			ArrayList<ProjectDescription> projectDescriptions) {
		this.projectDescriptions = projectDescriptions;
	}

	public void setArrReference(ArrayList<References> references) {
		this.references = references;
	}

	public void setArrSkillData(ArrayList<Skills> skills) {
		this.skills = skills;
	}

	public void setArrWorkExperience(ArrayList<WorkExperience> workExperiences) {
		this.workExperiences = workExperiences;
	}

	public void setCareerObjective(CareerObjective careerObjective) {
		this.careerObjective = careerObjective;
	}

	public void setContactInformation(ContactInformation contactInformation) {
		this.contactInformation = contactInformation;
	}

	public void setDeclatation(Declaration declaration) {
		this.declaration = declaration;
	}
}
