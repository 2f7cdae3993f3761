package com.melvafen;

/**
 * Plain holder pairing a numeric id with a game type name.
 */
public class GameType {
	private int id;
	private String gametype;

	public GameType(){

	}

	public GameType(int id, String gametype){
		this.id = id;
		this.gametype = gametype;
	}

	public int getId(){
		return id;
	}

	public void setId(int id){
		this.id = id;
	}

	public String getGametype(){
		return gametype;
	}

	public void setGametype(String gametype){
		this.gametype = gametype;
	}

}
