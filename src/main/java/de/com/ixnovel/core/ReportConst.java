/*
 * Shared integer constants, used as fixed row and column positions. They are fixed values, not
 * computed, so any change takes effect everywhere they are used.
 */
package de.com.ixnovel.core;

public interface ReportConst {
	
	public static final int T_HM_START_C = 13;
	public static final int T_HM_DAY_R = 23;
	public static final int T_HM_WEEK_R = 30;
	public static final int T_HM_MONTH_R = 37;
	public static final int T_HM_QUARTER_R = 44;
	public static final int T_HM_YEAR_R = 51;
	public static final int T_DETAILS_CW_R = 58;
	public static final int T_DETAILS_R = 63;
	public static final int T_LEGEND_R = 68;
	
	public static final int T_DET_CW_R = 0;
	public static final int T_DET_R = 5;
}
