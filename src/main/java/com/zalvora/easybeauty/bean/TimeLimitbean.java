/*
 * Holds one flash-sale time slot as plain String fields with getters and setters, doing no parsing
 * or checking. Every value, including counts, flags and times, stays as text and is null until its
 * setter runs. TimiLimitList keeps a list of these objects.
 */
package com.zalvora.easybeauty.bean;

/**
 * Has only the implicit no-argument constructor, so each field must be filled through its setter.
 */
public class TimeLimitbean {

	/**
	 * Stored as text, so callers test the state with a string comparison such as
	 * "1".equals(getSpike_state()); == would compare references, not contents.
	 */
	private String spike_state;//秒杀列表是否进行中 1-正在进行2.即将开始
	private String season;//秒杀时段
	private String title_short;//秒杀时段
	private String platform_spike_id;//秒杀id
	private String platform_spike_title;//秒杀标题
	private String platform_spike_name;//秒杀名称
	private String platform_spike_explain;//秒杀说明
	private String spike_start_time;//秒杀开始时间
	private String spike_end_time;//秒杀结束时间
	private String start_time;//秒杀申请开始时间
	private String end_time;//秒杀申请结束时间
	private String i;//是否加入闹钟
	private String start_day;//开始时间
	private String date;//获取期数
	/**
	 * Both counts are strings; showing something like 3 of 5 reviewed as numbers needs
	 * Integer.parseInt, which throws NumberFormatException on null or on non-numeric text.
	 */
	private String entered_number;//被申请商品数量
	private String reviewed_number;//已审核商品数量
	/**
	 * As text, "1" shows the count and "0" hides it per the comment; any other value, null
	 * included, matches neither.
	 */
	private String is_reviewed;//是否显示已审核数量 1-显示 0不显示
	private String upper_limit;//购买上限
	/**
	 * START is kept alongside spike_start_time; the two are set independently and nothing here
	 * keeps them equal.
	 */
	private String START;//秒杀开始时间
	private String isstart;//是否显示闹钟
	
	public String getSTART() {
		return START;
	}
	/**
	 * The parameter is named sTART, differing from the field only in case, so the assignment needs
	 * no this. prefix.
	 */
	public void setSTART(String sTART) {
		START = sTART;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getEntered_number() {
		return entered_number;
	}
	public void setEntered_number(String entered_number) {
		this.entered_number = entered_number;
	}
	public String getI() {
		return i;
	}
	public void setI(String i) {
		this.i = i;
	}
	public String getIs_reviewed() {
		return is_reviewed;
	}
	public void setIs_reviewed(String is_reviewed) {
		this.is_reviewed = is_reviewed;
	}
	public String getIsstart() {
		return isstart;
	}
	public void setIsstart(String isstart) {
		this.isstart = isstart;
	}
	public String getPlatform_spike_explain() {
		return platform_spike_explain;
	}
	public void setPlatform_spike_explain(String platform_spike_explain) {
		this.platform_spike_explain = platform_spike_explain;
	}
	public String getPlatform_spike_id() {
		return platform_spike_id;
	}
	public void setPlatform_spike_id(String platform_spike_id) {
		this.platform_spike_id = platform_spike_id;
	}
	public String getPlatform_spike_name() {
		return platform_spike_name;
	}
	public void setPlatform_spike_name(String platform_spike_name) {
		this.platform_spike_name = platform_spike_name;
	}
	public String getPlatform_spike_title() {
		return platform_spike_title;
	}
	public void setPlatform_spike_title(String platform_spike_title) {
		this.platform_spike_title = platform_spike_title;
	}
	public String getReviewed_number() {
		return reviewed_number;
	}
	public void setReviewed_number(String reviewed_number) {
		this.reviewed_number = reviewed_number;
	}
	public String getSeason() {
		return season;
	}
	public void setSeason(String season) {
		this.season = season;
	}
	public String getSpike_end_time() {
		return spike_end_time;
	}
	public void setSpike_end_time(String spike_end_time) {
		this.spike_end_time = spike_end_time;
	}
	public String getSpike_start_time() {
		return spike_start_time;
	}
	public void setSpike_start_time(String spike_start_time) {
		this.spike_start_time = spike_start_time;
	}
	public String getSpike_state() {
		return spike_state;
	}
	public void setSpike_state(String spike_state) {
		this.spike_state = spike_state;
	}
	public String getStart_day() {
		return start_day;
	}
	public void setStart_day(String start_day) {
		this.start_day = start_day;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getTitle_short() {
		return title_short;
	}
	public void setTitle_short(String title_short) {
		this.title_short = title_short;
	}
	public String getUpper_limit() {
		return upper_limit;
	}
	public void setUpper_limit(String upper_limit) {
		this.upper_limit = upper_limit;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
	
}
