/*
 * Carries one activity row as a serializable bean: two Integer keys, an act string and twelve
 * numbered slots, each slot made of four strings (subactN, fisubactN, ftsubactN and dsubactN).
 * Values are only stored and returned; no method parses, validates or relates the slots, so
 * whatever text a caller puts in, null or empty included, comes back unchanged. Callers fill a row
 * either through the 51-argument constructor or through the no-argument constructor plus setters.
 * Each slot is read through its own getter, since there is no indexed access.
 */
package mss.project1.entidades;

import java.io.Serializable;

public class Subact implements Serializable {
	
	/**
	 * Both keys are boxed Integers, so either may be null; nothing in the class sets them or
	 * checks that they are unique.
	 */
	private Integer subActId;
	/**
	 * Second key, held separately from subActId; no code here ties its value to subActId or to any
	 * other type.
	 */
	private Integer subActProyId;
	/**
	 * One string for the whole row, stored next to the twelve numbered slots rather than inside
	 * any of them.
	 */
	private String act;
	/**
	 * Numbered slots run from 1 to 12, and slot N is made of subactN, fisubactN, ftsubactN and
	 * dsubactN. Adding a thirteenth slot needs four more fields, eight more accessors and four
	 * more constructor parameters.
	 */
	private String subact1;
	private String subact2;
	private String subact3;
	private String subact4;
	private String subact5;
	private String subact6;
	private String subact7;
	private String subact8;
	private String subact9;
	private String subact10;
	private String subact11;
	private String subact12;
	/**
	 * Declared as interleaved fi/ft pairs, one pair per slot; both are plain strings, so no format
	 * and no ordering between the two values is enforced.
	 */
	private String fisubact1;
	private String ftsubact1;
	private String fisubact2;
	private String ftsubact2;
	private String fisubact3;
	private String ftsubact3;
	private String fisubact4;
	private String ftsubact4;
	private String fisubact5;
	private String ftsubact5;
	private String fisubact6;
	private String ftsubact6;
	private String fisubact7;
	private String ftsubact7;
	private String fisubact8;
	private String ftsubact8;
	private String fisubact9;
	private String ftsubact9;
	private String fisubact10;
	private String ftsubact10;
	private String fisubact11;
	private String ftsubact11;
	private String fisubact12;
	private String ftsubact12;
	/**
	 * Last per-slot group, declared after all twenty-four pair fields.
	 */
	private String dsubact1;	
	private String dsubact2;
	private String dsubact3;
	private String dsubact4;
	private String dsubact5;
	private String dsubact6;
	private String dsubact7;
	private String dsubact8;
	private String dsubact9;
	private String dsubact10;
	private String dsubact11;
	private String dsubact12;
	
	/**
	 * Leaves all 51 fields null; callers then fill only the slots they use, and unused slots read
	 * back as null.
	 */
	public Subact(){};

	public Integer getSubActId() {
		return subActId;
	}

	public void setSubActId(Integer subActId) {
		this.subActId = subActId;
	}

	public Integer getSubActProyId() {
		return subActProyId;
	}

	public void setSubActProyId(Integer subActProyId) {
		this.subActProyId = subActProyId;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	/**
	 * Accessors are plain pass-throughs, grouped as subactN first, then fisubactN/ftsubactN pairs,
	 * then dsubactN; code that walks the slots has to call each one by name.
	 */
	public String getSubact1() {
		return subact1;
	}

	public void setSubact1(String subact1) {
		this.subact1 = subact1;
	}

	public String getSubact2() {
		return subact2;
	}

	public void setSubact2(String subact2) {
		this.subact2 = subact2;
	}

	public String getSubact3() {
		return subact3;
	}

	public void setSubact3(String subact3) {
		this.subact3 = subact3;
	}

	public String getSubact4() {
		return subact4;
	}

	public void setSubact4(String subact4) {
		this.subact4 = subact4;
	}

	public String getSubact5() {
		return subact5;
	}

	public void setSubact5(String subact5) {
		this.subact5 = subact5;
	}

	public String getSubact6() {
		return subact6;
	}

	public void setSubact6(String subact6) {
		this.subact6 = subact6;
	}

	public String getSubact7() {
		return subact7;
	}

	public void setSubact7(String subact7) {
		this.subact7 = subact7;
	}

	public String getSubact8() {
		return subact8;
	}

	public void setSubact8(String subact8) {
		this.subact8 = subact8;
	}

	public String getSubact9() {
		return subact9;
	}

	public void setSubact9(String subact9) {
		this.subact9 = subact9;
	}

	public String getSubact10() {
		return subact10;
	}

	public void setSubact10(String subact10) {
		this.subact10 = subact10;
	}

	public String getSubact11() {
		return subact11;
	}

	public void setSubact11(String subact11) {
		this.subact11 = subact11;
	}

	public String getSubact12() {
		return subact12;
	}

	public void setSubact12(String subact12) {
		this.subact12 = subact12;
	}

	/**
	 * Pair accessors for slot 1; the same pattern repeats up to slot 12, with no cross-check
	 * between the two values.
	 */
	public String getFisubact1() {
		return fisubact1;
	}

	public void setFisubact1(String fisubact1) {
		this.fisubact1 = fisubact1;
	}

	public String getFtsubact1() {
		return ftsubact1;
	}

	public void setFtsubact1(String ftsubact1) {
		this.ftsubact1 = ftsubact1;
	}

	public String getFisubact2() {
		return fisubact2;
	}

	public void setFisubact2(String fisubact2) {
		this.fisubact2 = fisubact2;
	}

	public String getFtsubact2() {
		return ftsubact2;
	}

	public void setFtsubact2(String ftsubact2) {
		this.ftsubact2 = ftsubact2;
	}

	public String getFisubact3() {
		return fisubact3;
	}

	public void setFisubact3(String fisubact3) {
		this.fisubact3 = fisubact3;
	}

	public String getFtsubact3() {
		return ftsubact3;
	}

	public void setFtsubact3(String ftsubact3) {
		this.ftsubact3 = ftsubact3;
	}

	public String getFisubact4() {
		return fisubact4;
	}

	public void setFisubact4(String fisubact4) {
		this.fisubact4 = fisubact4;
	}

	public String getFtsubact4() {
		return ftsubact4;
	}

	public void setFtsubact4(String ftsubact4) {
		this.ftsubact4 = ftsubact4;
	}

	public String getFisubact5() {
		return fisubact5;
	}

	public void setFisubact5(String fisubact5) {
		this.fisubact5 = fisubact5;
	}

	public String getFtsubact5() {
		return ftsubact5;
	}

	public void setFtsubact5(String ftsubact5) {
		this.ftsubact5 = ftsubact5;
	}

	public String getFisubact6() {
		return fisubact6;
	}

	public void setFisubact6(String fisubact6) {
		this.fisubact6 = fisubact6;
	}

	public String getFtsubact6() {
		return ftsubact6;
	}

	public void setFtsubact6(String ftsubact6) {
		this.ftsubact6 = ftsubact6;
	}

	public String getFisubact7() {
		return fisubact7;
	}

	public void setFisubact7(String fisubact7) {
		this.fisubact7 = fisubact7;
	}

	public String getFtsubact7() {
		return ftsubact7;
	}

	public void setFtsubact7(String ftsubact7) {
		this.ftsubact7 = ftsubact7;
	}

	public String getFisubact8() {
		return fisubact8;
	}

	public void setFisubact8(String fisubact8) {
		this.fisubact8 = fisubact8;
	}

	public String getFtsubact8() {
		return ftsubact8;
	}

	public void setFtsubact8(String ftsubact8) {
		this.ftsubact8 = ftsubact8;
	}

	public String getFisubact9() {
		return fisubact9;
	}

	public void setFisubact9(String fisubact9) {
		this.fisubact9 = fisubact9;
	}

	public String getFtsubact9() {
		return ftsubact9;
	}

	public void setFtsubact9(String ftsubact9) {
		this.ftsubact9 = ftsubact9;
	}

	public String getFisubact10() {
		return fisubact10;
	}

	public void setFisubact10(String fisubact10) {
		this.fisubact10 = fisubact10;
	}

	public String getFtsubact10() {
		return ftsubact10;
	}

	public void setFtsubact10(String ftsubact10) {
		this.ftsubact10 = ftsubact10;
	}

	public String getFisubact11() {
		return fisubact11;
	}

	public void setFisubact11(String fisubact11) {
		this.fisubact11 = fisubact11;
	}

	public String getFtsubact11() {
		return ftsubact11;
	}

	public void setFtsubact11(String ftsubact11) {
		this.ftsubact11 = ftsubact11;
	}

	public String getFisubact12() {
		return fisubact12;
	}

	public void setFisubact12(String fisubact12) {
		this.fisubact12 = fisubact12;
	}

	public String getFtsubact12() {
		return ftsubact12;
	}

	public void setFtsubact12(String ftsubact12) {
		this.ftsubact12 = ftsubact12;
	}

	/**
	 * The d-group accessors close the class; like the others, they return the stored reference as
	 * is.
	 */
	public String getDsubact1() {
		return dsubact1;
	}

	public void setDsubact1(String dsubact1) {
		this.dsubact1 = dsubact1;
	}

	public String getDsubact2() {
		return dsubact2;
	}

	public void setDsubact2(String dsubact2) {
		this.dsubact2 = dsubact2;
	}

	public String getDsubact3() {
		return dsubact3;
	}

	public void setDsubact3(String dsubact3) {
		this.dsubact3 = dsubact3;
	}

	public String getDsubact4() {
		return dsubact4;
	}

	public void setDsubact4(String dsubact4) {
		this.dsubact4 = dsubact4;
	}

	public String getDsubact5() {
		return dsubact5;
	}

	public void setDsubact5(String dsubact5) {
		this.dsubact5 = dsubact5;
	}

	public String getDsubact6() {
		return dsubact6;
	}

	public void setDsubact6(String dsubact6) {
		this.dsubact6 = dsubact6;
	}

	public String getDsubact7() {
		return dsubact7;
	}

	public void setDsubact7(String dsubact7) {
		this.dsubact7 = dsubact7;
	}

	public String getDsubact8() {
		return dsubact8;
	}

	public void setDsubact8(String dsubact8) {
		this.dsubact8 = dsubact8;
	}

	public String getDsubact9() {
		return dsubact9;
	}

	public void setDsubact9(String dsubact9) {
		this.dsubact9 = dsubact9;
	}

	public String getDsubact10() {
		return dsubact10;
	}

	public void setDsubact10(String dsubact10) {
		this.dsubact10 = dsubact10;
	}

	public String getDsubact11() {
		return dsubact11;
	}

	public void setDsubact11(String dsubact11) {
		this.dsubact11 = dsubact11;
	}

	public String getDsubact12() {
		return dsubact12;
	}

	public void setDsubact12(String dsubact12) {
		this.dsubact12 = dsubact12;
	}

	/**
	 * Full constructor that takes every field by position. The order is: the two keys, act,
	 * subact1 to subact12, then the fisubact/ftsubact pairs slot by slot, then dsubact1 to
	 * dsubact12. For example, the 16th argument is fisubact1, the 17th is ftsubact1 and the 40th
	 * is dsubact1. Because 49 of the 51 parameters are Strings, a shifted argument still compiles
	 * and lands in the wrong slot, so check positions against this order when adding or reordering
	 * parameters.
	 */
	public Subact(Integer subActId, Integer subActProyId, String act,
			String subact1, String subact2, String subact3, String subact4,
			String subact5, String subact6, String subact7, String subact8,
			String subact9, String subact10, String subact11, String subact12,
			String fisubact1, String ftsubact1, String fisubact2,
			String ftsubact2, String fisubact3, String ftsubact3,
			String fisubact4, String ftsubact4, String fisubact5,
			String ftsubact5, String fisubact6, String ftsubact6,
			String fisubact7, String ftsubact7, String fisubact8,
			String ftsubact8, String fisubact9, String ftsubact9,
			String fisubact10, String ftsubact10, String fisubact11,
			String ftsubact11, String fisubact12, String ftsubact12,
			String dsubact1, String dsubact2, String dsubact3, String dsubact4,
			String dsubact5, String dsubact6, String dsubact7, String dsubact8,
			String dsubact9, String dsubact10, String dsubact11, String dsubact12) {
		// Explicit super() only reaches Object's constructor; the assignments below follow the
		// parameter order.
		super();
		this.subActId = subActId;
		this.subActProyId = subActProyId;
		this.act = act;
		this.subact1 = subact1;
		this.subact2 = subact2;
		this.subact3 = subact3;
		this.subact4 = subact4;
		this.subact5 = subact5;
		this.subact6 = subact6;
		this.subact7 = subact7;
		this.subact8 = subact8;
		this.subact9 = subact9;
		this.subact10 = subact10;
		this.subact11 = subact11;
		this.subact12 = subact12;
		// Pair assignments follow the interleaved parameter order, keeping each fisubactN next to
		// its ftsubactN.
		this.fisubact1 = fisubact1;
		this.ftsubact1 = ftsubact1;
		this.fisubact2 = fisubact2;
		this.ftsubact2 = ftsubact2;
		this.fisubact3 = fisubact3;
		this.ftsubact3 = ftsubact3;
		this.fisubact4 = fisubact4;
		this.ftsubact4 = ftsubact4;
		this.fisubact5 = fisubact5;
		this.ftsubact5 = ftsubact5;
		this.fisubact6 = fisubact6;
		this.ftsubact6 = ftsubact6;
		this.fisubact7 = fisubact7;
		this.ftsubact7 = ftsubact7;
		this.fisubact8 = fisubact8;
		this.ftsubact8 = ftsubact8;
		this.fisubact9 = fisubact9;
		this.ftsubact9 = ftsubact9;
		this.fisubact10 = fisubact10;
		this.ftsubact10 = ftsubact10;
		this.fisubact11 = fisubact11;
		this.ftsubact11 = ftsubact11;
		this.fisubact12 = fisubact12;
		this.ftsubact12 = ftsubact12;
		// Last group; after it, every field holds exactly the argument given, null included.
		this.dsubact1 = dsubact1;
		this.dsubact2 = dsubact2;
		this.dsubact3 = dsubact3;
		this.dsubact4 = dsubact4;
		this.dsubact5 = dsubact5;
		this.dsubact6 = dsubact6;
		this.dsubact7 = dsubact7;
		this.dsubact8 = dsubact8;
		this.dsubact9 = dsubact9;
		this.dsubact10 = dsubact10;
		this.dsubact11 = dsubact11;
		this.dsubact12 = dsubact12;
	}

	
	
	
}
