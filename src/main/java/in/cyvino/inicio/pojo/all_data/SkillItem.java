package in.cyvino.inicio.pojo.all_data;

import com.google.gson.annotations.SerializedName;

/**
 * Here "name" is bound to a boolean and read through isName(). Missing keys leave false and 0.
 */
public class SkillItem {

	@SerializedName("name")
	private boolean name;

	@SerializedName("id")
	private int id;

	public int getId(){
		return id;
	}

	public boolean isName(){
		return name;
	}

	public void setId(int id){
		this.id=id;
	}

	public void setName(boolean name){
		this.name=name;
	}

	@Override
 	public String toString(){
		return 
			"SkillItem{" + 
			"name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
