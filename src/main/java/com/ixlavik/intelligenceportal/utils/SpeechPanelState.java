/*
 * Holds the state of a three-level classification picker and its problem list. That state covers
 * the chosen class at each level, the options offered for levels two and three, the TextViews that
 * show them, and the problem entities. setClassifyEntities seeds the three levels from the first
 * entity. updateLevelOptions then refills one level's options from a list of entities, picks the
 * first option and updates the views, and getOptions hands those options back. The level-two and
 * level-three views must be set before updateLevelOptions runs.
 */
package com.ixlavik.intelligenceportal.utils;

import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.components.VoiceTrafficListView;
import com.ixlavik.intelligenceportal.model.pronunciation.SpeechContentEntity;

import java.util.ArrayList;
import java.util.List;

public final class SpeechPanelState {

	// 声明存储构成问题的体字符串
	private String title;
	// 声明存储问题集合的类
	private List<SpeechContentEntity> problemEntities;
	// 声明存储分类问题的集合的类
	private List<SpeechContentEntity> classifyEntities;
	// 声明TextView类，TextView是Android里最基本的显示类
	private TextView headerView;
	// 声明ListView类
	private VoiceTrafficListView trafficList;
	// 声明存储一分类的字符串
	private String classOne;
	// 声明存储二分类的字符串
	private String classTwo;
	// 声明存储三分类的字符串
	private String classThree;
	// 声明级别的一分类的TextView类
	private TextView classOneView;
	// 声明级别的二分类的TextView类
	private TextView classTwoView;
	// 声明级别的三分类的TextView类
	private TextView classThreeView;
	// 声明级别的二分类的字符串集合
	private List<String> classTwoOptions;
	// 声明级别的三分类的字符串集合
	private List<String> classThreeOptions;
	// 声明选中一分类的级别索引
	private int classOneIndex;
	// 声明选中二分类的级别索引
	private int classTwoIndex;
	// 声明索引值
	private int selectedPosition;

	/**
	 * SpeechPanelState()构造方法
	 */
	public SpeechPanelState() {
		// classOne, classTwo and classThree stay null here, so the has methods return false until
		// setClassifyEntities or a setter fills them.
		super();
		title = "";
		// Both option lists start empty, so getOptions returns an empty list for a level until
		// updateLevelOptions has filled it.
		classTwoOptions = new ArrayList<String>();
		classThreeOptions = new ArrayList<String>();
		problemEntities = new ArrayList<SpeechContentEntity>();
		classifyEntities = new ArrayList<SpeechContentEntity>();
	}

	/**
	 * getTitle()方法获取标题
	 * 
	 * @return title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * setTitle()方法
	 * 
	 * @param title
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return classOneView
	 */
	public final TextView getClassOneView() {
		return classOneView;
	}

	/**
	 * 
	 * @param classOneView
	 */
	public final void setClassOneView(TextView classOneView) {
		this.classOneView = classOneView;
	}

	/**
	 * 
	 * @param headerView
	 */
	public final void setHeaderView(TextView headerView) {
		this.headerView = headerView;
	}

	/**
	 * 
	 * @param classTwoView
	 */
	public final void setClassTwoView(TextView classTwoView) {
		this.classTwoView = classTwoView;
	}

	/**
	 * 
	 * @param classThreeView
	 */
	public final void setClassThreeView(TextView classThreeView) {
		this.classThreeView = classThreeView;
	}

	/**
	 * 
	 * @return trafficList
	 */
	public final VoiceTrafficListView getTrafficList() {
		return trafficList;
	}

	/**
	 * 
	 * @param trafficList
	 */
	public final void setTrafficList(VoiceTrafficListView trafficList) {
		this.trafficList = trafficList;
	}

	/**
	 * 
	 * @return classOneIndex
	 */
	public final int getClassOneIndex() {
		return classOneIndex;
	}

	/**
	 * 
	 * @param classOneIndex
	 */
	public final void setClassOneIndex(int classOneIndex) {
		this.classOneIndex = classOneIndex;
	}

	/**
	 * 
	 * @return classTwoIndex
	 */
	public final int getClassTwoIndex() {
		return classTwoIndex;
	}

	/**
	 * 
	 * @param classTwoIndex
	 */
	public final void setClassTwoIndex(int classTwoIndex) {
		this.classTwoIndex = classTwoIndex;
	}

	/**
	 * 
	 * @return selectedPosition
	 */
	public final int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * 
	 * @param selectedPosition
	 */
	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * 
	 * @return classOne
	 */
	public final String getClassOne2() {
		// classOne has no setter; only setClassifyEntities assigns it.
		return classOne;
	}

	/**
	 * 
	 * @return classTwo
	 */
	public final String getClassTwo2() {
		return classTwo;
	}

	/**
	 * 
	 * @param classTwo
	 */
	public final void setClassTwo(String classTwo) {
		this.classTwo = classTwo;
	}

	/**
	 * 
	 * @return classThree
	 */
	public final String getClassThree2() {
		return classThree;
	}

	/**
	 * 
	 * @param classThree
	 */
	public final void setClassThree(String classThree) {
		this.classThree = classThree;
	}

	/**
	 * 
	 * @return boolean
	 */
	public final boolean hasClassOne() {
		return classOne != null;
	}

	/**
	 * 
	 * @return boolean
	 */
	public final boolean hasClassTwo() {
		return classTwo != null;
	}

	/**
	 * 
	 * @return boolean
	 */
	public final boolean hasClassThree() {
		// An empty string still counts as present. After updateLevelOptions with level 0 sets
		// classThree to "", this returns true.
		return classThree != null;
	}

	/**
	 * 设置分类的集合，并取第一项的各级分类
	 * 
	 * @param classifyEntities
	 */
	public final void setClassifyEntities(
			List<SpeechContentEntity> classifyEntities) {
		this.classifyEntities = classifyEntities;
		// An empty list makes get(0) throw. By then the classifyEntities field has already been
		// replaced, but the three levels have not changed.
		classOne = classifyEntities.get(0).getClassOne();
		classTwo = classifyEntities.get(0).getClassTwo();
		classThree = classifyEntities.get(0).getClassThree();
	}

	/**
	 * 
	 * @param level
	 * @param entities
	 *            基于级别设置选项
	 */
	public final void updateLevelOptions(int level,
			List<SpeechContentEntity> entities) {
		List<String> options = new ArrayList<String>();
		switch (level) {
		// Level 0 refills the level-two options from each entity's classTwo, selects the first,
		// and hides and clears level three. For entities with classTwo values "A" and "B", the
		// options become [A, B] and classTwo becomes "A".
		case 0:
			for (int i = 0; i < entities.size(); i++) {
				options.add(entities.get(i).getClassTwo());
			}
			classTwoOptions = options;
			// An empty entity list makes get(0) throw here, after classTwoOptions has already been
			// replaced with the empty list.
			classTwo = classTwoOptions.get(0);
			classTwoView.setVisibility(View.VISIBLE);
			classTwoView.setText(classTwo);
			// INVISIBLE keeps the level-three view's layout space, unlike GONE.
			classThreeView.setVisibility(View.INVISIBLE);
			classThree = "";
			break;
		// Level 1 fills the level-three options from each entity's classThree and shows both
		// views. classTwo is left as it was.
		case 1:
			for (int i = 0; i < entities.size(); i++) {
				options.add(entities.get(i).getClassThree());
			}
			classThreeOptions = options;
			classThree = classThreeOptions.get(0);
			classTwoView.setVisibility(View.VISIBLE);
			classThreeView.setVisibility(View.VISIBLE);
			classTwoView.setText(classTwo);
			classThreeView.setText(classThree);
			break;
		// Any other level leaves every field and view unchanged.
		default:
			break;
		}
	}

	/**
	 * 获取List集合的方法 方法名 getOptions 参数 int level
	 * 
	 * @return List集合
	 */
	public final List<String> getOptions(int level) {
		List<String> options = new ArrayList<String>();
		switch (level) {
		case 0:
			// Returns the stored list itself, so changes a caller makes to it change this state.
			// An unknown level gets a fresh empty list.
			options = classTwoOptions;
			break;
		case 1:
			options = classThreeOptions;
			break;
		default:
			break;
		}
		return options;
	}

	/**
	 * 
	 * @return problems
	 */
	public final List<String> getProblems() {
		// Builds a new list of each entity's problem text in the same order, so editing the result
		// does not touch problemEntities.
		List<String> problems = new ArrayList<String>();
		for (int i = 0; i < problemEntities.size(); i++) {
			problems.add(problemEntities.get(i).getProblem());
		}
		return problems;
	}

	/**
	 * 
	 * @return problemEntities 察看问题的集合
	 */
	public final List<SpeechContentEntity> getProblemEntities() {
		return problemEntities;
	}

	/**
	 * 
	 * @param problemEntities
	 */
	public final void setProblemEntities(
			List<SpeechContentEntity> problemEntities) {
		// Keeps the caller's list, so later addProblemEntities calls append into that same list
		// object.
		this.problemEntities = problemEntities;
	}

	/**
	 * 向problemEntities中添加内容的方法
	 * 
	 * @param entities
	 */
	public final void addProblemEntities(List<SpeechContentEntity> entities) {
		// Appends every given entity in order, duplicates included.
		this.problemEntities.addAll(entities);
	}

}
