/*
 * Models one recorded game session with buy-in, result, dates, pauses and tournament details, and
 * derives profit, elapsed play time and hourly rate from them. Timing takes two steps: a
 * setElapsedTime overload splits the time since startdate, less the summed pauses, into hours,
 * minutes and seconds, and getElapsedTime then formats those fields. When Gson is set to skip
 * fields without @Expose, the Date fields are not written and the dates travel only as the longs
 * filled by setStartDateLong and setEndDateLong, so those must run before serializing. Sorting
 * uses compareTo, which orders games by profit and stores that profit on the receiver.
 */
package com.melvafen;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class Game implements Serializable, Comparable<Game>  {
	// --- CLASS VARIABLES ---
	protected int id, ispause;
	@Expose
	protected int istournament, participants, endposition;
	@Expose
	protected String name, location, comment, blinds;
	/**
	 * Holds the last string built by getElapsedTime.
	 */
	protected String elapsedtime;
	protected Date startdate;
	protected Date enddate;
	protected Calendar endtime;
	@Expose
	protected Double buyin, result, profit;
	@Expose
	protected Long pause, lstartdate, lenddate;
	protected static final long serialVersionUID = 1L;
	
	/**
	 * hours, minutes and seconds stay null until a setElapsedTime overload runs, and
	 * getElapsedTime unboxes them, so one of those overloads must be called first.
	 */
	protected Integer synced, hours, minutes, seconds;
	
	/**
	 * The no-arg constructor leaves this null, so in that case addToPauselist needs setPauseList
	 * to run first.
	 */
	protected ArrayList <Pause> pauseList;
	
	/*
	 * Model Constructor Methods
	 */
	
	  
		public Game(int id, String name, Double buyin, Double result,
				Date startdate, Date enddate, String location, int istournament,
				int participants, int endposition, String comment, Long pause, String blinds) {
			this.id=id;
			this.name=name;
			this.buyin=buyin;
			this.result=result;
			this.startdate=startdate;
			this.enddate=enddate;
			this.location=location;
			this.istournament=istournament;
			this.participants=participants;
			this.endposition=endposition;
			this.comment=comment;
			this.pause=pause;
			this.blinds=blinds;
			pauseList = new ArrayList<Pause>();
			
		}
		
		public Game(int id, String name, Double buyin,Date startdate,
				String location, int istournament,
				int participants, String comment, Long pause, int ispause, String blinds) {
			this.id=id;
			this.name=name;
			this.buyin=buyin;
			this.startdate=startdate;
			this.location=location;
			this.istournament=istournament;
			this.participants=participants;
			this.comment=comment;
			this.pause=pause;
			this.ispause=ispause;
			this.blinds=blinds;
			pauseList = new ArrayList<Pause>();
			
		}
		public Game(){
	
		}
		
		/*
		 * Getter/Setter for Model
		 */
		
		

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Unboxes buyin, so a null buyin throws NullPointerException here and in getProfit.
		 */
		public double getBuyin() {
			return buyin;
		}

		public void setBuyin(Double buyin) {
			this.buyin = buyin;
		}

		public double getResult() {
			return result;
		}

		public void setResult(Double result) {
			this.result = result;
		}

		public Date getStartDate() {
			return startdate;
		}

		public void setStartDate(Date startdate) {
			this.startdate = startdate;
		}

		public Date getEndDate() {
			return enddate;
		}

		public void setEndDate(Date enddate) {
			this.enddate = enddate;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		/**
		 * Computed fresh on each call as result minus buyin, independent of the stored profit
		 * field.
		 */
		public double getProfit() {
			return result - buyin;
		}
		
		/**
		 * Returns the stored profit, last given to setProfit or written by compareTo; a null value
		 * throws NullPointerException on unboxing.
		 */
		public double getProfitbyAttribute(){
			return profit;
		}
		
		public void setProfit(Double profit){
			this.profit=profit;
		}

		public int getIsTournament() {
			return istournament;
		}

		public void setIsTournament(int istournament) {
			this.istournament = istournament;
		}

		public int getParticipants() {
			return participants;
		}

		public void setParticipants(int participants) {
			this.participants = participants;
		}

		public int getEndPosition() {
			return endposition;
		}

		public void setEndposition(int endposition) {
			this.endposition = endposition;
		}
		
		public void setComment(String comment){
			this.comment=comment;
		}
		
		public String getComment(){
			return comment;
		}
		public void setPause(Long pause){
			this.pause=pause;
		}
		
		public Long getPause(){
			return pause;
		}
		
		public int getIsPaused(){
			return ispause;
		}
		
		public void setIsPaused(int ispause){
			this.ispause=ispause;
		}
		public String getBlinds(){
			return blinds;
		}
		
		public void setBlinds(String blinds){
			this.blinds=blinds;
		}
		
		public void setStartDateLong(){
			lstartdate=startdate.getTime();
		}
		public void setEndDateLong(){
			lenddate=enddate.getTime();
		}
		public void setPauseList(ArrayList<Pause> pauseList){
			this.pauseList=pauseList;
		}
		
		public ArrayList<Pause> getPauseList(){
			return pauseList;
		}
		public void addToPauselist(Pause p){
			pauseList.add(p);
		}
		
		public void setSynced(Integer i){
			this.synced=i;
		}
		
		public Integer getSynced(){
			return synced;
		}
		
		/**
		 * Measures from startdate to now and stamps endtime with now, then subtracts each pause's
		 * getElapsedTime from the millisecond difference; it uses the list passed in, not the
		 * pauseList field.
		 */
		public void setElapsedTime(ArrayList<Pause> pauseList){
			this.endtime=Calendar.getInstance();
			long start = startdate.getTime();
			long now = endtime.getTimeInMillis();
			long diff = now-start;
			if(!pauseList.isEmpty()){
				long pausetime=0;
				Iterator<Pause> i = pauseList.iterator();
					while(i.hasNext()){
						Pause p = i.next();
						pausetime+=p.getElapsedTime();
					}
					diff-=pausetime;
		}
			// Example: diff 3,725,000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2, hours
			// 1; hours is not wrapped, so it can exceed 23.
			seconds=(int)(diff / 1000) % 60 ;
			minutes=(int)((diff / (60 * 1000)) % 60);
			hours=(int)(diff / (60 * 60 * 1000));
		}
		
		/**
		 * Same split as the overload above, but the interval ends at the start time of p instead
		 * of now.
		 */
		public void setElapsedTime(ArrayList<Pause> pauseList, Pause p){
			this.endtime=Calendar.getInstance();
			long start = startdate.getTime();
			long now = p.getStartTime().getTime();
			long diff = now-start;
			if(!pauseList.isEmpty()){
				long pausetime=0;
				Iterator<Pause> i = pauseList.iterator();
					while(i.hasNext()){
						Pause tmp = i.next();
						pausetime+=tmp.getElapsedTime();
					}				
					diff-=pausetime;
		}
			seconds=(int)(diff / 1000) % 60 ;
			minutes=(int)((diff / (60 * 1000)) % 60);
			hours=(int)(diff / (60 * 60 * 1000));
		}
		
		public String getElapsedTime(){
			DecimalFormat dec = new DecimalFormat("#00.###");
			dec.setDecimalSeparatorAlwaysShown(false);
			// Leading zero units are dropped: h=0, m=0, s=7 gives "07"; h=0, m=3, s=7 gives
			// "03:07"; h=1, m=2, s=5 gives "1:02:05", because hours use toString without padding.
			if(hours==0){
				if(minutes==0){
				 elapsedtime = dec.format(seconds);
				}
				else{
					elapsedtime = dec.format(minutes) +":"+ dec.format(seconds);
				}
			}
			else{
				elapsedtime = hours.toString() +":"+ dec.format(minutes) + ":" + dec.format(seconds);
			}
			
			return elapsedtime;
		}
		
		public Double getMoneyanHour(){
			Calendar cal1=Calendar.getInstance();
			Calendar cal2=Calendar.getInstance();
			cal1.setTime(startdate);
			cal2.setTime(enddate);
			// pause is subtracted as milliseconds, and long division drops partial minutes; a
			// 2-hour span with pause 1,800,000 gives 90.
			Long elapsedminutes = (cal2.getTimeInMillis()-cal1.getTimeInMillis()-pause)/(60*1000);
			// This is double division: a profit of 45 over 90 minutes, times 60, gives 30.0, and
			// zero minutes yields Infinity or NaN rather than an exception.
			Double hourprofit =(getProfit()/elapsedminutes.longValue())*60 ;
			return hourprofit;
		}

		@Override
		public int compareTo(Game other) {
			// Overwrites this game's profit field before comparing, so sorting orders games by
			// ascending result minus buyin.
			profit = result - buyin;
			   int lastCmp = profit.compareTo(other.getProfit());
			   return lastCmp;
		}
}
