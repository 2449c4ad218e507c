/*
 * Holds an Integer proyId and twelve numbered strings, subsubact1 to subsubact12, as a
 * serializable bean. It has a positional constructor, an empty constructor and one getter/setter
 * pair per field. Nothing is validated or derived, so values come back exactly as set.
 */
package mss.project1.entidades;

import java.io.Serializable;

public class Subsubact implements Serializable{
	
	/**
	 * Boxed, so it can be null before it is set; the class does not check it against any other
	 * record.
	 */
	private Integer proyId;
	/**
	 * Twelve independent slots, numbered from 1; unlike Subact, there is no per-slot grouping,
	 * only one string each.
	 */
	private String subsubact1;
	private String subsubact2;
	private String subsubact3;
	private String subsubact4;
	private String subsubact5;
	private String subsubact6;
	private String subsubact7;
	private String subsubact8;
	private String subsubact9;
	private String subsubact10;
	private String subsubact11;
	private String subsubact12;
	
	/**
	 * Takes proyId first, then slots 1 to 12 in order, so the 13 arguments map one to one onto the
	 * fields. A skipped or shifted String still compiles and moves every later value.
	 */
	public Subsubact(Integer proyId, String subsubact1, String subsubact2,
			String subsubact3, String subsubact4, String subsubact5,
			String subsubact6, String subsubact7, String subsubact8,
			String subsubact9, String subsubact10, String subsubact11,
			String subsubact12) {
		super();
		this.proyId = proyId;
		this.subsubact1 = subsubact1;
		this.subsubact2 = subsubact2;
		this.subsubact3 = subsubact3;
		this.subsubact4 = subsubact4;
		this.subsubact5 = subsubact5;
		this.subsubact6 = subsubact6;
		this.subsubact7 = subsubact7;
		this.subsubact8 = subsubact8;
		this.subsubact9 = subsubact9;
		this.subsubact10 = subsubact10;
		this.subsubact11 = subsubact11;
		this.subsubact12 = subsubact12;
	}

	/**
	 * Leaves all thirteen fields null, to be filled through setters.
	 */
	public Subsubact(){};

	public Integer getProyId() {
		return proyId;
	}

	public void setProyId(Integer proyId) {
		this.proyId = proyId;
	}

	public String getSubsubact1() {
		return subsubact1;
	}

	public void setSubsubact1(String subsubact1) {
		this.subsubact1 = subsubact1;
	}

	public String getSubsubact2() {
		return subsubact2;
	}

	public void setSubsubact2(String subsubact2) {
		this.subsubact2 = subsubact2;
	}

	public String getSubsubact3() {
		return subsubact3;
	}

	public void setSubsubact3(String subsubact3) {
		this.subsubact3 = subsubact3;
	}

	public String getSubsubact4() {
		return subsubact4;
	}

	public void setSubsubact4(String subsubact4) {
		this.subsubact4 = subsubact4;
	}

	public String getSubsubact5() {
		return subsubact5;
	}

	public void setSubsubact5(String subsubact5) {
		this.subsubact5 = subsubact5;
	}

	public String getSubsubact6() {
		return subsubact6;
	}

	public void setSubsubact6(String subsubact6) {
		this.subsubact6 = subsubact6;
	}

	public String getSubsubact7() {
		return subsubact7;
	}

	public void setSubsubact7(String subsubact7) {
		this.subsubact7 = subsubact7;
	}

	public String getSubsubact8() {
		return subsubact8;
	}

	public void setSubsubact8(String subsubact8) {
		this.subsubact8 = subsubact8;
	}

	public String getSubsubact9() {
		return subsubact9;
	}

	public void setSubsubact9(String subsubact9) {
		this.subsubact9 = subsubact9;
	}

	public String getSubsubact10() {
		return subsubact10;
	}

	public void setSubsubact10(String subsubact10) {
		this.subsubact10 = subsubact10;
	}

	public String getSubsubact11() {
		return subsubact11;
	}

	public void setSubsubact11(String subsubact11) {
		this.subsubact11 = subsubact11;
	}

	/**
	 * Last accessor pair; slot 12 is the upper bound, and no accessor takes an index.
	 */
	public String getSubsubact12() {
		return subsubact12;
	}

	public void setSubsubact12(String subsubact12) {
		this.subsubact12 = subsubact12;
	}
	
}
