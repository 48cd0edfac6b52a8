/*
 * Two-string record for the name-value table; only the two-argument constructor sets its fields.
 */
package unnamed;

public class NameValueModel {
	private String name;
	private String value;

	public String getValue(){
		return value;
	}
	
	public String getName(){
		return name;
	}
	
	public NameValueModel(String name, String value){
		this.name = name;
		this.value = value;
	}

	public NameValueModel(){

	}
}
