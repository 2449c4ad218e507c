/*
 * Holds one project record as a serializable bean: an Integer id and eight strings for a name,
 * contact and manager names, two phone fields, an address and two mail fields, filled either all
 * at once by the full constructor or one at a time through setters.
 */
package mss.project1.entidades;

import java.io.Serializable;

public class Proyecto implements Serializable {

	/**
	 * Boxed Integer, so an unset id stays null; nothing in this class assigns or checks it.
	 */
	private Integer proyId;
	private String proyName;
	private String proyContName;
	private String proyMgrName;
	private String proyMgrTel;
	private String proyConTel;
	private String proyAdress;
	private String proyContMail;
	private String proyMgrMail;
	
	/**
	 * Arguments are positional, and the order is not uniform: names and mails come contact first,
	 * but the phone pair comes manager first, then contact. Swapping two of these strings still
	 * compiles. The ninth argument is stored in proyMgrMail.
	 */
	public Proyecto(Integer proyId, String proyName, String proyContName, String proyMgrName, 
			String proyMgrTel, String proyConTel, String proyAdress,
			String proyContMail, String proyMngrMail) {
		super();
		this.proyId = proyId;
		this.proyName = proyName;
		this.proyContName = proyContName;
		this.proyMgrName = proyMgrName;
		this.proyMgrTel = proyMgrTel;
		this.proyConTel = proyConTel;
		this.proyAdress = proyAdress;
		this.proyContMail = proyContMail;
		this.proyMgrMail = proyMngrMail;
	}

	/**
	 * Leaves every field null until setters run.
	 */
	public Proyecto(){
		
	}

	public Integer getProyId() {
		return proyId;
	}

	public void setProyId(Integer proyId) {
		this.proyId = proyId;
	}

	public String getProyName() {
		return proyName;
	}

	public void setProyName(String proyName) {
		this.proyName = proyName;
	}

	public String getProyContName() {
		return proyContName;
	}

	public void setProyContName(String proyContName) {
		this.proyContName = proyContName;
	}

	public String getProyMgrName() {
		return proyMgrName;
	}

	public void setProyMgrName(String proyMgrName) {
		this.proyMgrName = proyMgrName;
	}

	public String getProyMgrTel() {
		return proyMgrTel;
	}

	public void setProyMgrTel(String proyMgrTel) {
		this.proyMgrTel = proyMgrTel;
	}

	public String getProyConTel() {
		return proyConTel;
	}

	public void setProyConTel(String proyConTel) {
		this.proyConTel = proyConTel;
	}

	public String getProyAdress() {
		return proyAdress;
	}

	public void setProyAdress(String proyAdress) {
		this.proyAdress = proyAdress;
	}

	public String getProyContMail() {
		return proyContMail;
	}

	public void setProyContMail(String proyContMail) {
		this.proyContMail = proyContMail;
	}

	public String getProyMgrMail() {
		return proyMgrMail;
	}

	public void setProyMgrMail(String proyMgrMail) {
		this.proyMgrMail = proyMgrMail;
	}
}
