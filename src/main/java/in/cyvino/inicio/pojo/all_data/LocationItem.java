package in.cyvino.inicio.pojo.all_data;

import com.google.gson.annotations.SerializedName;

/**
 * Here "name" is bound to a boolean and read through isName(). A missing key leaves it false and
 * id 0.
 */
public class LocationItem {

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
			"LocationItem{" + 
			"name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
