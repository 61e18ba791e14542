/*
 * Models the top-level JSON reply that carries seven lookup lists (qualifications, countries,
 * skills, companies, industries, locations and states) plus a status flag. Gson maps each key
 * named in @SerializedName onto its field and builds every list element as the matching item class
 * from the all_data package. A key absent from the reply leaves its list null rather than empty,
 * so callers check for null before iterating.
 */
package in.cyvino.inicio.pojo.all_data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

	@SerializedName("qualification")
	private List<QualificationItem> qualification;

	/**
	 * The JSON key and the field are both spelled counrty, so the reply must use that exact key
	 * for this list to be filled.
	 */
	@SerializedName("counrty")
	private List<CounrtyItem> counrty;

	@SerializedName("skill")
	private List<SkillItem> skill;

	@SerializedName("company")
	private List<CompanyItem> company;

	@SerializedName("industry")
	private List<IndustryItem> industry;

	@SerializedName("location")
	private List<LocationItem> location;

	@SerializedName("state")
	private List<StateItem> state;

	/**
	 * A primitive boolean, so a reply that omits "status" reads as false, the same as an explicit
	 * false.
	 */
	@SerializedName("status")
	private boolean status;

	public List<CompanyItem> getCompany(){
		return company;
	}

	public List<CounrtyItem> getCounrty(){
		return counrty;
	}

	public List<IndustryItem> getIndustry(){
		return industry;
	}

	public List<LocationItem> getLocation(){
		return location;
	}

	public List<QualificationItem> getQualification(){
		return qualification;
	}

	public List<SkillItem> getSkill(){
		return skill;
	}

	public List<StateItem> getState(){
		return state;
	}

	public boolean isStatus(){
		return status;
	}

	public void setCompany(List<CompanyItem> company){
		this.company=company;
	}

	public void setCounrty(List<CounrtyItem> counrty){
		this.counrty=counrty;
	}

	public void setIndustry(List<IndustryItem> industry){
		this.industry=industry;
	}

	public void setLocation(List<LocationItem> location){
		this.location=location;
	}

	public void setQualification(List<QualificationItem> qualification){
		this.qualification=qualification;
	}

	public void setSkill(List<SkillItem> skill){
		this.skill=skill;
	}

	public void setState(List<StateItem> state){
		this.state=state;
	}

	public void setStatus(boolean status){
		this.status=status;
	}

	/**
	 * Each list prints through its elements' own toString, so one item shows as [SkillItem{name =
	 * '...',id = '...'}].
	 */
	@Override
 	public String toString(){
		return 
			"Response{" + 
			"qualification = '" + qualification + '\'' + 
			",counrty = '" + counrty + '\'' + 
			",skill = '" + skill + '\'' + 
			",company = '" + company + '\'' +
			",industry = '" + industry + '\'' +
			",location = '" + location + '\'' +
			",state = '" + state + '\'' +
			",status = '" + status + '\'' + 
			"}";
		}
}
