/*
 * A plain data holder for one currency. The full constructor sets all four fields; the empty one
 * leaves the strings null and the id 0.
 */
package com.melvafen;

/**
 * A currency: its own number, display name, three-letter code and display symbol.
 */
public class Valuta {
	private int id;
	/**
	 * ValutaAdapter shows only the name and the symbol, not the abbreviation.
	 */
	private String name, abbreviation, symbol;

	public Valuta(){

	}

	public Valuta(int id, String name, String abbreviation, String symbol){
		this.id = id;
		this.name = name;
		this.abbreviation = abbreviation;
		this.symbol = symbol;
	}

	public int getId(){
		return id;
	}

	public void setId(int id){
		this.id = id;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getAbbreviation(){
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation){
		this.abbreviation = abbreviation;
	}

	public String getSymbol(){
		return symbol;
	}

	public void setSymbol(String symbol){
		this.symbol = symbol;
	}

}
