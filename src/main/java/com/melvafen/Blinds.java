/*
 * Holds a numeric id paired with a blinds text value, as a plain data holder with two constructors
 * and accessors.
 */
package com.melvafen;

public class Blinds {
	private int id;
	private String blinds;
			
	public Blinds(){
		
	}
	public Blinds(int id, String blinds){
		this.id = id;
		this.blinds= blinds;
	}
	public int getId() {
		return id;
	}
	public void setId(int id){
		this.id = id;
	}
	public String getBlinds(){
		return blinds;
	}
	public void setBlinds(String blinds){
		this.blinds=blinds;
	}

}
