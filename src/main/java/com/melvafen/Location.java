package com.melvafen;

/**
 * A place where games are played. totalProfit is not stored; it is only filled while comparing
 * locations.
 */
public class Location {
	private int id;
	private String name;
	private double totalProfit;

	public Location(){

	}

	public Location(String name){
		this.name = name;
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

	public double getTotalProfit(){
		return totalProfit;
	}

	public void setTotalProfit(double totalProfit){
		this.totalProfit = totalProfit;
	}

}
