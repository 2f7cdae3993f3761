package com.melvafen;

import java.io.Serializable;
import java.util.Date;

/**
 * One pause of a game. Serializable because a Game carries its pause list into intents.
 */
public class Pause implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private Date starttime, endtime;

	public Pause(){

	}

	/**
	 * A pause that is still running: it has no end time yet.
	 */
	public Pause(int id, Date starttime){
		this.id = id;
		this.starttime = starttime;
	}

	public Pause(int id, Date starttime, Date endtime){
		this.id = id;
		this.starttime = starttime;
		this.endtime = endtime;
	}

	public int getId(){
		return id;
	}

	public void setId(int id){
		this.id = id;
	}

	public Date getStartTime(){
		return starttime;
	}

	public void setStartTime(Date starttime){
		this.starttime = starttime;
	}

	public Date getEndTime(){
		return endtime;
	}

	public void setEndTime(Date endtime){
		this.endtime = endtime;
	}

	/**
	 * End minus start in milliseconds, so a pause from 10:00 to 10:05 gives 300000. Both times
	 * must be set.
	 */
	public long getElapsedTime(){
		return endtime.getTime() - starttime.getTime();
	}

}
