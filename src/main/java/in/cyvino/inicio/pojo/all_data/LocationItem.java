/*
 * Holds one location entry with a name and an integer id, which Gson fills from same-named JSON
 * keys without calling the setters.
 */
package in.cyvino.inicio.pojo.all_data;

import com.google.gson.annotations.SerializedName;

public class LocationItem {

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private int id;

	public int getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public void setId(int id){
		this.id=id;
	}

	public void setName(String name){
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
