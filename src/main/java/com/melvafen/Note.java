package com.melvafen;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

/**
 * A free-text note with a title, a body and the date it was written. Serializable so it can be
 * passed to NewNote in an intent.
 */
public class Note implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	@Expose
	private String title, body;
	private Date date;
	/**
	 * The date as epoch milliseconds for the JSON export, filled only by setStartDateLong.
	 */
	@Expose
	private Long lstartdate;

	public Note(){

	}

	public int getId(){
		return id;
	}

	public void setId(int id){
		this.id = id;
	}

	public String getTitle(){
		return title;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getBody(){
		return body;
	}

	public void setBody(String body){
		this.body = body;
	}

	public Date getDate(){
		return date;
	}

	public void setDate(Date date){
		this.date = date;
	}

	/**
	 * Call before serializing, as with Game. The date must be non-null.
	 */
	public void setStartDateLong(){
		lstartdate = date.getTime();
	}

}
